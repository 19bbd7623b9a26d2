package com.elrador.util;

import com.elrador.file.RemoteFile;
import com.elrador.filesystem.FileSystemCallback;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The journal of file-system operations: one line per operation in the program's log.
 */
public class FSLogger {

    private static Log log = LogFactory.getLog(FSLogger.class);
    /**
     * Created when the class loads, so getLog needs no lock and always returns this one object.
     */
    private static final FSLogger instance = new FSLogger();

    public static FSLogger getLog() {
        return instance;
    }

    private FSLogger() {
    }

    /**
     * An operation on a file, about to be done.
     *
     * @param fromServer the server asked for it
     */
    public void journal(RemoteFile rf, FileSystemCallback.OP op, boolean fromServer) {
        // rf must not be null, because its remote path goes into the line.
        log.info(origin(fromServer) + " " + op + " " + rf.getRemotePath());
    }

    /**
     * An operation from one file to another (a move), and how it ended.
     */
    public void journal(RemoteFile rf, RemoteFile rf2, FileSystemCallback.OP op, FileSystemCallback.FsStatus status,
            boolean fromServer) {
        // Neither file may be null. A local move logs "local <op> <status> /a -> /b".
        log.info(origin(fromServer) + " " + op + " " + status + " " + rf.getRemotePath() + " -> " + rf2.getRemotePath());
    }

    private static String origin(boolean fromServer) {
        return fromServer ? "server" : "local";
    }
}
