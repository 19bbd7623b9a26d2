package com.elrador.exceptions;

import java.io.IOException;

/**
 * A request to the remote server failed. The status code is the HTTP status the server answered,
 * or -1 when there was no answer.
 */
public class RemoteServerException extends IOException {
    private static final long serialVersionUID = 4223176400512436093L;

    private int errorCode = -1;

    public RemoteServerException() {
    }

    public RemoteServerException(String message) {
        super(message);
    }

    /**
     * The status is appended to the message. For example, "Upload failed" with 404 gives "Upload
     * failed (status 404)".
     */
    public RemoteServerException(String message, int errorCode) {
        super(message + " (status " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int errorCode() {
        return errorCode;
    }
}
