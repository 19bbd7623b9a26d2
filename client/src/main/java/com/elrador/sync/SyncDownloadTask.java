package com.elrador.sync;

import com.elrador.app.Application;
import com.elrador.app.DiskSpaceManager;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.FileLock;
import com.elrador.filesystem.FileSystemCallback;
import com.elrador.filesystem.StreamerManager;
import com.elrador.filesystem.StreamerThread;
import com.elrador.io.ProgressListener;
import com.elrador.io.SpeedManager;
import com.elrador.remote.ConnectionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class SyncDownloadTask extends SyncTransferTask implements ProgressListener {

    protected static I18n i18n = I18nFactory.getI18n(SyncDownloadTask.class, "com.elrador.i18n.Messages");
    private static final int MAX_TO_DOWNLOAD = 1;
    private static final long DB_READ_DELAY = 10000; // number of ms between
                                                     // sizeOfFilesToSync
                                                     // queries
    private List<RemoteFile> currentlyDownloading = Collections.synchronizedList(new ArrayList<RemoteFile>());
    private LinkedList<RemoteFile> prefetchDownloads = new LinkedList<RemoteFile>();
    private Map<RemoteFile, Long> prefetchPositions = Collections.synchronizedMap(new HashMap<RemoteFile, Long>());
    private LinkedList<RemoteFile> downloadBatch = null;
    private static final int DOWNLOAD_BATCH_SIZE = 10;

    private long lastDbReadTime = 0;
    private long lastDbRead = 0;
    private Map<RemoteFile, Long> bytesDownloaded = new HashMap<RemoteFile, Long>();
    private RemoteFileService rfService = RemoteFileService.getService();

    @Override
    public TaskType getType() {
        return TaskType.DOWNLOAD;
    }

    @Override
    public String getStatus(boolean briefStatus) {
        if (completed == total) {
            // nothing to do.
            return null;
        }

        if (briefStatus) {
            // The brief status reports files left, and total is decremented as files complete. It
            // is null when completed equals total.
            return i18n.trn("{0} file left to download", "{0} files left to download", total, new Long(total));
        } else {
            return i18n.trn("Downloading {0} file", "Downloading {0} files", total, total) + "..";
        }
    }

    @Override
    public void runTask() throws Exception {
        // download next available file
        downloadNextFile();
        runComplete();
    }

    /**
     * Queues a file for prefetching so that the currently viewed file can be
     * prioritized over non UI files
     * 
     * @param rf we want to download
     * @param position offset to start prefetching from
     */
    public void prefetchFile(RemoteFile rf, long position) {
        if (rf.isOnServer() && !rf.isCached()) {
            synchronized (prefetchDownloads) {
                // A file that is already being fetched and is still queued with the streamer is
                // not queued again as a prefetch.
                if (currentlyDownloading.contains(rf)) {
                    // check if we're queued for download
                    StreamerManager streamingManager = StreamerManager.getInstance();
                    if (streamingManager.isQueued(rf)) {
                        return;
                    }
                }
                // The position is updated even if the file is already queued, so the newest
                // requested offset wins.
                prefetchPositions.put(rf, position);
                if (!prefetchDownloads.contains(rf)) {
                    prefetchDownloads.add(rf);
                }
                log.debug("Adding " + rf.getName() + " to prefetch list");
            }
            // This wakes the download task so the prefetch goes ahead of the batch queue.
            SyncManager.getInstance().forceDownload();
        }
    }

    /**
     * Cancel a prefetch request and its prefetch streamer
     */
    public void cancelPrefetchRequest(RemoteFile rf) {
        synchronized (prefetchDownloads) {
            log.info("canceling prefetch request");
            prefetchDownloads.remove(rf);
            StreamerManager.getInstance().cancelStreamer(rf, StreamerThread.Source.PREFETCH);
        }
    }

    @Override
    protected long getBytesLeft() {
        // The size of files still to sync is read from the database at most once every
        // DB_READ_DELAY ms (10 s). In-progress byte counts are then subtracted from that cached
        // value.
        if (lastDbReadTime < (System.currentTimeMillis() - DB_READ_DELAY)) {
            lastDbRead = rfService.getSizeOfFilesToSync();
            lastDbReadTime = System.currentTimeMillis();
        }

        long currDownload = 0;

        for (Long l : bytesDownloaded.values()) {
            currDownload += l.longValue();
        }

        return lastDbRead - currDownload;
    }

    @Override
    protected long getSpeed() {
        return SpeedManager.currentDownloadSpeed();
    }

    /**
     * Fetches the next file from the database and add a new download thread for
     * it.
     */
    private void downloadNextFile() {
        SyncManager syncManager = SyncManager.getInstance();
        StreamerManager streamingManager = StreamerManager.getInstance();

        if (Application.getInstance().isShuttingDown()) {
            return;
        }

        // if any of the streamers have finished downloading a file and queued,
        // remove then from our list of currently downloading
        synchronized (currentlyDownloading) {
            // The loop iterates backwards so that remove(i) does not shift entries that have not
            // been visited yet.
            for (int i = currentlyDownloading.size() - 1; i >= 0; i--) {
                RemoteFile rf = currentlyDownloading.get(i);
                if (!streamingManager.isQueued(rf)) {
                    log.info("Finished downloading: " + rf.getName());
                    currentlyDownloading.remove(i);

                    if (prefetchPositions.containsKey(rf)) {
                        prefetchPositions.remove(rf);
                    }

                    // The file is reloaded to pick up the chunk-complete state the streamer
                    // stored. Only complete files reduce total.
                    rf = rf.reload();
                    if (rf.getIsChunkComplete()) {
                        updateCompleted(rf);
                    } else {
                        log.info(rf + " is not marked as complete.");
                        log.info("local Digest: " + rf.getLocalDigest() + ", server: " + rf.getServerDigest());
                        log.info("File sizes, local: " + rf.getLocalSize() + ", server: " + rf.getServerSize());
                    }

                    // When nothing remains or transfers are paused, the counters are reset and
                    // completion is dispatched. Another pass is forced only if some work was done
                    // and transfers are not paused.
                    if (total <= 0 || syncManager.isTransferPausedOrFinished()) {
                        if (completed > 0 && !syncManager.isTransferPausedOrFinished()) {
                            // force another download pass
                            syncManager.forceDownload();
                        }
                        log.info("All files completed downloading");
                        total = completed = 0;
                        this.dispatchComplete();
                    }
                }
            }
        }

        // A new transfer starts only when nothing is in flight. This enforces one download at a
        // time.
        if (currentlyDownloading.size() <= 0 && !ConnectionHandler.isOffline()) {

            // Stop downloading if disk space needs to be saved
            DiskSpaceManager diskSpaceManager = DiskSpaceManager.getInstance();
            if (diskSpaceManager.needToFail()) {
                return;
            }

            // only download one file at a time
            RemoteFile rf = null;
            synchronized (prefetchDownloads) {
                // Prefetches take priority. Files no longer open are dropped along with their
                // positions, and the first open file with a known position starts a 512000-byte
                // prefetch.
                while ((rf = prefetchDownloads.poll()) != null) {
                    if (FileSystemCallback.isFileOpen(rf)) {
                        // prefetch in progress
                        Long position = prefetchPositions.get(rf);
                        if (position != null) {
                            log.info("Starting to prefetch " + rf.getName() + " from " + position + " size:"
                                    + 512000);
                            StreamerThread st = streamingManager.fetchFile(rf, StreamerThread.Source.PREFETCH,
                                    position.longValue(), 512000L);
                            st.addProgressListener(this);
                            currentlyDownloading.add(rf);
                            return;
                        }
                    } else {
                        // remove unopened files from prefetch position list
                        prefetchPositions.remove(rf);
                        // continue looking
                    }
                }
            }
            // No prefetches pending

            // detect when we've reached the end of active downloads and reset
            // counts
            if (total <= 0 && !syncManager.isTransferPausedOrFinished()) {
                if (streamingManager.numCurrentlyStreaming() == 0) {
                    SpeedManager.doCleanPing();
                }
                total = rfService.getNumFilesToSync();
                completed = 0;
            }

            if (total == 0 || syncManager.isTransferPausedOrFinished()) {
                return;
            }

            int toDownload = 0;
            boolean itemLeftToSync = false;
            // Files are pulled from the database in batches of DOWNLOAD_BATCH_SIZE (10), so it is
            // not queried for every file.
            if (downloadBatch == null || downloadBatch.size() == 0) {
                // if the download list is exhausted, fetch more
                downloadBatch = new LinkedList<RemoteFile>(rfService.getFilesToSync(DOWNLOAD_BATCH_SIZE));
            }
            // An empty batch means nothing is left to sync, so the round is closed.
            if (downloadBatch == null || downloadBatch.size() == 0) {
                this.total = 0;
                this.completed = 0;
                this.dispatchComplete();
                return;
            }

            // Directories and files copied locally count as completed without a transfer. The loop
            // keeps polling until MAX_TO_DOWNLOAD (1) real fetch has started.
            do {
                // pull off the first file we can get.
                // this loop also covers the case that the batch file list is
                // out of sync with the queue
                rf = null;
                synchronized (downloadBatch) {
                    rf = downloadBatch.poll();
                }
                // When the batch runs out mid-loop, the method recurses to fetch a fresh batch,
                // unless an item of this pass stays to sync (a folder, a locked file, or a file whose
                // local copy failed), and then returns.
                if (rf == null) {
                    // batch exhausted, start over and fetch a new batch
                    if (!itemLeftToSync) {
                        downloadNextFile();
                    }
                    return;
                }

                if (rf.getIsDir()) {
                    // directories don't need to be downloaded
                    itemLeftToSync = true;
                    updateCompleted(rf);
                } else {

                    try {

                        // try to get locally, otherwise download
                        boolean locked = FileLock.isLocked(rf);
                        if (!locked && !rf.copyIfLocallyAvailable()) {
                            dispatchProgress(total);
                            currentlyDownloading.add(rf);
                            bytesDownloaded.put(rf, new Long(0));

                            log.info("Starting to fetch: " + rf.getName());
                            StreamerThread st = streamingManager.fetchFile(rf);
                            // When the streamer finishes, the next file is chained straight away
                            // instead of waiting for the next task run.
                            st.addProgressListener(new ProgressListener() {

                                public void progressComplete(RemoteFile completeRF) {
                                    downloadNextFile();
                                }

                                public void progressUpdate(RemoteFile rf, long completedBytes, long totalBytes) {
                                }

                                public void currentFileChanged(RemoteFile rf) {
                                }
                            });
                            // bit of a hack. Should only be attached when we
                            // convert to a UI download!
                            st.getUIProgress().addProgressListener(this);
                            toDownload++;
                        } else {
                            itemLeftToSync |= locked;
                            updateCompleted(rf);
                            SyncManager.getInstance().reportActivity(true, 1);
                        }
                    } catch (IOException e) {
                        log.error("Error copying from locally for: " + rf.getRemotePath(), e);
                        itemLeftToSync = true;
                    }
                }
            } while (toDownload < MAX_TO_DOWNLOAD);
        }
    }

    public void progressComplete(RemoteFile rf) {
        bytesDownloaded.remove(rf);
        // Setting this to zero forces the next getBytesLeft call to requery the database.
        lastDbReadTime = 0; // force an update
        dispatchComplete();
    }

    public void progressUpdate(RemoteFile rf, long completed, long total) {
        // Prefetch progress is kept out of bytesDownloaded, so it does not reduce the bytes-left
        // estimate.
        if (!prefetchDownloads.contains(rf)) {
            bytesDownloaded.put(rf, completed);
        }
        dispatchProgress(this.completed, this.total);
    }

    public void currentFileChanged(RemoteFile rf) {
    }

    /**
     * Clears the pending download batch.
     */
    public void resetDownloads() {
        if (downloadBatch == null) {
            return;
        }
        synchronized (downloadBatch) {
            downloadBatch.clear();
        }
    }

    private void updateCompleted(RemoteFile rf) {
        // This is only called for items leaving the queue. It decrements the remaining count and
        // drops the file's in-flight byte tally.
        total--;
        bytesDownloaded.remove(rf);
    }
}
