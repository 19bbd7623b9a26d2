package com.elrador.exceptions;

import java.io.IOException;

/**
 * The file is no longer on the server.
 */
public class FileNotAvailableException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * Extends IOException directly, not RemoteServerException, so handlers for server failures do
     * not catch it.
     */
    public FileNotAvailableException(String message) {
        super(message);
    }
}
