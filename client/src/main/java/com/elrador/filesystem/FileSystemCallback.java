package com.elrador.filesystem;

import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.file.RemoteFile;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;

import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The file system behind the drive: what the rest of the program asks of it. A drive driver
 * would send the drive's file operations through here; on Linux there is none (the drive is a
 * symbolic link to the cache folder, see DriveMounter), so no file is opened, read or cached
 * through it.
 */
public class FileSystemCallback {

    protected static I18n i18n = I18nFactory.getI18n(FileSystemCallback.class, "com.elrador.i18n.Messages");
    private static Log log = LogFactory.getLog(FileSystemCallback.class);

    /** What the characters a name may not hold are, as told to the user. */
    private static final String INVALID_CHARS = "/";

    /**
     * Extended attributes that are synced with the server; toString gives the key.
     */
    public enum FsExtAttributesToSync {
        /** The target of a symbolic link, as written in the link. */
        SYMLINK;

        @Override
        public String toString() {
            // Locale.ENGLISH keeps the key "symlink" the same under any default locale.
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    /** How a file-system operation ended (FSLogger's journal). */
    public enum FsStatus {
        SUCCESS,
        INTERNAL_ERROR
    }

    /** File-system operations (FSLogger's journal). */
    public enum OP {
        DELETE_FILE,
        MOVE
    }

    /**
     * Whether a program has the file open through the drive. Stand-in: on Linux no program opens
     * files through a driver (the drive is a link to the cache folder), so none is.
     */
    public static boolean isFileOpen(RemoteFile rf) {
        // Always false, so callers act as if no program has the file open.
        return false;
    }

    /**
     * Drops what the drive holds of a file whose row is gone. Stand-in: on Linux the drive shows
     * the cache folder itself and holds nothing of its own.
     */
    public static void invalidateCache(RemoteFile rf) {
    }

    /**
     * Has programs reading the file get its new content. Stand-in: on Linux they read the cache
     * file itself, which the download rewrites.
     */
    public static void refreshCachedReads(RemoteFile rf) {
    }

    /**
     * Stand-in: a drive driver would tell the detector (ActivityDetector.tryTouchList) when a file
     * is used through the drive; on Linux nothing is, so the detector sees no activity and ends
     * once its wait has passed.
     */
    public static void addActivityDetector(ActivityDetector detector) {
    }

    /** Stand-in, as addActivityDetector. */
    public static void removeActivityDetector(ActivityDetector detector) {
    }

    /**
     * Whether a name in the remote path holds characters this file system can't have
     * (NativeHelper.getInvalidCharsRegex); if so the user is told.
     */
    public static boolean hasBadPath(String remotePath) {
        // Leading or doubled slashes give empty names, which are skipped. Example: "/a//b" checks
        // only "a" and "b".
        for (String name : remotePath.split("/")) {
            // matches() needs the whole name to match the pattern, not just a part of it.
            if (name.length() != 0 && NativeHelper.getInvalidCharsRegex().matcher(name).matches()) {
                log.warn("Invalid characters in " + remotePath);
                // The message shows INVALID_CHARS, not the pattern used for the check.
                NotificationManager.notifyUser(i18n.tr("Cannot create file"),
                        i18n.tr("{0} contains characters that are not supported in {1}: {2}", name,
                                GeneralConfig.getBrandName(), INVALID_CHARS));
                // Stops at the first bad name, so the user is told once for each path.
                return true;
            }
        }
        return false;
    }
}
