package com.elrador.link;

import com.elrador.io.ProgressDispatcher;

/**
 * Progress of moving the cache directory (MoveCacheDirOperation), counted in files and folders
 * moved out of the total to move.
 */
public class MoveProgressDispatcher extends ProgressDispatcher {
    private long total;
    private long finished;

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * One more file or folder has been moved.
     */
    public void fileFinished() {
        // Call setTotal first. With a total of 0, every update goes out at once because the
        // position is never below the total.
        finished++;
        dispatchProgress(finished, total);
    }
}
