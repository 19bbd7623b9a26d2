package com.elrador.app;

import com.elrador.app.component.ComponentException;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.CacheSettings;
import com.elrador.os.NativeHelper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mounts the drive. There is no drive driver on Linux: the drive (AppSettings.getMountedDrive(),
 * a folder path) is made a symbolic link to the cache folder at startup and removed at shutdown.
 */
public class DriveMounter implements StartupComponent, ShutdownComponent {

    private static Log log = LogFactory.getLog(DriveMounter.class);
    private static DriveMounter instance;

    private boolean mounted;

    /**
     * Created on the first call; synchronized so that threads racing here all get the same single
     * instance.
     */
    public static synchronized DriveMounter getInstance() {
        if (instance == null) {
            instance = new DriveMounter();
        }
        return instance;
    }

    private DriveMounter() {
    }

    /**
     * Makes the link (a stale one is pointed at the cache folder again; something else in the
     * way is left alone) and tells DRIVE_MOUNTED when the drive was not mounted yet. Runs again
     * after sign-in.
     */
    public synchronized void startup() throws ComponentException {
        // Absolute, because its path is compared as text with the link's target. A relative path
        // would never match, and the link would be rewritten on every start.
        File cache = CacheSettings.getUserCacheDir().getAbsoluteFile();
        String drive = AppSettings.getMountedDrive();
        // Made before the link, so a new link never points at a missing folder.
        cache.mkdirs();
        try {
            if (NativeHelper.isSymlink(drive)) {
                if (!cache.getPath().equals(NativeHelper.resolveSymlink(drive))) {
                    log.info("Pointing the drive " + drive + " at " + cache);
                    NativeHelper.updateSymlink(cache.getPath(), drive);
                }
            } else if (new File(drive).exists()) {
                log.error("Cannot mount the drive: " + drive + " exists and is not a link to the cache folder");
                // Leaves mounted false, so no DRIVE_MOUNTED is sent and a later shutdown sends no
                // DRIVE_UNMOUNTED.
                return;
            } else {
                // Missing parent folders of the drive path are made first, so the link can be
                // created in them.
                new File(drive).getAbsoluteFile().getParentFile().mkdirs();
                NativeHelper.createSymlink(cache.getPath(), drive);
                log.info("Mounted the drive " + drive + " on " + cache);
            }
        } catch (IOException e) {
            throw new ComponentException(e);
        }
        // Startup runs again after sign-in, and this flag keeps DRIVE_MOUNTED to once per mount.
        if (!mounted) {
            mounted = true;
            Application.getInstance().dispatchEvent(Application.Event.DRIVE_MOUNTED);
        }
    }

    /**
     * Removes the link (only a link to the cache folder) and tells DRIVE_UNMOUNTED.
     */
    public synchronized void shutdown() throws ComponentException {
        String drive = AppSettings.getMountedDrive();
        try {
            // Only a link whose target is the cache's absolute path is removed, which is the form
            // startup writes.
            if (NativeHelper.isSymlink(drive)
                    && CacheSettings.getUserCacheDir().getAbsolutePath().equals(NativeHelper.resolveSymlink(drive))) {
                NativeHelper.deleteSymlink(drive);
                log.info("Unmounted the drive " + drive);
            }
        } catch (IOException e) {
            throw new ComponentException(e);
        } finally {
            // In finally, so the flag is cleared and DRIVE_UNMOUNTED is sent even when removing
            // the link fails. It is sent only after a startup that mounted.
            if (mounted) {
                mounted = false;
                Application.getInstance().dispatchEvent(Application.Event.DRIVE_UNMOUNTED);
            }
        }
    }
}
