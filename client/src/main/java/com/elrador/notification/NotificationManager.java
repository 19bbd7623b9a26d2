package com.elrador.notification;

import com.elrador.callbacks.NotificationCallback;
import com.elrador.configuration.UISettings;
import com.elrador.db.DBServer;
import com.elrador.ui.ZumoUI;
import com.elrador.util.AppUtil;
import com.elrador.util.SafeRunnable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;

/**
 * Tells the user something: a tray notification (clicking it runs its callback), kept in the
 * notification history once the database is open, or a dialog.
 */
public class NotificationManager {

    private static Log log = LogFactory.getLog(NotificationManager.class);

    public static void notifyUser(String title, String msg) {
        notifyUser(title, msg, null);
    }

    public static void notifyUser(String title, String msg, NotificationCallback callback) {
        notify(NotificationType.Notification, title, msg, callback);
    }

    /**
     * A dialog for a message that answers what the user just did; a notification instead when it
     * comes from a retry (the user has moved on) or the user opted out of dialogs of this type.
     */
    public static void infoDialogOrNotify(NotificationType type, final String title, final String msg, boolean isRetry) {
        // Without a live display no dialog can be shown, so the message goes the notification way.
        if (isRetry || UISettings.getDontBother(type) || !hasDisplay()) {
            notify(type, title, msg, null);
            return;
        }
        log.info("Dialog: " + title + ": " + msg);
        // Not waiting for the user's answer keeps the calling task going
        ZumoUI.asyncExec(new SafeRunnable() {
            @Override
            public void safeRun() {
                ZumoUI.getInstance().showMessage(msg, title, SWT.OK | SWT.ICON_INFORMATION);
            }
        });
    }

    private static void notify(NotificationType type, final String title, final String msg,
            final NotificationCallback callback) {
        log.info("Notification: " + title + ": " + msg);
        // With no display the tray is skipped, but the message is still logged and, with the
        // database open, saved.
        if (hasDisplay()) {
            ZumoUI.asyncExec(new SafeRunnable() {
                @Override
                public void safeRun() {
                    ZumoUI.getInstance().getTray().showNotification(title, msg, callback);
                }
            });
        }
        // Before the database starts a notification is only shown
        if (DBServer.getInstance().isOpen()) {
            NotificationHistoryItem item = new NotificationHistoryItem();
            item.setCreationTime(System.currentTimeMillis());
            item.setType(type.getValue());
            item.setCallback(AppUtil.serialize(callback));
            item.save();
        }
    }

    /**
     * A disposed display can run nothing, so it counts as no display.
     */
    private static boolean hasDisplay() {
        ZumoUI ui = ZumoUI.getInstance();
        return ui != null && ui.getDisplay() != null && !ui.getDisplay().isDisposed();
    }
}
