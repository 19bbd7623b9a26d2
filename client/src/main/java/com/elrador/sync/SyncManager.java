package com.elrador.sync;

import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.cache.FileCategory;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.file.RemoteFile;
import com.elrador.filesystem.Chunk;
import com.elrador.filesystem.StreamerManager;
import com.elrador.filesystem.StreamerThread;
import com.elrador.remote.Authentication;
import com.elrador.remote.ConnectionHandler;
import com.elrador.remote.ServerAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Owns one instance of each sync task and runs them while signed in: pulls server changes,
 * refreshes single files, downloads, uploads, sends share actions, fetches music metadata and
 * evicts from the cache. Also holds the pause flags and the files whose network work is being
 * cancelled.
 */
public class SyncManager implements StartupComponent, ShutdownComponent {

    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static Log log = LogFactory.getLog(SyncManager.class);

    private static SyncManager instance;

    private SyncMetadataTask metadataTask;
    private SyncSingleMetadataTask singleTask;
    private SyncDownloadTask downloadTask;
    private SyncChunkTask chunkTask;
    private SyncUploadTask uploadTask;
    private SyncUploadShareTask shareTask;
    private SyncDeflateTask deflateTask;
    /**
     * Startup schedules the tasks in this order, each as a forced run.
     */
    private SyncTask[] tasks;

    private volatile boolean started = false;
    private volatile boolean shutdown = false;
    private volatile boolean pauseSync = false;
    private volatile boolean pauseTransfer = false;

    // A server sync was asked for and has not started yet
    private boolean requestedSync = false;
    private volatile long lastUploadRequest = 0;

    // Files whose network work is being cancelled, with the number of cancels not yet resumed
    private final Map<RemoteFile, Integer> cancelledFiles = new HashMap<RemoteFile, Integer>();

    // Transfers since the last report to the server
    private int activityCount = 0;
    private long lastActivity = 0;

    private SyncManager() {
        metadataTask = new SyncMetadataTask();
        singleTask = new SyncSingleMetadataTask();
        downloadTask = new SyncDownloadTask();
        chunkTask = new SyncChunkTask();
        uploadTask = new SyncUploadTask();
        shareTask = new SyncUploadShareTask();
        deflateTask = new SyncDeflateTask();
        tasks = new SyncTask[] {metadataTask, singleTask, downloadTask, chunkTask, uploadTask, shareTask, deflateTask};
    }

    /**
     * Synchronized so concurrent first calls still build a single instance and a single set of
     * tasks.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * Starts the tasks once signed in; runs again on every AUTHENTICATED and then does nothing
     * more.
     */
    public void startup() {
        synchronized (this) {
            // Checked and set under the lock so two AUTHENTICATED events cannot schedule the tasks
            // twice. After shutdown, startup never starts them again.
            if (started || shutdown || !Authentication.getInstance().isAuthenticated()) {
                return;
            }
            started = true;
        }
        log.info("Starting sync");
        // Scheduled outside the lock. isScheduling is already true here, so these calls are not
        // dropped.
        for (SyncTask task : tasks) {
            task.schedule(true);
        }
    }

    /**
     * Nothing is scheduled any more, and running transfers see isTransferPausedOrFinished.
     */
    public void shutdown() {
        // Never cleared, and started stays true, so the tasks cannot be restarted. Running work is
        // not interrupted; runs already waiting on the timer find isScheduling false and stop.
        shutdown = true;
        log.info("Sync stopped");
    }

    /**
     * False before startup and for good after shutdown. While false, SyncTask drops every schedule
     * call and pending run.
     */
    boolean isScheduling() {
        return started && !shutdown;
    }

    /**
     * Whether the task should run again soon after the run that has just ended.
     */
    synchronized boolean isRequested(SyncTask task) {
        // Only the server pull is ever rerun on request; every other task waits for its regular
        // interval. While sync is paused the request is kept, so setPauseSync(false) can run it.
        return task == metadataTask && requestedSync && !pauseSync;
    }

    /**
     * Pulls server changes soon. While a pull runs, this only marks one as asked for; the running
     * pull starts another when it ends.
     */
    public void forceSync() {
        boolean schedule;
        // The flag is tested and set under the lock, but scheduling happens outside it. Only the
        // call that turns the flag on schedules.
        synchronized (this) {
            schedule = !requestedSync;
            requestedSync = true;
        }
        if (schedule) {
            metadataTask.schedule(true);
        }
    }

    /**
     * Called by the pull as it starts: requests from now on need another pull.
     */
    public synchronized void resetRequestedSync() {
        requestedSync = false;
    }

    public void forceSyncSingleTask() {
        singleTask.schedule(true);
    }

    public void addMetadataRequest(MetadataRequest request) {
        // The request is queued before scheduling so the run it triggers finds it.
        singleTask.addRequest(request);
        forceSyncSingleTask();
    }

    public void forceUpload() {
        forceUpload(true);
    }

    /**
     * Notes the request (an upload pass ending within 7.5 s of it starts the next one soon) and
     * schedules a pass: soon when immediate, else after the regular interval.
     */
    public void forceUpload(boolean immediate) {
        lastUploadRequest = System.currentTimeMillis();
        uploadTask.schedule(immediate);
    }

    public long getLastUploadRequest() {
        return lastUploadRequest;
    }

    public void forceDownload() {
        downloadTask.schedule(true);
    }

    public void forceDownloadChunks() {
        chunkTask.schedule(true);
    }

    public void forceShareUpload() {
        shareTask.schedule(true);
    }

    public boolean isSyncPaused() {
        return pauseSync;
    }

    public void setPauseSync(boolean pause) {
        pauseSync = pause;
        boolean requested;
        synchronized (this) {
            requested = requestedSync;
        }
        // A pull asked for while paused runs now
        if (!pause && requested) {
            metadataTask.schedule(true);
        }
    }

    public void setPauseTransfer(boolean pause) {
        pauseTransfer = pause;
        // Resuming forces both directions at once instead of waiting for their intervals.
        // forceUpload also updates lastUploadRequest.
        if (!pause) {
            forceDownload();
            forceUpload();
        }
    }

    /**
     * True while transfers are paused and once sync has shut down.
     */
    public boolean isTransferPausedOrFinished() {
        return pauseTransfer || shutdown;
    }

    /**
     * True between cancelNetworkIO and resumeNetworkIO for the file.
     */
    public boolean shouldStopOperation(RemoteFile rf) {
        // The map is a plain HashMap, so every access locks on it.
        synchronized (cancelledFiles) {
            return cancelledFiles.containsKey(rf);
        }
    }

    /**
     * Stops the file's network work: later checks of shouldStopOperation see it, its running
     * request is aborted and its streamers are cancelled. Pair with resumeNetworkIO.
     */
    public void cancelNetworkIO(RemoteFile rf) {
        synchronized (cancelledFiles) {
            // Cancels nest: the count goes 1, 2, ... and each resume takes one off. Two cancels
            // need two resumes before the file can run again.
            Integer count = cancelledFiles.get(rf);
            cancelledFiles.put(rf, count == null ? 1 : count + 1);
        }
        // Looked up and aborted outside the lock. A file with no running request is skipped.
        HttpRequestBase method = ServerAPI.getInstance().getActiveMethods().get(rf);
        if (method != null) {
            method.abort();
        }
        StreamerManager streamerManager = StreamerManager.getInstance();
        for (StreamerThread.Source source : StreamerThread.Source.values()) {
            streamerManager.cancelStreamer(rf, source);
        }
    }

    public void resumeNetworkIO(RemoteFile rf) {
        synchronized (cancelledFiles) {
            Integer count = cancelledFiles.get(rf);
            // A resume with no matching cancel removes nothing. Going from 2 to 1 keeps the file
            // stopped; a count of 1 is removed and lets the file run.
            if (count == null || count <= 1) {
                cancelledFiles.remove(rf);
            } else {
                cancelledFiles.put(rf, count - 1);
            }
        }
    }

    /**
     * Counts transferred files; a call with no files (the end of an upload pass) reports what
     * was counted to the server.
     */
    public void reportActivity(boolean download, int numFiles) {
        int count;
        long last;
        synchronized (this) {
            // A positive count only adds to the tally; zero or a negative count means report.
            if (numFiles > 0) {
                activityCount += numFiles;
                lastActivity = System.currentTimeMillis();
                return;
            }
            if (activityCount == 0) {
                return;
            }
            count = activityCount;
            last = lastActivity;
            // Cleared under the lock before the call, so transfers counted during the call go into
            // the next report. If the call fails, the error is only logged and the cleared counts
            // are not put back.
            activityCount = 0;
        }
        try {
            // Milliseconds to seconds, e.g. a last activity at 5,500 ms is sent as 5.
            ServerAPI.getInstance().reportActivity(last / 1000, count);
        } catch (RemoteServerException e) {
            log.warn("Could not report activity", e);
        }
    }

    /**
     * Fetches the music metadata parts (e.g. ID3 tags) the server listed for files, in batches,
     * until none is left or a batch brings nothing new.
     */
    private static class SyncChunkTask extends SyncTask {

        @Override
        public TaskType getType() {
            return TaskType.DOWNLOAD_CHUNKS;
        }

        @Override
        public void runTask() throws Exception {
            // total keeps the starting count and is passed on every batch, e.g. 120 at start is
            // sent as 120 even as the count falls.
            long left = Chunk.getUnacquiredMetadataChunksCount();
            long total = left;
            // Stops on pause, shutdown or going offline; the remaining chunks wait for a later
            // run.
            while (left > 0 && !SyncManager.getInstance().isTransferPausedOrFinished()
                    && !ConnectionHandler.isOffline()) {
                List<Chunk> chunks = Chunk.getUnacquiredMetadataChunksPage(0);
                if (chunks == null || chunks.isEmpty()) {
                    break;
                }
                ServerAPI.getInstance().getMetadataChunks(chunks, this, total);
                long now = Chunk.getUnacquiredMetadataChunksCount();
                // No drop in the count means the batch brought nothing new; looping again would
                // repeat it without end.
                if (now >= left) {
                    break;
                }
                left = now;
            }
            // Also reached after every break, so a batch that brings nothing still resets the
            // back-off. Only an exception from a fetch counts as a failed run.
            runComplete();
        }
    }

    /**
     * The cache policy of a file, stored as its syncPriority. Each file category has a default
     * policy; the user may set a file to be kept (manual sync) or removed (manual deflate) from the
     * cache.
     */
    public static enum SyncPriority {
        /** Fetched when read; may be evicted when the cache needs room. */
        ON_DEMAND(0),
        /** Kept in the cache: downloaded as soon as the server has new content. */
        KEEP_LOCAL(1),
        /** The user asked to keep this file; category defaults don't change it. */
        MANUAL_SYNC(2),
        /** The user asked to remove this file's content; the deflate task does it. */
        MANUAL_DEFLATE(3);

        /**
         * Compared with RemoteFile.getSyncPriority, so these numbers must match what is stored for
         * each file.
         */
        private int priority;

        SyncPriority(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }

        public static SyncPriority getPriorityForFileCategory(FileCategory category) {
            // Music and Photo default to ON_DEMAND, every other category to KEEP_LOCAL. A null
            // category throws NullPointerException from the switch.
            switch (category) {
                case Music:
                case Photo:
                    return ON_DEMAND;
                default:
                    return KEEP_LOCAL;
            }
        }

        public static boolean isSetToManualSync(RemoteFile rf) {
            return rf.getSyncPriority() == MANUAL_SYNC.getPriority();
        }

        public static boolean isSetToManualDeflate(RemoteFile rf) {
            return rf.getSyncPriority() == MANUAL_DEFLATE.getPriority();
        }

        /**
         * True for the policies that keep the content in the cache.
         */
        public static boolean isInflatePriority(RemoteFile rf) {
            // ON_DEMAND and MANUAL_DEFLATE both give false.
            return rf.getSyncPriority() == KEEP_LOCAL.getPriority() || isSetToManualSync(rf);
        }
    }
}
