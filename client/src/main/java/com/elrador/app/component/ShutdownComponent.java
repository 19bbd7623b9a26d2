package com.elrador.app.component;

/**
 * A part of the program that Application stops at shutdown, in list order.
 */
public interface ShutdownComponent {
    /**
     * A ComponentException thrown here is logged, and the following components still shut down.
     */
    void shutdown() throws ComponentException;
}
