package com.elrador.folderwatcher;

import com.elrador.file.RemoteFile;

import java.io.File;

/**
 * The source of a rename that is waiting for its other half: the local file and its entry (the
 * remote path the callers pass is not needed later).
 */
public class FileInfo {
    private final File actualFile;
    /**
     * Both fields are final, so a waiting rename source keeps the file and entry it was created
     * with.
     */
    private final RemoteFile remoteFile;

    public FileInfo(File actualFile, String remotePath, RemoteFile remoteFile) {
        this.actualFile = actualFile;
        this.remoteFile = remoteFile;
    }

    public File getActualFile() {
        return actualFile;
    }

    public RemoteFile getRemoteFile() {
        return remoteFile;
    }
}
