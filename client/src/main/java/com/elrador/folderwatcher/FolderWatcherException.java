package com.elrador.folderwatcher;

/**
 * A folder can't be linked. The message says why and is shown to the user as it is.
 */
public class FolderWatcherException extends Exception {
    /**
     * Fixed serial version, since the class adds no state to Exception.
     */
    private static final long serialVersionUID = 1L;

    public FolderWatcherException(String message) {
        super(message);
    }
}
