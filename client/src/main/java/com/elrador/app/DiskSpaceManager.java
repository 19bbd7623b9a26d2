/*
 * Works out how many cache bytes should be freed and whether writes must be refused, by comparing
 * the cache size with its configured limit and the free space on the cache drive.
 * checkGetBytesToDeflate computes the amount and stores the two flags that the getters return. The
 * checker registered with RunnableManager reruns that check every SCAN_INTERVAL and warns when the
 * cache is not allowed to shrink.
 */
package com.elrador.app;

import com.elrador.callbacks.OpenConsolePageCallback;
import com.elrador.configuration.CacheSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.file.RemoteFileService;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;
import com.elrador.ui.UIHelper;
import com.elrador.util.SafeRunnable;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class DiskSpaceManager
{
    protected static I18n i18n = I18nFactory.getI18n(DiskSpaceManager.class, "com.elrador.i18n.Messages");

    public static long MIN_CACHE_SIZE = 500 * 1024 * 1024; /* 500 MB */
    /**
     * The long cast makes the product, 5,368,709,120, be computed in long arithmetic; it does not
     * fit in an int.
     */
    private static long FREE_SPACE_WARN = 5 * 1024 * (long) 1024 * 1024; /* 5 GB */
    private static long FREE_SPACE_FAIL = 50 * 1024 * 1024; /* 50 MB */


    private static long FAIL_MSG_INTERVAL = 60 * 60 * 1000; /* 60 min */
    private static long SCAN_INTERVAL = 5 * 60 * 1000; /* 5 min */

    private boolean needToDeflate = false;
    private boolean needToFail = false;

    private long runnableId;

    private long lastMsgFailTime = 0;

    private static DiskSpaceManager _instance;

    /**
     * Created on the first call and reused after that.
     */
    public static DiskSpaceManager getInstance() {
        if (_instance == null) {
            _instance = new DiskSpaceManager();
        }
        return _instance;
    }

    private DiskSpaceManager() {

    }

    public boolean needToDeflate() {
        return needToDeflate;
    }

    /**
     * Reflects the last checkGetBytesToDeflate result; while it is true, a notification is shown
     * at most once per FAIL_MSG_INTERVAL, and the first one appears at once because
     * lastMsgFailTime starts at 0.
     */
    public boolean needToFail() {
        if (needToFail && (lastMsgFailTime + FAIL_MSG_INTERVAL < System.currentTimeMillis())) {
            lastMsgFailTime = System.currentTimeMillis();
            NotificationManager.notifyUser(i18n.tr("Write failed"),
                    i18n.tr("Could not write to {0} because you are running low on disk space.  {0} requires at least {1} of free space to run.",
                            GeneralConfig.getBrandName(), UIHelper.readableBytes(FREE_SPACE_FAIL)));
        }
        return needToFail;
    }

    /**
     * Adds the cache's excess over its limit, when deflating is allowed, to the shortfall below
     * FREE_SPACE_WARN on the cache root drive, plus a FREE_SPACE_FAIL margin if anything is owed.
     * For example, a 2 GB limit, a 3 GB cache and 4 GB free give 1 GB + 1 GB + 50 MB.
     */
    public long checkGetBytesToDeflate() {
        boolean deflate=false;
        boolean fail=false;

        long numberOfBytesToDeflate = 0;

        RemoteFileService remoteFileService = RemoteFileService.getService();
        long cacheSize = remoteFileService.getCacheSize();
        long leftOnCacheDrive = 0;

        if (CacheSettings.getAllowDeflate() && cacheSize > CacheSettings.getCacheSize()) {
            leftOnCacheDrive = cacheSize - CacheSettings.getCacheSize();
            deflate = true;
        }


        long leftOnCacheRootDrive = NativeHelper.getDiskSpace(CacheSettings.getUserCacheDirRoot().getAbsolutePath());

        if (FREE_SPACE_WARN > leftOnCacheRootDrive) {
            deflate = true;
            numberOfBytesToDeflate += (FREE_SPACE_WARN - leftOnCacheRootDrive);
            
            // With less than 50 MB free, writes are refused as well as the cache being shrunk.
            if (FREE_SPACE_FAIL > leftOnCacheRootDrive) {
                fail=true;
            }
        }


        numberOfBytesToDeflate += leftOnCacheDrive;
        if (numberOfBytesToDeflate > 0) {
            numberOfBytesToDeflate += FREE_SPACE_FAIL;
        }
        
        needToDeflate = deflate;
        needToFail = fail;

        // With more than FREE_SPACE_FAIL free and the cache under MIN_CACHE_SIZE, nothing is
        // freed, even when free space is below the warning level.
        if (leftOnCacheRootDrive > FREE_SPACE_FAIL && cacheSize < MIN_CACHE_SIZE) {
            numberOfBytesToDeflate = 0;

            // enough free space and the cache is already below its minimum size, so nothing to deflate
            needToDeflate = false;
        }



        return numberOfBytesToDeflate;
    }

    public void registerFreeSpaceChecker() {
        Runnable r = new SafeRunnable() {
            @Override
            public void safeRun() {
                checkGetBytesToDeflate();                

                // needToDeflate can only be true here through the free-space check, because the
                // over-limit check requires deflating to be allowed.
                if (needToDeflate && !CacheSettings.getAllowDeflate()) {
                    NotificationManager.notifyUser(i18n.tr("\"Always Cache\" mode is on"),
                            i18n.tr("You are running out of space on your computer. You can free up some space by turning off \"Always Cache\" mode on {0}.", GeneralConfig.getBrandName()),
                            new OpenConsolePageCallback());
                } 
                
            }
        };

        // The id is kept so that unregisterFreeSpaceChecker can remove this task.
        this.runnableId = RunnableManager.getInstance().registerRunnable(r, SCAN_INTERVAL, false);
    }

    public void unregisterFreeSpaceChecker() {
        RunnableManager.getInstance().unregisterRunnable(runnableId);
    }
}
