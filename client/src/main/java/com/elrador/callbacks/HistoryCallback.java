package com.elrador.callbacks;

/**
 * Marks a callback that belongs to the notification history.
 */
public interface HistoryCallback {
}
