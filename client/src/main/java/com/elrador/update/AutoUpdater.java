package com.elrador.update;

import com.elrador.app.Application;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.notification.NotificationManager;
import com.elrador.remote.ServerAPI;
import com.elrador.util.FileUtility;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpResponse;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Fetches a newer client when the server offers one ("client_version" in its answers) into the
 * pending folder, where SilentUpdate installs it at the next start.
 */
public class AutoUpdater implements StartupComponent {

    private static Log log = LogFactory.getLog(AutoUpdater.class);
    protected static I18n i18n = I18nFactory.getI18n(AutoUpdater.class, "com.elrador.i18n.Messages");

    private static final String VERSION_KEY = "client_version";

    private static AutoUpdater instance;

    /**
     * The leftover check runs once, however often startup is called.
     */
    private boolean started = false;

    public static synchronized AutoUpdater getForPlatform() {
        if (instance == null) {
            instance = new AutoUpdater();
        }
        return instance;
    }

    public static File getPendingDirectory() {
        return new File(AppSettings.getLocalConfigDirectory(), "update");
    }

    /**
     * The downloaded update, waiting to be installed.
     */
    public static File getPendingUpdate() {
        return new File(getPendingDirectory(), "update.zip");
    }

    /**
     * SilentUpdate installs a pending update before this starts, so one still there at the first
     * start could not be installed: it is dropped and the user told.
     */
    public synchronized void startup() {
        if (started) {
            return;
        }
        started = true;
        if (!getPendingUpdate().exists()) {
            return;
        }
        log.error("The pending update could not be installed; removing it");
        // Removes the whole folder, a stray partial download included.
        FileUtility.delete(getPendingDirectory());
        NotificationManager.notifyUser(i18n.tr("AutoUpdate failed"), i18n.tr("Please install the update manually"));
    }

    /**
     * Downloads the update when the server's answer offers a client newer than this one and none
     * is pending yet.
     */
    public synchronized void downloadIfNeeded(Map<String, Object> map) {
        if (map == null || map.get(VERSION_KEY) == null) {
            return;
        }
        float offered;
        try {
            // The version is read as a decimal number, e.g. "2.5" as 2.5, and compared with this
            // client's.
            offered = Float.parseFloat(String.valueOf(map.get(VERSION_KEY)));
        } catch (NumberFormatException e) {
            log.warn("Unreadable client version from the server: " + map.get(VERSION_KEY));
            return;
        }
        // While an update is pending none is fetched, even a newer one; it waits for the next
        // start.
        if (offered <= Application.getVersion() || getPendingUpdate().exists()) {
            return;
        }
        log.info("Downloading client update " + offered);
        ServerAPI serverApi = ServerAPI.getInstance();
        HttpResponse response = null;
        // The download goes to a side file and is renamed only once complete, so a broken download
        // never leaves an update.zip to be installed.
        File part = new File(getPendingDirectory(), "update.zip.part");
        try {
            response = serverApi.getClientUpdate(String.valueOf(Application.getVersion()), true);
            int status = response.getStatusLine().getStatusCode();
            // Anything but 200 with a body writes nothing.
            if (status != 200 || response.getEntity() == null) {
                log.info("No client update to download (status " + status + ")");
                return;
            }
            getPendingDirectory().mkdirs();
            FileUtility.copyStreamToFile(response.getEntity().getContent(), 0, -1, part);
            if (!part.renameTo(getPendingUpdate())) {
                throw new IOException("Could not move the update to " + getPendingUpdate());
            }
            log.info("Client update " + offered + " will be installed at the next start");
        } catch (RemoteServerException e) {
            log.warn("Could not get the client update", e);
        } catch (IOException e) {
            log.error("Could not download the client update", e);
        } finally {
            // The response is released on every path, failures included.
            serverApi.finishResponse(response);
            // Leaves no partial file behind; after a successful rename it no longer exists and
            // this does nothing.
            part.delete();
        }
    }
}
