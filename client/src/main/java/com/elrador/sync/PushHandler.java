package com.elrador.sync;

import com.elrador.app.RunnableManager;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.remote.Authentication;
import com.elrador.util.SafeRunnable;

/**
 * Tells SyncManager the server may have changes: every minute while signed in it asks for a pull
 * of server changes. The server offers no push channel of its own, so this poke stands in for it.
 */
public class PushHandler implements StartupComponent, ShutdownComponent {

    private static final long POKE_INTERVAL = 60 * 1000L;

    /**
     * Created eagerly. getHandler always returns this one instance.
     */
    private static PushHandler handler = new PushHandler();

    private long runnableId = -1;

    public static PushHandler getHandler() {
        return handler;
    }

    /**
     * Registers the poke once; later startups (on AUTHENTICATED) find it running.
     */
    public synchronized void startup() {
        if (runnableId != -1) {
            return;
        }
        runnableId = RunnableManager.getInstance().registerRunnable(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Checked on every tick, so signing out stops the pokes without unregistering the
                // runnable.
                if (Authentication.getInstance().isAuthenticated()) {
                    SyncManager.getInstance().forceSync();
                }
            }
        }, POKE_INTERVAL, false);
    }

    /**
     * Both methods lock this handler, so startup and shutdown cannot interleave on runnableId.
     */
    public synchronized void shutdown() {
        if (runnableId != -1) {
            RunnableManager.getInstance().unregisterRunnable(runnableId);
            // Resetting the id lets a later startup register the poke again.
            runnableId = -1;
        }
    }
}
