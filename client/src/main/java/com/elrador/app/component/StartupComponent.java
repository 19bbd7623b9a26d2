package com.elrador.app.component;

/**
 * A part of the program that Application starts, in list order.
 */
public interface StartupComponent {
    /**
     * Throwing a ShutdownRequest here asks the program to stop instead of going on.
     */
    void startup() throws ComponentException;
}
