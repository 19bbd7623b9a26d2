package com.elrador.app;

/**
 * Receives the events Application.dispatchEvent sends.
 */
public interface EventListener {
    /**
     * Called once for each event sent, for example DRIVE_MOUNTED or DRIVE_UNMOUNTED from
     * DriveMounter.
     */
    void onApplicationEvent(Application.Event event);
}
