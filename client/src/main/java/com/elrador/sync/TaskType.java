package com.elrador.sync;

/**
 * The jobs SyncManager runs, each with the time between its regular runs.
 */
public enum TaskType {
    /**
     * Intervals are in milliseconds: 5 * 60 * 1000L is 300000, five minutes, and 30 * 1000L is
     * thirty seconds.
     */
    SYNC_METADATA(5 * 60 * 1000L),
    SYNC_SINGLE_METADATA(60 * 1000L),
    DOWNLOAD(30 * 1000L),
    DOWNLOAD_CHUNKS(5 * 60 * 1000L),
    UPLOAD(30 * 1000L),
    UPLOAD_SHARE(60 * 1000L),
    DEFLATE(5 * 60 * 1000L);

    private long interval;

    TaskType(long interval) {
        this.interval = interval;
    }

    /**
     * Milliseconds from the end of one regular run to the next.
     */
    public long getInterval() {
        return interval;
    }
}
