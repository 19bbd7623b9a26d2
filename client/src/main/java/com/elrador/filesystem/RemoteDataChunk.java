package com.elrador.filesystem;

/**
 * A byte range of a file that is not on this computer and must be fetched from the server:
 * virtual positions, as in the file itself.
 */
public class RemoteDataChunk {

    private final long virtualPosition;
    private final long size;

    /**
     * Values are taken as given. Built by getRemoteChunks, the size is above zero and no more than
     * the download chunk size.
     */
    public RemoteDataChunk(long virtualPosition, long size) {
        this.virtualPosition = virtualPosition;
        this.size = size;
    }

    public long getVirtualPosition() {
        return virtualPosition;
    }

    public long getSize() {
        return size;
    }
}
