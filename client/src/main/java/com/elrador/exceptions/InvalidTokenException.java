package com.elrador.exceptions;

/**
 * The server refused the session token of the signed-in account.
 */
public class InvalidTokenException extends RemoteServerException {
    private static final long serialVersionUID = 1L;

    /**
     * The status code is not set by this constructor, so errorCode() returns -1.
     */
    public InvalidTokenException(String message) {
        super(message);
    }
}
