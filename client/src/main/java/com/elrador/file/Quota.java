/*
 * Keeps a single cached quota record for the account. The record is read lazily from the database
 * and written back through save, and it answers limit checks for file size, shared folders and
 * remaining storage. Server data arrives through setQuotaData, which overwrites the cached record
 * and saves it; a changed positive storage limit triggers a notice on that save. verify compares
 * the stored usage with a locally computed figure and asks the server for a refresh when they
 * drift. showUpsellWhenNecessary warns once for low space and once for no space.
 */
package com.elrador.file;

import com.elrador.callbacks.OpenWebPageCallback;
import com.elrador.callbacks.OpenZDriveCallback;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.notification.NotificationManager;
import com.elrador.remote.ServerAPI;
import com.elrador.ui.SystemTray;
import com.elrador.ui.UIHelper;
import com.elrador.ui.ZumoUI;
import com.elrador.util.SafeRunnable;
import com.elrador.util.URLHelper;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Singleton that holds and manages backed up quota information.
 *
 */
public class Quota extends IdentifiableDatabaseObject {

    protected static I18n i18n =
        I18nFactory.getI18n(Quota.class, "com.elrador.i18n.Messages");

    /**
     * Marker meaning the cached local space figure must be recalculated; expireLocalSpaceUsedCache
     * resets the figure to this value.
     */
    public static final long LOCAL_SPACE_USED_EXPIRED = -1;

    /**
     * Low-space threshold in bytes: 153600 × 1024 = 157,286,400, which is 150 MiB.
     */
    public static final long LOW_SPACE = 153600L * 1024L;

    //the default quota
    public static final long DEFAULT_LIMIT = 107374182400L;

    /*Run periodic quota check every 24 hours ...*/
    public static final long QUOTA_VERIFY_PERIOD = 24 * 60 * 60 * 1000L;
    /*...but quotas need to be different by 10 megabytes*/
    public static final long QUOTA_VERIFY_THRESHOLD = 10 * 1024 * 1024L;

    protected long storageLimit;
    protected long storageLeft;

    /**
     * A maximum of 0 means unlimited, as canAddSharedFolder treats it.
     */
    protected int maxSharedFolders;
    protected int sharedFolders;

    /**
     * A maximum of 0 means no file size limit, as allowFileSize treats it.
     */
    protected int maxFileSize;

    protected int activityTracking;

    protected boolean useSSL;

    //calculating the local cache size takes a long time to calculate - so only do it infrequently
    protected long localSpaceUsed=LOCAL_SPACE_USED_EXPIRED;

    //the cached quota object that is holds the latest data in memory in order to prevent having
    //to hit the database constantly.
    private static Quota instance;
    
    //stores if the quota has changed since last save
    private boolean storageChanged;

    // the last time we showed the "we're almost out" notice
    protected long lowSpaceNotificationShown = 0;
    protected long noSpaceNotificationShown = 0;

    // whether an upgrade item has been added to the context menu
    protected static boolean upgradeItemAdded = false;

    //when the last periodic quota verification process runs
    //this prevents it from running every time quota is refreshed.
    protected static long lastQuotaVerifyTime = 0;

    private static Log log = LogFactory.getLog(Quota.class);

    private static RemoteFileService rfService = RemoteFileService.getService();

    public static void resetCache() {
    	instance = null;
    }

    /**
     * The first call loads the record from the database. If there is no row, it builds a record
     * with zero limits, SSL on, and storage limit and storage left both set to the configured disk
     * quota.
     */
    public static Quota getQuota() {
        if (instance == null) {
            DBServer db = DBServer.getInstance();
            instance = db.read(
					Quota.class,
					SQL.GET_QUOTA.getQuery(),
					"Could not get quota");

            if (instance == null) {
                instance = new Quota(0, 0, 0, 0, true);
            }
        }

        return instance;
    }

	/**
	 * Every numeric entry must be a Long and use_ssl a Boolean, because the values are cast
	 * directly.
	 */
	public static void setQuotaData(Map<String, Object> quotaData) {
		// set the fields on the quota object.
		if (quotaData == null) {
			return;
		}

		Quota quota = Quota.getQuota();

		quota.setStorageLimit((Long) quotaData.get("storage_limit"));
		quota.setStorageLeft((Long) quotaData.get("storage_left"));

		quota.setMaxSharedFolders(((Long) quotaData.get("max_shared_folders")).intValue());
		quota.setSharedFolders(((Long) quotaData.get("shared_folders")).intValue());

		quota.setMaxFileSize(((Long) quotaData.get("max_file_size")).intValue());

		quota.setActivityTracking(((Long) quotaData.get("activity_tracking")).intValue());

		quota.setUseSSL((Boolean) quotaData.get("use_ssl"));
		// This save can show the storage notice if the limit changed from a previous positive
		// value.
		quota.save();
	}
	
	public static void updateQuota() throws RemoteServerException {
		Map<String, Object> quotaData = ServerAPI.getInstance().getQuota();
		setQuotaData(quotaData);
	}

	public static boolean allowFileSize(long fileSize) {
		Quota quota = Quota.getQuota();

		if (quota.getMaxFileSize() == 0) {
			return true;
		}

		// Example: with a maximum of 1000, a 1000-byte file is allowed and a 1001-byte file is
		// not.
		return (fileSize <= quota.getMaxFileSize());
    }

	public static boolean canAddSharedFolder() {
		Quota quota = Quota.getQuota();

		if (quota.getMaxSharedFolders() == 0) {
			return true;
		}

		// Example: with a maximum of 5 and 5 folders in use, this returns false.
		return (quota.getSharedFolders() < quota.getMaxSharedFolders());
    }
	
	public static boolean hasSpaceLeft() {
		Quota quota = Quota.getQuota();
		
		// Only a strictly positive remainder counts, so exactly 0 bytes left means no space.
		return (quota.getStorageLeft() > 0);
	}

	public static void addSharedFolder() {
		Quota quota = Quota.getQuota();
		quota.setSharedFolders(quota.getSharedFolders() + 1);
		quota.save();
	}

	public static void removeSharedFolder() {
		Quota quota = Quota.getQuota();
		// Decrements without a lower bound; the count is saved as computed.
		quota.setSharedFolders(quota.getSharedFolders() - 1);
		quota.save();
	}

	/**
	 * Periodically verify the quota data that is maintained locally as part of transactional file operations
	 * with the quota reported by the server.  Don't do this too frequently.
	 */
	public static void verify()
	{
		//we set the current time after doing a quota synch - the quota info has been verified!
		long now = System.currentTimeMillis();

		//verify quota cache if we haven't already
		if (AppSettings.allowQuotaRefresh() &&
				lastQuotaVerifyTime < now - QUOTA_VERIFY_PERIOD) {
			// The timestamp moves forward only after a successful refresh, so when the two figures
			// agree the comparison runs again on the next call.
			Quota q = getQuota();

			long quotaPosted = q.getStorageUsed(false);
			long quotaTransOp = rfService.getLocalQuota();

			// Example: a posted usage of 500 MB against a local 480 MB gives a 20 MB gap, which is
			// above the 10 MB threshold, so a refresh is requested.
			long quotaDiff = Math.abs(quotaPosted - quotaTransOp);

			if (quotaDiff > QUOTA_VERIFY_THRESHOLD) {
				try {
					ServerAPI.getInstance().refreshQuota();
					AppSettings.didQuotaRefresh(now);
					// A server failure leaves lastQuotaVerifyTime unchanged, so a later call
					// retries.
					lastQuotaVerifyTime = now;
				} catch (RemoteServerException e) {
					//check failed; leave it for a later run.
				}
			}
		}
	}

    public Quota() {
    	super();
    	storageChanged = false;
    }

    protected Quota(int maxSharedFolders, int sharedFolders, int maxFileSize, int activityTracking, boolean useSSL) {
    	this();
    	setMaxSharedFolders(maxSharedFolders);
    	setSharedFolders(sharedFolders);
    	setMaxFileSize(maxFileSize);
    	setActivityTracking(activityTracking);
    	setUseSSL(useSSL);
    	setStorageLimit(MiscSettings.getDiskQuota());
    	setStorageLeft(MiscSettings.getDiskQuota());
    	// Clears the flag set by the setters above, so a freshly built default record does not
    	// announce a change.
    	storageChanged = false;
    }

    /**
     * The flag is raised only when the previous limit was positive and differs from the new one,
     * so a first load from 0 stays silent. The flag stays raised until save clears it. Example:
     * 100 to 200 sets it, but 0 to 200 does not.
     */
    public void setStorageLimit(long newLimit) {
    	if(!storageChanged) {
    		storageChanged = (this.storageLimit != newLimit) && (this.storageLimit > 0);
    		if(storageChanged) {
    			log.info("Changing storage limit from: " + this.storageLimit + ", to: " + newLimit);
    		}
		}
    	this.storageLimit = newLimit;
    }

    public long getStorageLimit() {
        return storageLimit;
    }

    public void setStorageLeft(long newLeft) {
    	if(this.storageLeft != newLeft) {
    		log.info("Changing storage left from: " + this.storageLeft + ", to: " + newLeft);
    	}

    	this.storageLeft = newLeft;
    }

    public long getStorageLeft() {
        return storageLeft;
    }

    public long getStorageLeftLocal() {
        // Subtracts the local cache size from the server's remainder, so the result can go
        // negative.
        return storageLeft - rfService.getCacheSizeLocal();
    }

    public void setMaxSharedFolders(int maxFolders) {
        maxSharedFolders = maxFolders;
    }

    public int getMaxSharedFolders() {
        return maxSharedFolders;
    }

    public void setSharedFolders(int folders) {
        sharedFolders = folders;
    }

    public int getSharedFolders() {
        return sharedFolders;
    }

    public void setMaxFileSize(int maxSize) {
        maxFileSize = maxSize;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setActivityTracking(int months) {
        activityTracking = months;
    }

    public int getActivityTracking() {
        return activityTracking;
    }

    public void setUseSSL(boolean ssl) {
        useSSL = ssl;
    }

    public boolean getUseSSL() {
        // SSL is always reported off in debug mode, whatever the stored value.
        return useSSL && !AppSettings.isDebugMode();
    }

    public long getStorageUsed(boolean local) {
        // Example: a limit of 1000 and 300 left gives 700 used; with local true, the local cache
        // size is subtracted from what is left.
        return getStorageLimit() - ((local) ? getStorageLeftLocal() : getStorageLeft());
    }

    @Override
    public boolean save() {
    	return save(true);
    }
    
    public boolean save(boolean showInfo) {
    	// The change notice is shown at most once per change, because the flag is cleared here
    	// even when showInfo is false.
    	if(storageChanged && showInfo) {
    		showQuotaInformation(i18n.tr("Storage updated on {0}", GeneralConfig.getBrandName()));
    	}
    	storageChanged = false;
    	return super.save();
    }

    public void expireLocalSpaceUsedCache() {
    	localSpaceUsed = LOCAL_SPACE_USED_EXPIRED;
    }
    
    public void showUpsellWhenNecessary() {
    	// Both notices have been shown once, so the method does nothing more for the life of this
    	// instance.
    	if (lowSpaceNotificationShown > 0 && noSpaceNotificationShown > 0) {
        	// no need to remind them again; already shown both upsell messages
        	return;
        }
    	
    	if (getStorageLeft() >= LOW_SPACE) {
    		// not low space
    		return;
    	}
    	
    	String title = i18n.tr("Upgrade {0}", GeneralConfig.getBrandName());
    	String message = i18n.tr("Your {0} account is out of space so some files will not be uploaded. Click here to upgrade your storage.", GeneralConfig.getBrandName());
    	
    	// Replaces the default out-of-space message with the almost-out message and the readable
    	// remaining size.
    	if (hasSpaceLeft()) {
    		message = i18n.tr("You are almost out of space on {0} ({1} left). Click here to upgrade your storage.", GeneralConfig.getBrandName(), UIHelper.readableBytes(getStorageLeft()));
    	}
    	
    	// Notifies only when the notice for the current state has not been shown yet. Example: low
    	// space already shown and now 0 bytes left means the out-of-space notice is sent.
    	if ((hasSpaceLeft() && lowSpaceNotificationShown == 0) || (!hasSpaceLeft() && noSpaceNotificationShown == 0)) {
    		addStatusItem();
        	 
        	OpenWebPageCallback callback = new OpenWebPageCallback();
            callback.setLaunchUrl(URLHelper.getPageWithLogin("/settings/billing?source=c_notification"));
        	NotificationManager.notifyUser(title, message, callback);
    		
    		if (hasSpaceLeft()) {
    			lowSpaceNotificationShown = System.currentTimeMillis();
    		}
    		else {
    			noSpaceNotificationShown = System.currentTimeMillis();
    		}
    	}
    	
    }
    
    protected void addStatusItem() {
    	// The tray entry is added once per process, because the flag is static.
    	if (upgradeItemAdded) return;
    	
    	// The tray is changed through ZumoUI.syncExec; the flag is set only after that call
    	// returns.
    	ZumoUI.syncExec(new SafeRunnable() {
			@Override
			public void safeRun() {

				SafeRunnable action = new SafeRunnable() {
					@Override
					public void safeRun() {
						URLHelper.launchPageWithLogin("/settings/billing?source=c_menu");
					}
				};

		    	ZumoUI.getInstance().getTray().addItem(SystemTray.MenuItemType.Upgrade,
						i18n.tr("Upgrade {0}", GeneralConfig.getBrandName()),
						null,
						action,
						0);
				
				// Adds a separator at position 1, right after the upgrade entry inserted at
				// position 0.
				ZumoUI.getInstance().getTray().addSeparator(1);
			}
		});
    	
		upgradeItemAdded = true;
    }

    public void showQuotaInformation(String action) {
    	// Sizes are formatted with no decimal places for the free and total figures.
    	NotificationManager.notifyUser(action, i18n.tr("{0} free of {1}",
    			UIHelper.readableBytes(getStorageLeft(), 0),
    			UIHelper.readableBytes(getStorageLimit(), 0)),
    			new OpenZDriveCallback());
    }

}
