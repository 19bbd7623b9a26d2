package com.elrador.io;

import com.elrador.file.RemoteFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the progress of work on a file to its listeners. Progress is the start size (what was
 * there before this part of the work began) plus what this part did so far. Updates come at most
 * once per progress frequency, except the one that reaches the total.
 */
public class ProgressDispatcher {
    /**
     * Copy-on-write, so a listener can be added or removed while an update is being sent, without
     * a ConcurrentModificationException.
     */
    private final List<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();
    private RemoteFile currentFile;
    private long startSize;
    private int progressFrequency;
    /**
     * Starts at 0, so the frequency never holds back the first update.
     */
    private long lastDispatch;

    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * The least time in milliseconds between two updates.
     */
    public void setProgressFrequency(int ms) {
        progressFrequency = ms;
    }

    public void setStartSize(long startSize) {
        this.startSize = startSize;
    }

    public RemoteFile getCurrentFile() {
        return currentFile;
    }

    public void setCurrentFile(RemoteFile file) {
        currentFile = file;
        for (ProgressListener listener : listeners) {
            listener.currentFileChanged(file);
        }
    }

    public void dispatchProgress(long current, long total) {
        long now = System.currentTimeMillis();
        // For example, start size 100 and current 50 give position 150.
        long position = startSize + current;
        // An update that reaches the total always goes out, so listeners see the end even inside
        // the frequency window.
        if (position < total && now - lastDispatch < progressFrequency) {
            return;
        }
        lastDispatch = now;
        for (ProgressListener listener : listeners) {
            listener.progressUpdate(currentFile, position, total);
        }
    }

    public void dispatchComplete() {
        for (ProgressListener listener : listeners) {
            listener.progressComplete(currentFile);
        }
    }
}
