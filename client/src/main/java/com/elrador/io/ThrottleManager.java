package com.elrador.io;

import com.elrador.app.component.ShutdownComponent;
import com.elrador.configuration.SpeedSettings;

import java.util.concurrent.TimeUnit;

/**
 * Holds transfers to the bandwidth limits in SpeedSettings (bytes per second, 0 = no limit), one
 * limit for all downloads together and one for all uploads. Each transfer asks for the bytes it
 * just moved; the ask returns once the line has had the time those bytes take at the limit.
 * Shutdown lets every waiting transfer go.
 */
public class ThrottleManager implements ShutdownComponent {
    private static final ThrottleManager instance = new ThrottleManager();

    // when (System.nanoTime) the bytes granted so far are paid for
    private long downloadPaidUntil;
    private long uploadPaidUntil;
    private boolean shutdown = false;

    private ThrottleManager() {
    }

    public static ThrottleManager getInstance() {
        return instance;
    }

    public static void requestBandwidth(int bytes, boolean download) {
        instance.request(bytes, download);
    }

    private synchronized void request(int bytes, boolean download) {
        long limit = download ? SpeedSettings.getMaxDownloadBandwidth() : SpeedSettings.getMaxUploadBandwidth();
        // The limit is read on every call, so a settings change applies to the next chunk.
        if (limit <= 0 || bytes <= 0 || shutdown) {
            return;
        }

        // an idle line builds up no credit: the time starts now at the earliest
        long now = System.nanoTime();
        long from = download ? downloadPaidUntil : uploadPaidUntil;
        // Compared as a difference because nanoTime values may wrap; a negative result means the
        // paid time is already past.
        if (from - now < 0) {
            from = now;
        }
        // For example, 65536 bytes at a 32768 B/s limit books 2 s after from.
        long until = from + bytes * 1000000000L / limit;
        if (download) {
            downloadPaidUntil = until;
        } else {
            uploadPaidUntil = until;
        }

        // wait() lets the others in to book their own time behind this one
        long wait;
        // The clock is read again after each wake, since timedWait may return early or on
        // notifyAll.
        while (!shutdown && (wait = until - System.nanoTime()) > 0) {
            try {
                TimeUnit.NANOSECONDS.timedWait(this, wait);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller, and the booked time stays booked.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void shutdown() {
        shutdown = true;
        // Releases every waiting transfer, and later requests return at once.
        notifyAll();
    }
}
