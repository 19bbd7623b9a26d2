package com.elrador.exceptions;

/**
 * The server could not be reached.
 */
public class ServerOfflineException extends RemoteServerException {
    private static final long serialVersionUID = 1L;

    /**
     * No status is passed, so errorCode() stays at -1, which is the value for no answer.
     */
    public ServerOfflineException(String message) {
        super(message);
    }
}
