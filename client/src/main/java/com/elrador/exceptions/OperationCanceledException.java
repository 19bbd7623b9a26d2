package com.elrador.exceptions;

import java.io.IOException;

/**
 * A transfer was stopped because another operation asked for it.
 */
public class OperationCanceledException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * Extends IOException directly, so handlers for RemoteServerException do not catch
     * cancellations.
     */
    public OperationCanceledException(String message) {
        super(message);
    }
}
