package com.elrador.callbacks;

/**
 * A callback shown in the notification history, with an icon, that can tell whether it still
 * has something to act on.
 */
public interface HistoryCallback {

    String getIcon();

    boolean canRun();
}
