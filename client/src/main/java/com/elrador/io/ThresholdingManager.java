package com.elrador.io;

import com.elrador.file.RemoteFile;
import com.elrador.util.LRUCache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Spaces out the uploads of a file that keeps coming back (an upload that fails, or a file that
 * changes again and again): the first upload is free, then each further one within a busy spell
 * pushes the file's next upload time back, doubling from 10 seconds up to an hour. A file left
 * alone for 10 minutes after its next upload time starts afresh.
 */
public class ThresholdingManager {
    private static Log log = LogFactory.getLog(ThresholdingManager.class);

    private static final long FIRST_DELAY = 10 * 1000L;
    private static final long MAX_DELAY = 60 * 60 * 1000L;
    private static final long QUIET_PERIOD = 10 * 60 * 1000L;

    // file id -> {uploads in the spell, next upload time given}
    private static final LRUCache<Long, long[]> uploads = new LRUCache<Long, long[]>(1000);

    /**
     * Records an upload attempt of the file (done or failed) and sets when it may go again.
     */
    public static synchronized void didUpload(RemoteFile file) {
        if (file == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long[] entry = uploads.get(file.getId());
        // A file ready at time t and left alone until after t + 10 minutes starts a new spell.
        if (entry == null || now > entry[1] + QUIET_PERIOD) {
            entry = new long[] {0, now};
        }
        entry[0]++;

        if (entry[0] > 1) {
            long delay = MAX_DELAY;
            // The check keeps the shift from overflowing. Upload 2 waits 10 s, 3 waits 20 s, 4
            // waits 40 s, and from upload 11 on the wait is capped at an hour.
            if (entry[0] - 2 < 20) {
                delay = Math.min(MAX_DELAY, FIRST_DELAY << (entry[0] - 2));
            }
            entry[1] = now + delay;
            // Only ever pushes the time back. A later time already on the file is kept, and the
            // file is saved only when the time changes.
            if (file.getNextUploadTime() < entry[1]) {
                log.info("Upload #" + entry[0] + " of " + file + ", next one not before " + delay / 1000 + " s");
                file.setNextUploadTime(entry[1]);
                file.save();
            }
        } else {
            // The first upload of a spell sets no delay, and the quiet period counts from now.
            entry[1] = now;
        }
        uploads.put(file.getId(), entry);
    }
}
