package com.elrador.util;

import com.elrador.configuration.AppSettings;
import com.elrador.file.RemoteFile;
import com.elrador.filesystem.FileSystemCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The journal of file-system operations: one line per operation, appended to fs-journal.log in
 * the log folder.
 */
public class FSLogger {

    private static Log log = LogFactory.getLog(FSLogger.class);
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
        write(origin(fromServer) + " " + op + " " + rf.getRemotePath());
    }

    /**
     * An operation from one file to another (a move), and how it ended.
     */
    public void journal(RemoteFile rf, RemoteFile rf2, FileSystemCallback.OP op, FileSystemCallback.FsStatus status,
            boolean fromServer) {
        write(origin(fromServer) + " " + op + " " + status + " " + rf.getRemotePath() + " -> " + rf2.getRemotePath());
    }

    private static String origin(boolean fromServer) {
        return fromServer ? "server" : "local";
    }

    private synchronized void write(String entry) {
        File journal = new File(new File(AppSettings.getConfigDirectory(), "logs"), "fs-journal.log");
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + entry + "\n";
        try {
            journal.getParentFile().mkdirs();
            Writer out = new FileWriter(journal, true);
            try {
                out.write(line);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            log.error("Could not write to the journal " + journal, e);
        }
    }
}
