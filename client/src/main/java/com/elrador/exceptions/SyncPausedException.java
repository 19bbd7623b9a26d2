package com.elrador.exceptions;

/**
 * Sync was paused while a batch of server changes was being applied.
 */
public class SyncPausedException extends Exception {
    /**
     * A checked Exception rather than an IOException, so handlers written for I/O failures do not
     * catch it.
     */
    private static final long serialVersionUID = 1L;
}
