package com.elrador.callbacks;

import com.elrador.ui.ZumoUI;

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
        // Empty, as this callback names no file.
        return "";
    }

    @Override
    public String getUrl() {
        // No parameters: getCallback rebuilds it from the type alone with the no-argument
        // constructor.
        return baseUrl();
    }

    /**
     * Runs on the UI thread, like every notification callback.
     */
    @Override
    public void safeRun() {
        ZumoUI.getInstance().getConsole().show(null);
    }
}
