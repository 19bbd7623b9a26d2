package com.elrador.app.component;

import com.elrador.transactions.MoveCacheDirOperation;

/**
 * Finishes a move of the cache folder that the user asked for before the last restart.
 */
public class CacheDirMover implements StartupComponent {

    /**
     * All of the move happens in this call; nothing is done at shutdown.
     */
    public void startup() throws ComponentException {
        MoveCacheDirOperation.performStartupOps();
    }
}
