package com.elrador.db;

import com.elrador.app.Version;
import com.elrador.app.component.ComponentException;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.sync.SyncInfo;
import com.elrador.ui.MigrationDialog;
import com.elrador.util.FileUtility;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The local database: an HSQLDB file database in the config folder, opened in this process. One
 * connection serves every thread through one lock, held for one statement at a time: a
 * transaction doesn't keep it, as its thread takes file locks in between that other threads hold
 * while they read and save rows. While any thread is inside a transaction the connection doesn't
 * commit each statement; each thread's outermost transaction commits when it finishes.
 * Statements are prepared once per query text. Startup opens the database and creates or
 * migrates it; shutdown closes it.
 */
public class DBServer implements StartupComponent, ShutdownComponent {

    private static Log log = LogFactory.getLog(DBServer.class);

    private static final String DB_NAME = "metadata";

    private static DBServer instance;

    /**
     * Reentrant, because locked methods call others that lock again: prepare inside
     * executeUpdateCount, describeTable inside getMapping.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Volatile because isOpen() reads it without the lock.
     */
    private volatile Connection connection;
    /**
     * One statement per SQL text, shared by all threads. Binding and executing must happen in one
     * hold of the lock.
     */
    private Map<String, PreparedStatement> statements = new HashMap<String, PreparedStatement>();
    /** How deep each thread is nested in transactions. */
    private final ThreadLocal<Integer> transactionDepth = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 0;
        }
    };
    /** How many threads are inside a transaction. */
    private int openTransactions = 0;

    public static synchronized DBServer getInstance() {
        if (instance == null) {
            instance = new DBServer();
        }
        return instance;
    }

    private DBServer() {
    }

    /**
     * Opens the database once (later calls, e.g. on AUTHENTICATED, find it open), creates or
     * migrates the schema and records the schema version.
     */
    public synchronized void startup() throws ComponentException {
        // Synchronized so that two startups can't open or migrate at once.
        Version version;
        lock();
        try {
            // Already open: nothing is migrated or recorded again. The finally block still
            // unlocks.
            if (connection != null) {
                return;
            }
            Class.forName("org.hsqldb.jdbcDriver");
            connection = DriverManager.getConnection("jdbc:hsqldb:file:" + new File(getDBDirectory(), DB_NAME).getPath(), "sa", "");
            if (tableExists("Version")) {
                version = Version.getCurrentVersion();
            } else {
                version = new Version();
                version.setVersion(Version.NO_VERSION);
            }
            // An equal or newer version is left as is, and no migration code runs.
            if (version.getVersion() >= SQLConstants.LATEST_VERSION) {
                return;
            }
            // With no version, the base tables exist only in a database from before versioning.
            boolean initialize = version.getVersion() == Version.NO_VERSION && !tableExists("RemoteFile");
            String sql = SQLConstants.getSQL(version, initialize);
            log.info("Migrating the database from version " + version.getVersion() + " to " + SQLConstants.LATEST_VERSION);
            // The whole migration script runs in one execute call.
            Statement statement = connection.createStatement();
            try {
                statement.execute(sql);
            } finally {
                statement.close();
            }
            // the schema changed: prepare and map everything again
            closeStatements();
        } catch (Exception e) {
            // closed again, so that the next startup tries anew
            close();
            throw new ComponentException(e);
        } finally {
            unlock();
        }

        // The lock is released before this point: the migrators go through DBOps and DBServer,
        // which take the lock for one statement at a time.
        MigrationDialog dialog = SQLConstants.needToShowUI(version) ? MigrationDialog.open() : null;
        // Runs even without a dialog.
        SQLConstants.runCode(version, dialog);
        if (dialog != null) {
            dialog.close();
        }

        // The next metadata pull starts from scratch.
        if (SQLConstants.needReloadData(version)) {
            SyncInfo syncInfo = SyncInfo.getInstance();
            if (!syncInfo.firstSync()) {
                syncInfo.setLastSynced(0);
                syncInfo.save();
            }
        }

        // The version is recorded only after the SQL, the migrators and the sync reset. If
        // anything stops earlier, the old version stays, and the next startup migrates from it
        // again.
        version.setVersion(SQLConstants.LATEST_VERSION);
        if (!version.save()) {
            throw new ComponentException(new SQLException("could not record the database version"));
        }
    }

    /**
     * Closes the database (SHUTDOWN writes it out), with what transactions in progress did so far.
     */
    public void shutdown() throws ComponentException {
        // Under the lock, so no statement runs while the connection closes.
        lock();
        try {
            close();
        } finally {
            unlock();
        }
    }

    /**
     * Drops all data: the open database is shut down and its files deleted, and the next
     * startup creates it anew. Before the database is open this only deletes the files.
     */
    public void clearDB() {
        lock();
        try {
            // Closed first, so the database files are no longer open when they are deleted.
            close();
            FileUtility.delete(getDBDirectory());
        } finally {
            unlock();
        }
    }

    /** Whether the database is open (from startup until shutdown). */
    public boolean isOpen() {
        return connection != null;
    }

    /**
     * Starts a transaction, or nests in the one this thread is in.
     */
    public void startTransaction() {
        // The depth is counted per thread without the lock; only the outermost start takes the
        // lock.
        int depth = transactionDepth.get();
        transactionDepth.set(depth + 1);
        if (depth > 0) {
            return;
        }
        lock();
        try {
            // The first thread to enter a transaction turns auto-commit off for everyone on the
            // shared connection.
            if (openTransactions++ == 0 && connection != null) {
                connection.setAutoCommit(false);
            }
        } catch (SQLException e) {
            // Depth and count stay raised after a failure, so finishTransaction() must still be
            // called, e.g. in a finally block.
            log.error("Could not start a transaction", e);
        } finally {
            unlock();
        }
    }

    /**
     * Ends the innermost transaction; the outermost one commits.
     */
    public void finishTransaction() {
        int depth = transactionDepth.get() - 1;
        transactionDepth.set(depth);
        if (depth > 0) {
            return;
        }
        lock();
        try {
            if (connection != null) {
                // The commit is on the shared connection, so it also commits what other threads in
                // transactions have done so far.
                connection.commit();
                // Auto-commit comes back only when the last thread in a transaction leaves.
                if (openTransactions == 1) {
                    connection.setAutoCommit(true);
                }
            }
        } catch (SQLException e) {
            log.error("Could not commit a transaction", e);
        } finally {
            // Lowered even when the commit fails, so the count keeps matching the threads.
            openTransactions--;
            unlock();
        }
    }

    public <T> T read(Class<T> c, PreparedStatement statement, String failInfo, Object... params) {
        List<T> list = readList(c, statement, failInfo, params);
        // Null both for no rows and for a failed query.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> T read(Class<T> c, String sql, String failInfo, Object... params) {
        return read(c, prepare(sql), failInfo, params);
    }

    public <T> List<T> readList(Class<T> c, String sql, String failInfo, Object... params) {
        return readList(c, prepare(sql), failInfo, params);
    }

    /**
     * The rows of the query as objects of class c: beans of a mapped class, or the first column
     * as a Long, Integer (long.class, int.class too), String or CountData (an aggregate over no
     * rows counts 0). Null when the query fails, after logging failInfo.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> readList(Class<T> c, PreparedStatement statement, String failInfo, Object... params) {
        String[] labels;
        List<Object[]> rows = new ArrayList<Object[]>();
        lock();
        try {
            if (statement == null) {
                throw new SQLException("no statement");
            }
            // Bound and run within the lock, because another thread may use the same statement.
            bind(statement, params);
            ResultSet rs = statement.executeQuery();
            try {
                ResultSetMetaData md = rs.getMetaData();
                labels = new String[md.getColumnCount()];
                for (int i = 0; i < labels.length; i++) {
                    // Upper-cased to match the mapping's column keys.
                    labels[i] = md.getColumnLabel(i + 1).toUpperCase(Locale.ENGLISH);
                }
                while (rs.next()) {
                    Object[] row = new Object[labels.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            log.error(failInfo, e);
            return null;
        } finally {
            unlock();
        }

        // The objects are built after the result set is closed and the lock released: setters
        // and hooks may query again.
        try {
            // long.class and int.class are primitive, so they go through convert like Long and
            // Integer.
            if (c != CountData.class && c != String.class && !c.isPrimitive() && !Number.class.isAssignableFrom(c)) {
                return DBOps.hydrate(c, labels, rows);
            }
            List<T> list = new ArrayList<T>();
            for (Object[] row : rows) {
                if (c == CountData.class) {
                    CountData count = new CountData();
                    // A SUM over no rows is null and counts 0.
                    count.setCount(row[0] == null ? 0 : ((Number) row[0]).longValue());
                    list.add((T) count);
                } else {
                    // Only the first column is used.
                    list.add((T) DBOps.convert(row[0], c));
                }
            }
            return list;
        } catch (Exception e) {
            log.error(failInfo, e);
            return null;
        }
    }

    /**
     * Runs an update, insert or delete. True when it ran, whether or not it changed a row.
     */
    public boolean executeUpdate(String sql, String failInfo, Object... params) {
        try {
            executeUpdateCount(sql, params);
            return true;
        } catch (SQLException e) {
            log.error(failInfo, e);
            return false;
        }
    }

    /**
     * The statement for this SQL, prepared once; null (logged) when the database isn't open or
     * the SQL doesn't prepare.
     */
    PreparedStatement prepare(String sql) {
        lock();
        try {
            PreparedStatement statement = statements.get(sql);
            if (statement == null) {
                if (connection == null) {
                    throw new SQLException("the database is not open");
                }
                statement = connection.prepareStatement(sql);
                statements.put(sql, statement);
            }
            return statement;
        } catch (SQLException e) {
            log.error("Could not prepare " + sql, e);
            return null;
        } finally {
            unlock();
        }
    }

    /** Runs an update and returns how many rows it changed. */
    int executeUpdateCount(String sql, Object... params) throws SQLException {
        lock();
        try {
            // The lock spans prepare, bind and execute, so no other thread can rebind the shared
            // statement in between.
            PreparedStatement statement = prepare(sql);
            if (statement == null) {
                throw new SQLException("could not prepare " + sql);
            }
            bind(statement, params);
            return statement.executeUpdate();
        } finally {
            unlock();
        }
    }

    /** The last value this connection's inserts gave an IDENTITY column. */
    Long identity() throws SQLException {
        // Only correct while the caller holds the lock from its insert to here; insert() does.
        Long id = read(Long.class, "CALL IDENTITY()", "Could not read the new id");
        if (id == null) {
            throw new SQLException("no identity");
        }
        return id;
    }

    /**
     * Fills the names of the table's columns and of its primary key (upper case) and returns
     * its IDENTITY column, or null.
     */
    String describeTable(String table, List<String> columns, List<String> keys) throws SQLException {
        lock();
        try {
            if (connection == null) {
                throw new SQLException("the database is not open");
            }
            String identity = null;
            Statement statement = connection.createStatement();
            try {
                // WHERE 1=0 returns the column metadata with no rows.
                ResultSet rs = statement.executeQuery("SELECT * FROM " + table + " WHERE 1=0");
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String column = md.getColumnName(i).toUpperCase(Locale.ENGLISH);
                    columns.add(column);
                    // If several columns are auto-increment, the last one is taken.
                    if (md.isAutoIncrement(i)) {
                        identity = column;
                    }
                }
                rs.close();
            } finally {
                statement.close();
            }
            // Metadata lookups match the stored names, which HSQLDB keeps upper case for unquoted
            // identifiers.
            ResultSet rs = connection.getMetaData().getPrimaryKeys(null, null, table.toUpperCase(Locale.ENGLISH));
            while (rs.next()) {
                keys.add(rs.getString("COLUMN_NAME").toUpperCase(Locale.ENGLISH));
            }
            rs.close();
            // A table without a primary key but with an IDENTITY column uses that column as its
            // key.
            if (keys.isEmpty() && identity != null) {
                keys.add(identity);
            }
            return identity;
        } finally {
            unlock();
        }
    }

    void lock() {
        lock.lock();
    }

    void unlock() {
        lock.unlock();
    }

    private File getDBDirectory() {
        return new File(AppSettings.getConfigDirectory(), "db");
    }

    private boolean tableExists(String table) throws SQLException {
        DatabaseMetaData md = connection.getMetaData();
        ResultSet rs = md.getTables(null, null, table.toUpperCase(Locale.ENGLISH), null);
        try {
            return rs.next();
        } finally {
            rs.close();
        }
    }

    private void bind(PreparedStatement statement, Object[] params) throws SQLException {
        // Cleared so that no value from an earlier call is left bound.
        statement.clearParameters();
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
    }

    private void closeStatements() {
        for (PreparedStatement statement : statements.values()) {
            try {
                statement.close();
            } catch (SQLException e) {
                // closing anyway
            }
        }
        statements.clear();
        DBOps.clearMappings();
    }

    /** Shuts the open database down; called under the lock. */
    private void close() {
        if (connection == null) {
            return;
        }
        closeStatements();
        try {
            // Auto-commit off means a transaction is in progress; its work so far is committed.
            if (!connection.getAutoCommit()) {
                connection.commit();
            }
            Statement statement = connection.createStatement();
            statement.execute("SHUTDOWN");
            statement.close();
            connection.close();
            log.info("Database shut down");
        } catch (SQLException e) {
            log.error("Error shutting down the database", e);
        }
        // Null even when shutting down failed, so the database counts as closed.
        connection = null;
    }
}
