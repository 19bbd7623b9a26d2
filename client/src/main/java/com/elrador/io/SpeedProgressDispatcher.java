package com.elrador.io;

import com.elrador.file.RemoteFile;

/**
 * A ProgressDispatcher for a transfer that also tells SpeedManager how many bytes moved, for the
 * download or the upload speed. The count of a part runs from 0 for each new file; a count
 * smaller than the last one starts a new part. After setStartSize the next count is only taken
 * as the base, since callers use it to jump the progress (e.g. to the end of a finished file).
 */
public class SpeedProgressDispatcher extends ProgressDispatcher {
    private final boolean download;
    private long lastCurrent;
    private boolean newBase;

    public SpeedProgressDispatcher(boolean download) {
        this.download = download;
    }

    @Override
    public void setCurrentFile(RemoteFile file) {
        // A new file's counts start from 0, so its first count is all new bytes.
        synchronized (this) {
            lastCurrent = 0;
            newBase = false;
        }
        super.setCurrentFile(file);
    }

    @Override
    public void setStartSize(long startSize) {
        synchronized (this) {
            newBase = true;
        }
        super.setStartSize(startSize);
    }

    @Override
    public void dispatchProgress(long current, long total) {
        long moved;
        synchronized (this) {
            if (newBase) {
                moved = 0;
                newBase = false;
            } else {
                // A smaller count starts a new part at 0, so the whole count is new. For example,
                // a last count of 60000 and a current one of 4096 give 4096 moved.
                moved = current >= lastCurrent ? current - lastCurrent : current;
            }
            lastCurrent = current;
        }
        // Recorded before the parent's frequency check, so bytes reach SpeedManager even when the
        // update itself is held back.
        if (moved > 0) {
            SpeedManager.transferred(download, moved);
        }
        super.dispatchProgress(current, total);
    }
}
