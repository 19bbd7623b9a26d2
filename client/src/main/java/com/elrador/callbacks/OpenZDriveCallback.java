/*
 * A notification callback that reveals the drive through FileUtility. Its URL carries only the
 * callback type, so getCallback rebuilds it with no parameters.
 */
package com.elrador.callbacks;

import com.elrador.util.FileUtility;

/**
 * Notification that opens the drive in the file browser.
 */
public class OpenZDriveCallback extends NotificationCallback {

    private static final long serialVersionUID = 2815007353928160447L;

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.OpenZDrive;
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
        FileUtility.revealDrive();
    }
}
