package com.elrador.io;

import com.elrador.file.RemoteFile;

/**
 * Told of the progress a ProgressDispatcher reports.
 */
public interface ProgressListener {
    /**
     * current and total are byte counts (or item counts) for the file.
     */
    void progressUpdate(RemoteFile file, long current, long total);

    /**
     * Gets the dispatcher's current file, which is null until one is set.
     */
    void progressComplete(RemoteFile file);

    void currentFileChanged(RemoteFile file);
}
