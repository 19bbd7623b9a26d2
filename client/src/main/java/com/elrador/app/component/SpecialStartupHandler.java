package com.elrador.app.component;

import com.elrador.app.Application;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.remote.ServerAPI;
import com.elrador.util.AppUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Acts on a start mode that needs work before anything else starts: on /uninstall it tells the
 * server, wipes this computer's state and stops the program. Other modes act later, in
 * Application.
 */
public class SpecialStartupHandler implements StartupComponent {

    private static Log log = LogFactory.getLog(SpecialStartupHandler.class);

    private Application.StartMode startMode;

    public SpecialStartupHandler(Application.StartMode startMode) {
        this.startMode = startMode;
    }

    public void startup() throws ComponentException {
        // Every other mode passes through without any work here.
        if (startMode != Application.StartMode.UNINSTALL) {
            return;
        }
        log.info("Uninstalling: resetting the local state");
        try {
            // A failed report is only logged, so the local state is still wiped when the server
            // can't be reached.
            ServerAPI.getInstance().reportUninstall();
        } catch (RemoteServerException e) {
            log.warn("Could not report the uninstall", e);
        }
        AppUtil.resetState();
        // Thrown after the reset, so no later component starts on the wiped state.
        throw new ShutdownRequest("Uninstalled");
    }
}
