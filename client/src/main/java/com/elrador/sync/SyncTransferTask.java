package com.elrador.sync;

/**
 * A task that moves file content: it counts the files of the current round (total, and those
 * completed) and knows the bytes still to move and the speed it moves them at.
 */
public abstract class SyncTransferTask extends SyncTask {

    /**
     * Both counts are plain fields that subclasses set and reset during each pass.
     */
    protected long total;
    protected long completed;

    protected abstract long getBytesLeft();

    /**
     * Bytes per second.
     */
    protected abstract long getSpeed();

    /**
     * Reports the files completed out of the given total.
     */
    protected void dispatchProgress(long total) {
        // The parameter shadows the field total, so the caller's count is reported next to the
        // field completed.
        dispatchProgress(completed, total);
    }
}
