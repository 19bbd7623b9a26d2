package com.elrador.callbacks;

import com.elrador.ui.ZumoUI;
import com.elrador.util.SafeRunnable;

/**
 * Notification that opens the console on the page it shows now.
 */
public class OpenConsolePageCallback extends NotificationCallback {

    private static final long serialVersionUID = -5367154806405432061L;

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.OpenConsolePage;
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
                ZumoUI.getInstance().getConsole().show(null);
            }
        });
    }
}
