package com.elrador.db;

import com.elrador.io.ProgressDispatcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Java part of a schema migration step. It reports its progress to the listeners (the
 * migration dialog) and runs after the step's SQL.
 */
public abstract class CodeMigrator extends ProgressDispatcher implements Runnable {

    private static Log log = LogFactory.getLog(CodeMigrator.class);

    /**
     * The text the migration dialog shows while this migrator runs.
     */
    public abstract String getMigrationTitle();

    /**
     * The migrator's work. Anything it throws is caught and logged by run().
     */
    public abstract void safeRun();

    /**
     * Runs the migration; what it throws is logged, so one failed migrator doesn't stop the start.
     */
    public void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            log.error("Error in migration: " + getMigrationTitle(), t);
        }
    }
}
