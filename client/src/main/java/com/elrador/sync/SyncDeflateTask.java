/*
 * Frees local disk space by deflating files in two passes, then signals completion. First, files
 * the service marks for deflation are processed in batches of 300; each success resets the file's
 * sync priority and is saved, and batches are refetched until one yields no success. Then, if the
 * disk space manager reports a need and cache settings allow deflation, stale cached files are
 * deflated until the byte target is met. runComplete is called once both passes end.
 */
package com.elrador.sync;

import com.elrador.app.DiskSpaceManager;
import com.elrador.configuration.CacheSettings;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Handles the deflation of files to save on disk space.
 */
public class SyncDeflateTask extends SyncTask {

    /**
     * Static, so every instance of this task shares one service reference.
     */
    private static RemoteFileService rfService = RemoteFileService.getService();

    @Override
    public TaskType getType() {
        return TaskType.DEFLATE;
    }


    @Override
    public void runTask() throws Exception {

        // Get files that are marked to be deflated
        List<RemoteFile> toDeflate = rfService.getFilesToDeflate(300);
        // A null or empty batch ends this pass at once.
        while (toDeflate != null && toDeflate.size() > 0) {
            log.debug("Files to deflate are " + toDeflate);
            int updated = 0;
            for (RemoteFile rf : toDeflate) {
                try {
                    if (rf.deflate()) {
                        rf.resetSyncPriority();
                        rf.save();
                        updated++;
                    }
                } catch (IOException e) {
                    log.error("Error while deflating.", e);
                }
            }
            if (updated == 0)
                break; // avoid getting stuck in an infinite loop
            else {
                toDeflate = rfService.getFilesToDeflate(300);
            }
        }
        
        DiskSpaceManager diskSpaceManager = DiskSpaceManager.getInstance();

        if (diskSpaceManager.needToDeflate() && CacheSettings.getAllowDeflate()) {
            long bytesToDeflate = diskSpaceManager.checkGetBytesToDeflate();

            // re-check, might get changed
            if (bytesToDeflate > 0) {

                // attempt to deflate stale files from the cache until enough
                // bytes have been freed; the first batch is larger than the
                // following ones
                List<RemoteFile> cacheDeflate = rfService.getStaleInCache(1500); 

                while (cacheDeflate != null && cacheDeflate.size() > 0) {
                    int updatedCache = 0;
                    for (RemoteFile rf : cacheDeflate) {
                        // Stops mid-batch as soon as enough bytes are freed; the check after the
                        // loop then ends the whole pass.
                        if (bytesToDeflate <= 0) {
                            break;
                        }
                        File lf = rf.getLocalFile();
                        // A file with no local copy has nothing to free, so it is skipped and does
                        // not count toward updatedCache.
                        if (!lf.exists()) {
                            continue;
                        }
                        // The size is read before deflating because it shrinks afterwards. For
                        // example, 10,000 bytes before and a local size of 2,000 after lowers the
                        // target by 8,000.
                        long lfBytesBeforeDeflate = lf.length();
                        try {
                            if (rf.deflate()) {
                                rf.save();
                                bytesToDeflate -= lfBytesBeforeDeflate - rf.getLocalSize();
                                updatedCache++;
                            }
                        } catch (IOException e) {
                            log.error("Error while deflating.", e);
                        }
                    }
                    if (bytesToDeflate <= 0 || updatedCache == 0) {
                        break; // avoid getting stuck in an infinite loop
                    } else {
                        cacheDeflate = rfService.getStaleInCache(300);
                    }
                }
            }
        }
        
        runComplete();
    }

}
