package com.elrador.util;

import com.elrador.app.component.ComponentException;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.remote.ServerAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The program's log file: commons-logging writes through java.util.logging, and this adds a file
 * handler in the log folder. It also sends the log to the server and changes the log level when
 * the server asks.
 */
public class LogUtil implements StartupComponent {

    private static Log log = LogFactory.getLog(LogUtil.class);

    /**
     * FileHandler puts the generation number in place of %g: client0.log, client1.log.
     */
    private static final String LOG_PATTERN = "client%g.log";
    /**
     * A file rolls over past 5 MiB (5,242,880 bytes); with LOG_COUNT 2, at most about 10 MiB of
     * log is kept.
     */
    private static final int LOG_LIMIT = 5 * 1024 * 1024;
    private static final int LOG_COUNT = 2;
    /**
     * Each line starts with this 23-character stamp. parseTime reads exactly that prefix length,
     * so change the pattern and LineFormatter together.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern(TIME_PATTERN);

    private static LogUtil instance = new LogUtil();

    private FileHandler fileHandler;

    public static LogUtil getInstance() {
        return instance;
    }

    public static File getLogDirectory() {
        return new File(AppSettings.getConfigDirectory(), "logs");
    }

    /**
     * Generation 0 is the file written now, 1 the older one.
     */
    private static File getLogFile(int generation) {
        // Must give the same names FileHandler makes from LOG_PATTERN.
        return new File(getLogDirectory(), LOG_PATTERN.replace("%g", String.valueOf(generation)));
    }

    /**
     * Adds the file handler; again only when its file has gone (a reset of the local state
     * deletes the log folder).
     */
    public synchronized void startup() throws ComponentException {
        // A handler whose file is still there is left alone, so repeated startups add no second
        // handler.
        if (fileHandler != null && getLogFile(0).exists()) {
            return;
        }
        Logger root = Logger.getLogger("");
        // The old handler's file has gone; it is closed and removed so the root logger stops
        // writing to it.
        if (fileHandler != null) {
            root.removeHandler(fileHandler);
            fileHandler.close();
            fileHandler = null;
        }
        // FileHandler does not create a missing folder.
        getLogDirectory().mkdirs();
        try {
            // Append is true, so the lines of earlier runs stay in client0.log.
            fileHandler = new FileHandler(new File(getLogDirectory(), LOG_PATTERN).getPath(), LOG_LIMIT, LOG_COUNT, true);
        } catch (IOException e) {
            throw new ComponentException(e);
        }
        fileHandler.setFormatter(new LineFormatter());
        root.addHandler(fileHandler);
        log.info("Logging to " + getLogFile(0));
    }

    /**
     * Uploads the log lines of the last secs seconds.
     */
    public void sendLogsToServer(long secs, LogType type) {
        File upload = null;
        try {
            synchronized (this) {
                if (fileHandler != null) {
                    // Flushed under the same lock startup takes, so the newest records are on disk
                    // before the file is read.
                    fileHandler.flush();
                }
            }
            upload = File.createTempFile("log", ".log");
            // With secs = 600, only lines stamped in the last ten minutes are copied.
            writeLinesSince(System.currentTimeMillis() - secs * 1000, upload);
            // The copy carries the modification time of the newest log file.
            upload.setLastModified(getLogFile(0).lastModified());
            ServerAPI.getInstance().pushLog(upload, type.getValue());
            log.info("Sent the logs of the last " + secs + " s to the server (" + type + ")");
        } catch (IOException e) {
            log.error("Could not send the logs to the server", e);
        } finally {
            if (upload != null) {
                // The temporary copy is deleted whether or not the upload worked.
                upload.delete();
            }
        }
    }

    /**
     * Copies the lines stamped at or after since, oldest file first. A line without a stamp (a
     * stack trace) goes with the line before it.
     */
    private void writeLinesSince(long since, File out) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), StandardCharsets.UTF_8))) {
            // Generation 1 first, then 0, so the copy reads oldest to newest.
            for (int generation = LOG_COUNT - 1; generation >= 0; generation--) {
                File file = getLogFile(generation);
                if (!file.exists()) {
                    continue;
                }
                // Reset for each file: unstamped lines at the top of a file are skipped.
                boolean include = false;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        long time = parseTime(line);
                        if (time != -1) {
                            // Only a stamped line changes include; unstamped lines follow the
                            // decision of the last stamped one.
                            include = time >= since;
                        }
                        if (include) {
                            writer.write(line);
                            writer.newLine();
                        }
                    }
                }
            }
        }
    }

    private static long parseTime(String line) {
        // A line shorter than the pattern cannot hold a stamp.
        if (line.length() < TIME_PATTERN.length()) {
            return -1;
        }
        try {
            // Read in the system zone, the same zone LineFormatter writes in; a zone change
            // between writing and reading shifts the times.
            return LocalDateTime.parse(line.substring(0, TIME_PATTERN.length()), TIME_FORMAT)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            // -1 marks a line with no stamp, such as a line of a stack trace.
            return -1;
        }
    }

    /**
     * Sets the level of the root logger; takes java.util.logging names and the commons-logging
     * ones (trace, debug, info, warn, error, fatal).
     */
    public void changeLogLevelServer(String level) {
        Level newLevel;
        // Locale.ENGLISH keeps case mapping independent of the user's locale, so "INFO" stays
        // "info" under Turkish rules too. A null level throws.
        switch (level.toLowerCase(Locale.ENGLISH)) {
            case "trace":
                newLevel = Level.FINEST;
                break;
            case "debug":
                newLevel = Level.FINE;
                break;
            case "warn":
                newLevel = Level.WARNING;
                break;
            case "error":
            case "fatal":
                newLevel = Level.SEVERE;
                break;
            default:
                try {
                    // Covers "info", java.util.logging names such as FINER or ALL, and numbers
                    // such as "800".
                    newLevel = Level.parse(level.toUpperCase(Locale.ENGLISH));
                } catch (IllegalArgumentException e) {
                    log.warn("Unknown log level from the server: " + level);
                    return;
                }
        }
        // Only the root logger's level changes; handlers keep their own levels.
        Logger.getLogger("").setLevel(newLevel);
        log.info("Log level set to " + newLevel + " by the server");
    }

    /**
     * Why the log is sent: the client pushes it after critical errors, or the server asked.
     */
    public static enum LogType {
        CLIENT_PUSH,
        SERVER_PULL;

        public String getValue() {
            // Sent as "client_push" or "server_pull".
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * One line per record: time, level, logger, message; then the stack trace, if any.
     */
    private static class LineFormatter extends Formatter {
        @Override
        public String format(LogRecord record) {
            StringBuilder sb = new StringBuilder();
            // Same format and zone that parseTime reads; keep the two in step.
            sb.append(TIME_FORMAT.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(record.getMillis()), ZoneId.systemDefault())));
            sb.append(' ').append(record.getLevel().getName());
            sb.append(' ').append(record.getLoggerName());
            sb.append(" - ").append(formatMessage(record));
            sb.append(System.lineSeparator());
            if (record.getThrown() != null) {
                StringWriter trace = new StringWriter();
                // Stack trace lines carry no stamp, so writeLinesSince keeps them with their
                // record.
                record.getThrown().printStackTrace(new PrintWriter(trace));
                sb.append(trace);
            }
            return sb.toString();
        }
    }
}
