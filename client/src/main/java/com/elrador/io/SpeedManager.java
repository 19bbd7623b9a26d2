package com.elrador.io;

import com.elrador.exceptions.ServerOfflineException;
import com.elrador.remote.ServerAPI;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The current transfer speeds, in bytes per second over the last few seconds, from the bytes the
 * SpeedProgressDispatchers report.
 */
public class SpeedManager {
    private static Log log = LogFactory.getLog(SpeedManager.class);

    /**
     * Speeds are averaged over this many milliseconds.
     */
    private static final long WINDOW = 5000;
    private static final long CLEAN_PING_INTERVAL = 60 * 1000;

    private static final Meter download = new Meter();
    private static final Meter upload = new Meter();
    /**
     * Read and set only under the SpeedManager.class lock.
     */
    private static long lastCleanPing = 0;

    public static long currentDownloadSpeed() {
        return download.speed();
    }

    public static long currentUploadSpeed() {
        return upload.speed();
    }

    static void transferred(boolean isDownload, long bytes) {
        (isDownload ? download : upload).add(bytes);
    }

    /**
     * Called while nothing is streaming: times the server's round trip on the idle line, at most
     * once a minute.
     */
    public static void doCleanPing() {
        synchronized (SpeedManager.class) {
            long now = System.currentTimeMillis();
            if (now - lastCleanPing < CLEAN_PING_INTERVAL) {
                return;
            }
            lastCleanPing = now;
        }

        // The ping runs outside the lock, so a slow server blocks no other caller. The time was
        // set before the ping, so a failed ping also waits a full minute.
        try {
            long roundTrip = ServerAPI.getInstance().ping(null, false);
            log.debug("Idle round trip to the server: " + roundTrip + " ms");
        } catch (ServerOfflineException e) {
            log.debug("Server did not answer the idle ping");
        }
    }

    /**
     * Byte counts with their times, kept for WINDOW milliseconds.
     */
    private static class Meter {
        private final Deque<long[]> samples = new ArrayDeque<long[]>();
        private long start;

        synchronized void add(long bytes) {
            long now = System.currentTimeMillis();
            prune(now);
            if (samples.isEmpty()) {
                // An empty meter means a new transfer, and speed() measures from here.
                start = now;
            }
            samples.addLast(new long[] {now, bytes});
        }

        synchronized long speed() {
            long now = System.currentTimeMillis();
            prune(now);
            if (samples.isEmpty()) {
                return 0;
            }
            long total = 0;
            for (long[] sample : samples) {
                total += sample[1];
            }
            // a transfer that began inside the window is measured from its start (at least 1 s)
            long span = Math.max(1000, Math.min(WINDOW, now - start));
            // For example, 2,000,000 bytes over 4 s gives 500,000 B/s. A transfer only 200 ms old
            // is divided by 1 s instead of 0.2 s.
            return total * 1000 / span;
        }

        private void prune(long now) {
            // Samples are added in time order, so the oldest are always at the front.
            while (!samples.isEmpty() && samples.peekFirst()[0] < now - WINDOW) {
                samples.removeFirst();
            }
        }
    }
}
