package com.elrador.callbacks;

import com.elrador.ui.ZumoUI;
import com.elrador.ui.console.CentralConsole;
import com.elrador.util.SafeRunnable;

/**
 * Notification that opens the console's transfer status page.
 */
public class OpenStatusPageCallback extends NotificationCallback {

    private static final long serialVersionUID = 6633871929260437514L;

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.OpenStatusPage;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getUrl() {
        return baseUrl();
    }

    @Override
    public void safeRun() {
        ZumoUI.asyncExec(new SafeRunnable() {
            @Override
            public void safeRun() {
                ZumoUI.getInstance().getConsole().show(CentralConsole.Page.Status);
            }
        });
    }
}
