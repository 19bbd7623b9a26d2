package com.elrador.callbacks;

import com.elrador.ui.ZumoUI;
import com.elrador.ui.console.CentralConsole;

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
        // Empty, as this callback names no file.
        return "";
    }

    @Override
    public String getUrl() {
        // Only the type is carried; getCallback rebuilds it with the no-argument constructor.
        return baseUrl();
    }

    /**
     * Runs on the UI thread, like every notification callback.
     */
    @Override
    public void safeRun() {
        ZumoUI.getInstance().getConsole().show(CentralConsole.Page.Status);
    }
}
