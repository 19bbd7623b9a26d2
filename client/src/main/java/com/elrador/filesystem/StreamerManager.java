package com.elrador.filesystem;

import com.elrador.app.component.ComponentException;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.file.RemoteFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the StreamerThreads that fetch files, or ranges of them, from the server: a queue ordered
 * by priority (file-system reads, then prefetches, then sync; first come first within one
 * priority) and at most NUM_THREADS of them at a time, each on its own thread. A request that a
 * queued or running streamer of the same file already covers joins that streamer.
 */
public class StreamerManager implements ShutdownComponent {

    /**
     * Also the largest size of running, since startNext stops filling slots at this count.
     */
    public static final int NUM_THREADS = 3;

    private static Log log = LogFactory.getLog(StreamerManager.class);
    private static StreamerManager instance;

    private final List<StreamerThread> queued = new ArrayList<StreamerThread>();
    private final List<StreamerThread> running = new ArrayList<StreamerThread>();
    private boolean shutDown;

    public static synchronized StreamerManager getInstance() {
        if (instance == null) {
            instance = new StreamerManager();
        }
        return instance;
    }

    private StreamerManager() {
    }

    /**
     * Fetches what is missing of the whole file (sync).
     */
    public StreamerThread fetchFile(RemoteFile rf) {
        // The parser is not local, so the range ends at the server size as parseChunks reads it.
        return fetchFile(rf, StreamerThread.Source.SYNC, 0, rf.getServerSize());
    }

    /**
     * Fetches what is missing of [pos, pos+len) of the file.
     */
    public StreamerThread fetchFile(RemoteFile rf, StreamerThread.Source source, long pos, long len) {
        // Built before the lock is taken. A candidate that joins another streamer is never queued
        // or run.
        StreamerThread candidate = new StreamerThread(new ChunkParser(rf, pos, len, false), source, source.getPriority());
        StreamerThread joined = null;
        synchronized (this) {
            for (StreamerThread other : all()) {
                // A cancelled streamer is never joined, so a request made after a cancel gets its
                // own streamer.
                if (!other.isCanceled() && other.contains(candidate)) {
                    joined = other;
                    break;
                }
            }
            if (joined == null) {
                queued.add(candidate);
                sortQueue();
                log.debug("Queued " + candidate);
            } else if (running.contains(joined)) {
                // A reader waiting further down the file is woken when the fetch gets there.
                joined.concat(candidate);
            } else if (joined.getPriority() < candidate.getPriority()) {
                // Only a queued streamer has its priority raised; a running one keeps its
                // priority.
                joined.setPriority(candidate.getPriority());
                sortQueue();
            }
        }
        // The caller gets the joined streamer, not the candidate it asked for.
        if (joined != null) {
            // The candidate never runs: close its progress.
            candidate.getUIProgress().dispatchComplete();
            return joined;
        }
        // Called outside the block above, since startNext takes the same monitor itself.
        startNext();
        return candidate;
    }

    /**
     * Cancels the queued and running streamers of the file that came from source.
     */
    public void cancelStreamer(RemoteFile rf, StreamerThread.Source source) {
        List<StreamerThread> toCancel = new ArrayList<StreamerThread>();
        synchronized (this) {
            for (StreamerThread st : all()) {
                if (st.getSource() == source && isFor(st, rf)) {
                    toCancel.add(st);
                }
            }
            // Queued ones never run, so they leave the queue now.
            queued.removeAll(toCancel);
        }
        // A running streamer stays in running until it calls reportCompletion.
        for (StreamerThread st : toCancel) {
            log.info("Cancelling " + st);
            st.cancel();
        }
    }

    /**
     * Whether a streamer of the file is queued or running.
     */
    public synchronized boolean isQueued(RemoteFile rf) {
        for (StreamerThread st : all()) {
            if (isFor(st, rf)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by a StreamerThread when it has finished: its listeners are told and the next one
     * starts.
     */
    public void reportCompletion(StreamerThread st) {
        synchronized (this) {
            // Removed first, so the slot is free when startNext runs below.
            running.remove(st);
        }
        // cancel() has already told the listeners of a cancelled streamer.
        if (!st.isCanceled()) {
            st.dispatchComplete();
        }
        // After shutdown this starts nothing, because startNext checks shutDown.
        startNext();
    }

    public synchronized int numCurrentlyStreaming() {
        return running.size();
    }

    /**
     * Drops the queue and cancels the running streamers.
     */
    public void shutdown() throws ComponentException {
        List<StreamerThread> toCancel;
        synchronized (this) {
            // From now on startNext starts no streamer, including when a cancelled one reports
            // completion.
            shutDown = true;
            toCancel = new ArrayList<StreamerThread>(running);
            queued.clear();
        }
        for (StreamerThread st : toCancel) {
            st.cancel();
        }
    }

    private synchronized void startNext() {
        // Fills every free slot, not just one, in queue order.
        while (!shutDown && running.size() < NUM_THREADS && !queued.isEmpty()) {
            StreamerThread st = queued.remove(0);
            running.add(st);
            Thread thread = new Thread(st, "Streamer " + st.getChunkParser().getRemoteFile().getName());
            // Daemon threads, so a running streamer does not keep the JVM alive at exit.
            thread.setDaemon(true);
            thread.start();
        }
    }

    private List<StreamerThread> all() {
        List<StreamerThread> all = new ArrayList<StreamerThread>(running);
        all.addAll(queued);
        return all;
    }

    /** Highest priority first; the sort is stable, so equal priorities keep their order. */
    private void sortQueue() {
        Collections.sort(queued, new Comparator<StreamerThread>() {
            public int compare(StreamerThread a, StreamerThread b) {
                // Priorities 3 and 1 give a positive result for (1, 3), so the streamer with 3
                // sorts first.
                return b.getPriority() - a.getPriority();
            }
        });
    }

    private static boolean isFor(StreamerThread st, RemoteFile rf) {
        // Matches by file id, so another RemoteFile object for the same row counts as the same
        // file.
        return st.getChunkParser().getRemoteFile().getId() == rf.getId();
    }
}
