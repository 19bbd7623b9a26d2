package com.elrador.util;

import com.elrador.callbacks.NotificationCallback;
import com.elrador.callbacks.OpenZDriveCallback;
import com.elrador.callbacks.RevealFileCallback;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.file.RemoteFile;
import com.elrador.notification.NotificationManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Collects what the server's changes bring while a sync runs (files added, changed, renamed or
 * deleted there, files newly shared with the user) and shows them in one notification when
 * display() is called, then starts afresh.
 */
public class APINotification {

    protected static I18n i18n = I18nFactory.getI18n(APINotification.class, "com.elrador.i18n.Messages");
    private static APINotification instance;

    public enum Events {
        NEW,
        DELETE,
        RENAME,
        UPDATE
    }

    /** The files changed, by parent id and name, so that two events of one file count once. */
    private final Set<String> files = new HashSet<String>();
    /**
     * Stays true only while every counted file event is NEW; display() picks its title by it.
     */
    private boolean onlyNew = true;
    /** The text of the first file event, and the file to reveal for it (null: open the drive). */
    private String firstFileMessage;
    private RemoteFile firstFileToReveal;

    private int shareCount;
    private String firstShareMessage;

    public static synchronized APINotification getInstance() {
        if (instance == null) {
            instance = new APINotification();
        }
        return instance;
    }

    private APINotification() {
    }

    /**
     * A change the server made to rf; for RENAME rf2 is where it went. Folders aren't counted:
     * serverItem (the server's record of the file) tells a new one, whose rf has no type yet.
     */
    public synchronized void addEvent(Events event, RemoteFile rf, RemoteFile rf2, Map<String, Object> serverItem) {
        String name = rf.getName();
        // A rename is keyed by where the file was, not where it went.
        String key = rf.getParentId() + "/" + name;
        // Folders and repeats return before onlyNew is touched, so they never change the title.
        if (rf.getIsDir() || RemoteFile.FOLDER.equals(APIHelper.getValue(serverItem, RemoteFile.FILE_TYPE, null))
                || !files.add(key)) {
            return;
        }
        onlyNew &= event == Events.NEW;
        // Only the first counted event gets a message and a file to reveal; later ones only add to
        // the count.
        if (firstFileMessage != null) {
            return;
        }
        firstFileToReveal = rf;
        switch (event) {
        case NEW:
            firstFileMessage = i18n.tr("{0} is now available.", name);
            break;
        case UPDATE:
            firstFileMessage = i18n.tr("{0} has been updated.", name);
            break;
        case DELETE:
            firstFileMessage = i18n.tr("{0} has been deleted.", name);
            // A deleted file can't be revealed, so the notification opens the drive instead.
            firstFileToReveal = null;
            break;
        case RENAME:
            firstFileToReveal = rf2;
            RemoteFile newParent = rf2.getParentFile();
            // A different parent means a move; with no known parent the event reads as a rename.
            if (newParent != null && rf.getParentId() != rf2.getParentId()) {
                firstFileMessage = i18n.tr("{0} has been moved to {1}", name, newParent.getName());
            } else {
                firstFileMessage = i18n.tr("{0} has been renamed to {1}", name, rf2.getName());
            }
            break;
        }
    }

    /**
     * A share the server reports: who shared which file with the user. Shares already accepted
     * are not news.
     */
    public synchronized void addShareEvent(String by, String name, Map<String, Object> share) {
        // A share without "accepted" counts as not accepted and is reported.
        if (APIHelper.getBooleanValue(share, "accepted", false)) {
            return;
        }
        shareCount++;
        if (firstShareMessage == null) {
            firstShareMessage = i18n.tr("{0} shared {1} with you", by, name);
        }
    }

    /**
     * Shows what was collected, if anything, in one notification, and forgets it.
     */
    public void display() {
        // The state is read and reset under the lock; the notification goes out after it is
        // released, so event callers don't wait on it.
        String title;
        String message;
        NotificationCallback callback = null;
        synchronized (this) {
            if (files.isEmpty() && shareCount == 0) {
                return;
            }
            String brand = GeneralConfig.getBrandName();
            String fileMessage = null;
            if (!files.isEmpty()) {
                // Exactly one file shows its own message and reveals it; more show only their
                // number.
                if (files.size() == 1) {
                    fileMessage = firstFileMessage;
                    if (firstFileToReveal != null) {
                        callback = new RevealFileCallback(firstFileToReveal);
                    }
                } else {
                    fileMessage = i18n.tr("{0} files have been updated", files.size());
                }
            }
            String shareMessage = null;
            if (shareCount == 1) {
                shareMessage = firstShareMessage;
            } else if (shareCount > 1) {
                shareMessage = i18n.tr("{0} files have been shared with you", shareCount);
            }

            if (fileMessage == null) {
                title = i18n.tr("Files shared");
                message = shareMessage;
            } else {
                title = onlyNew ? i18n.tr("New files available on {0}", brand) : i18n.tr("Files updated on {0}", brand);
                message = shareMessage == null ? fileMessage : fileMessage + "\n" + shareMessage;
            }
            // Without a file to reveal, the notification opens the drive.
            if (callback == null) {
                callback = new OpenZDriveCallback();
            }

            // Starts afresh for the next sync.
            files.clear();
            onlyNew = true;
            firstFileMessage = null;
            firstFileToReveal = null;
            shareCount = 0;
            firstShareMessage = null;
        }
        NotificationManager.notifyUser(title, message, callback);
    }
}
