package com.elrador.remote;

import com.elrador.app.Application;
import com.elrador.exceptions.ServerOfflineException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Whether the server can be reached: every answered request marks it online, a failed ping after
 * an IO error marks it offline. A change is announced with CONNECTED or DISCONNECTED.
 */
public class ConnectionHandler {
    private static Log log = LogFactory.getLog(ConnectionHandler.class);

    /**
     * Guarded by the class lock, which both isOffline() and the block in setOffline hold.
     */
    private static boolean offline = false;

    public static synchronized boolean isOffline() {
        return offline;
    }

    /**
     * With check set, asks the server first (a ping) instead of trusting the last known state.
     */
    public static boolean isOffline(boolean check) {
        if (check) {
            try {
                // marks the state online on an answer and offline on none
                ServerAPI.getInstance().checkOffline();
            } catch (ServerOfflineException e) {
                log.debug("Server did not answer the check");
            }
        }
        // Returns the state as updated by the ping, if one was made.
        return isOffline();
    }

    public static void setOffline(boolean isOffline) {
        synchronized (ConnectionHandler.class) {
            // Only a real change gets past here, so repeated calls with the same value send no
            // event.
            if (offline == isOffline) {
                return;
            }
            offline = isOffline;
        }

        // Logging and the event run after the lock is released, so other threads reading the state
        // are not held up by event handlers.
        log.info(isOffline ? "Server went offline" : "Server is online again");
        if (Application.getInstance() != null) {
            Application.getInstance().dispatchEvent(
                    isOffline ? Application.Event.DISCONNECTED : Application.Event.CONNECTED);
        }
    }
}
