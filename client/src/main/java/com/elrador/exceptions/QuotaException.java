package com.elrador.exceptions;

/**
 * The account has not enough storage left, or the file is too large for it.
 */
public class QuotaException extends RemoteServerException {
    private static final long serialVersionUID = 1L;

    /**
     * No status is passed here, so errorCode() returns -1 for quota failures.
     */
    public QuotaException(String message) {
        super(message);
    }
}
