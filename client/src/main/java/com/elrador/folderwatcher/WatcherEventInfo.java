package com.elrador.folderwatcher;

/**
 * One folder watcher event as the native watcher reports it: the FsEvent.Event ordinal, the
 * WatchedFolderInfo row id, the path relative to the linked folder and, for an atomic rename, the
 * new relative path.
 */
public class WatcherEventInfo {
    /**
     * An FsEvent.Event ordinal, so reordering that enum's constants changes what each stored
     * number means.
     */
    private final int event;
    private final long watchedFolderInfoId;
    private final String pathFromWatchDir;
    /**
     * Holds the new relative path only for an atomic rename.
     */
    private final String additionalParam;

    public WatcherEventInfo(int event, long watchedFolderInfoId, String pathFromWatchDir,
            String additionalParam) {
        this.event = event;
        this.watchedFolderInfoId = watchedFolderInfoId;
        this.pathFromWatchDir = pathFromWatchDir;
        this.additionalParam = additionalParam;
    }

    public int getEvent() {
        return event;
    }

    public long getWatchedFolderInfoId() {
        return watchedFolderInfoId;
    }

    public String getPathFromWatchDir() {
        return pathFromWatchDir;
    }

    public String getAdditionalParam() {
        return additionalParam;
    }
}
