package com.elrador.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A Runnable for posted or scheduled work: whatever safeRun throws is logged, so it can't kill
 * the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {
    private static Log log = LogFactory.getLog(SafeRunnable.class);

    public abstract void safeRun();

    public void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            // getClass names the concrete subclass, which identifies the failing task.
            log.error("Error in " + getClass().getName(), t);
        }
    }
}
