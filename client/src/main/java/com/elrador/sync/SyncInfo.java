package com.elrador.sync;

import com.elrador.db.IdentifiableDatabaseObject;

/**
 * Information used for syncing.
 */
public class SyncInfo extends IdentifiableDatabaseObject {
    public static final long UNSET = -1; 
    private static SyncInfo instance = null;
    
    protected long lastSynced;
    protected long nextLastSynced;
    
    protected long lastSyncedActivities;
    
    protected long pageId;
    protected String sharePagingInfo;

    /**
     * Gets the cached SyncInfo instance, loading it on first use.
     */
    public static SyncInfo getInstance() {
        // The row is loaded lazily and the object is cached for the life of the process. This
        // method is not synchronized.
        if (null == instance) {
            instance = getSyncInfo();
        }
        
        return instance;
    }

    /**
     * Reads the SyncInfo Table and loads it into an object.
     * Currently, the SyncInfo table is one entry
     * 
     * @return the object which represents the one row in the SyncInfo table.
     */
    protected static SyncInfo getSyncInfo() {
        SyncInfo info = read(SyncInfo.class, "SELECT TOP 1 * FROM SyncInfo", "Error fetching sync info");
        // With no row yet, both timestamps are UNSET, so firstSync() returns true until a sync
        // time is recorded.
        if (info == null) {
            info = new SyncInfo(UNSET, UNSET);
        }
        return info;
    }
    
    public boolean syncedOnce() {
    	// This checks the cached singleton, not this object, so it can differ for other instances.
    	return !getInstance().firstSync();
    }

    public SyncInfo() {    	
    }
    
    protected SyncInfo(long lastSynced, long lastSyncedActivities) {
        super(lastSynced, lastSyncedActivities);
        setLastSynced(lastSynced);
        setLastSyncedActivities(lastSyncedActivities);
        setSharePagingInfo(null);
        setPageId(0);
    }

    /**
     * Sets the lastSynced time; once persisted, this also resets the paging state.
     * @param lastSynced The last synced time in milliseconds
     */
    public void setLastSynced(long lastSynced) {
        this.lastSynced = lastSynced;
        // Paging state is cleared only after the object has been persisted. During construction or
        // loading, the assignment leaves the page id, share paging info and nextLastSynced as they
        // are.
        if (doneWithPersist) {
            setPageId(0);
            setSharePagingInfo(null);
            setNextLastSynced(UNSET);
        }
    }

    public long getLastSynced() {
        return lastSynced;
    }

    public void setNextLastSynced(long nextLastSynced) {
        this.nextLastSynced = nextLastSynced;
    }

    public long getNextLastSynced() {
        return nextLastSynced;
    }

    /**
     * Sets the last page used while processing a page feed.
     * @param pageId represents the page id processed in the last page feed.
     */
    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public long getPageId() {
        return pageId;
    }

	public void setSharePagingInfo(String sharePagingInfo) {
		this.sharePagingInfo = sharePagingInfo;
	}

	public String getSharePagingInfo() {
		return sharePagingInfo;
	}
	
	public void setLastSyncedActivities(long lastSyncedActivities) {
		this.lastSyncedActivities = lastSyncedActivities;
	}

	public long getLastSyncedActivities() {
		return this.lastSyncedActivities;
	}
	
	public boolean firstSync() {
		// UNSET (-1) is the marker for never synced. Any other value, including 0, counts as
		// synced.
		return (getLastSynced() == SyncInfo.UNSET);
	}
}
