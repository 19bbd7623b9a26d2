package com.elrador.app.component;

import com.elrador.os.NativeHelper;
import com.elrador.update.AutoUpdater;
import com.elrador.util.FileUtility;

import java.io.File;
import java.net.URISyntaxException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Installs an update AutoUpdater downloaded earlier: unzips it over the install folder, then asks
 * for a restart into the new version.
 */
public class SilentUpdate implements StartupComponent {

    private static Log log = LogFactory.getLog(SilentUpdate.class);

    public void startup() throws ComponentException {
        File update = AutoUpdater.getPendingUpdate();
        // No pending file is the normal start, and nothing is done.
        if (!update.exists()) {
            return;
        }
        File installDir = getInstallDirectory();
        log.info("Installing the pending update into " + installDir);
        // A failed install stays pending; AutoUpdater tells the user
        if (!FileUtility.unzip(update, installDir)) {
            log.error("Could not install the pending update");
            // The pending files are kept, so the same update is tried again on the next start.
            return;
        }
        // Removed only after a successful unzip, so an installed update is not unpacked again on
        // the next start.
        FileUtility.delete(AutoUpdater.getPendingDirectory());
        // The restart is asked for before the throw. The ShutdownRequest then stops this run's
        // startup.
        NativeHelper.restartApplication();
        throw new ShutdownRequest("Update installed; restarting");
    }

    /**
     * The folder of the running program: the one holding its jar, or its class folder.
     */
    private static File getInstallDirectory() throws ComponentException {
        try {
            // toURI turns escapes such as %20 back into real characters, which the URL's raw path
            // would keep.
            File code = new File(SilentUpdate.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.isFile() ? code.getParentFile() : code;
        } catch (URISyntaxException e) {
            throw new ComponentException(e);
        }
    }
}
