package com.elrador.notification;

/**
 * Kinds of message the user may get. The user can opt out of the dialogs of a kind
 * (UISettings.getDontBother); the value is stored with the history row.
 */
public enum NotificationType {
    Notification;

    /**
     * Stored in history rows; add kinds only at the end.
     */
    public int getValue() {
        return ordinal();
    }
}
