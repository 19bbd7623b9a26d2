/*
 * Runs the startup work that applies only to a signed-in user, returning at once if not
 * authenticated. Otherwise it runs the special-file and remote-file startup operations, rebuilds
 * the tray menu on the UI side, registers the free-space checker and playlist importer, and
 * schedules a single cleanup of old recent items.
 */
package com.elrador.app.component;

import com.elrador.app.DiskSpaceManager;
import com.elrador.app.RunnableManager;
import com.elrador.file.RecentFile;
import com.elrador.file.RemoteFileService;
import com.elrador.file.SpecialFile;
import com.elrador.media.itunes.PlaylistManager;
import com.elrador.remote.Authentication;
import com.elrador.ui.SystemTray;
import com.elrador.ui.ZumoUI;
import com.elrador.util.SafeRunnable;

public class AuthenticatedStartup implements StartupComponent {

    public void startup() {
        if (!Authentication.getInstance().isAuthenticated()) {
            return;
        }
        SpecialFile.performStartupOps();
        RemoteFileService.getService().performStartupOps();
        // The tray rebuild goes through ZumoUI.asyncExec, so the steps after it do not wait for
        // it; clearing all items first leaves the tray holding only what is added here.
        ZumoUI.asyncExec(new SafeRunnable() {
            @Override
            public void safeRun() {
                SystemTray tray = ZumoUI.getInstance().getTray();
                tray.removeAllItems();
                tray.addQuitMenu();
                tray.addAddtionalItems();
                tray.addDefaultItems();
                tray.refreshSize();
            }
        });
        DiskSpaceManager.getInstance().registerFreeSpaceChecker();
        PlaylistManager.getInstance().handleImporterRegistration();
        
        // clean up old recent items after 30 minutes
        RunnableManager.getInstance().scheduleOneTimeTask(new SafeRunnable() {
            @Override
            public void safeRun() {
                RecentFile.removeOldItems();
            }
        }, 30 * 60 * 1000L);        
    }	
}
