package com.elrador.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrador.app.Version;
import com.elrador.configuration.AppSettings;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.sync.SyncInfo;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.After;
import org.junit.Test;

/**
 * DBServer.startup on a database an older client left: it applies the missing steps, records the
 * latest version in the one Version row and keeps the data, which the classes then read.
 */
public class MigrationTest {
    private static RemoteFileService rfService = RemoteFileService.getService();

    @After
    public void close() throws Exception {
        // Each test starts the server itself. Shutting it down frees the files for the next test
        // to write through JDBC directly.
        DBServer.getInstance().shutdown();
        rfService.resetCache();
    }

    @Test
    public void databaseOfTheLastStepsIsBroughtUpToDate() throws Exception {
        // steps 29 and later need no migration dialog and no refetch
        createOldDatabase(29, "INSERT INTO Version (version) VALUES (29)",
                "INSERT INTO SyncInfo (lastSynced, lastSyncedActivities) VALUES (1234, 5)");
        // The old row keeps lastSyncedActivities. The column it lacked reads as UNSET.
        assertMigratedWithData();
        assertEquals(5, SyncInfoRow.read().getLastSyncedActivities());
        assertEquals(SyncInfo.UNSET, SyncInfoRow.read().getNextLastSynced());
    }

    @Test
    public void databaseFromBeforeVersionsIsBroughtUpToDate() throws Exception {
        // With NO_VERSION there is no Version row at all, and SyncInfo has only lastSynced.
        createOldDatabase(Version.NO_VERSION, "INSERT INTO SyncInfo (lastSynced) VALUES (1234)");
        assertMigratedWithData();
    }

    private static void assertMigratedWithData() throws Exception {
        rfService.resetCache();
        DBServer.getInstance().startup();

        assertEquals(SQLConstants.LATEST_VERSION, Version.getCurrentVersion().getVersion());
        // Exactly one Version row: an existing row is updated, never joined by another.
        assertEquals(Long.valueOf(1), DBServer.getInstance().read(Long.class, "SELECT COUNT(*) FROM Version", "count"));
        RemoteFile kept = rfService.getByPath("/kept.txt");
        assertEquals(42, kept.getServerSize());
        assertEquals(77, kept.getRemoteId());
        // Rows that existed before the column was added get NO_PARENT_ID.
        assertEquals(RemoteFile.NO_PARENT_ID, kept.getWatchedAncestorId()); // a column added later
        // the sync point, read back as the one row of SyncInfo
        assertEquals(1234, SyncInfoRow.read().getLastSynced());
    }

    /**
     * A database as a client at this version left it: the SQL of the steps before it, and a root
     * with one file.
     */
    private static void createOldDatabase(int version, String... rows) throws Exception {
        DBServer.getInstance().clearDB();
        Version at = new Version();
        at.setVersion(Version.NO_VERSION);
        // From NO_VERSION with true, this is the SQL of every step. From the given version with
        // false, it is only the steps after it.
        String all = SQLConstants.getSQL(at, true);
        // A negative version is taken as 0.
        at.setVersion(Math.max(version, 0));
        String later = SQLConstants.getSQL(at, false);
        // The full script must end with the later steps, so cutting them off leaves exactly the
        // steps up to the version. For example, at 29 the prefix holds steps up to 29.
        assertTrue(all.endsWith(later));

        // The driver is loaded by hand because DBServer is not running while the old database is
        // built.
        Class.forName("org.hsqldb.jdbcDriver");
        File db = new File(new File(AppSettings.getConfigDirectory(), "db"), "metadata");
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + db.getPath(), "sa", "")) {
            Statement s = c.createStatement();
            s.execute(all.substring(0, all.length() - later.length()));
            // The root goes in first and gets id 0, which kept.txt then names as its parent.
            s.execute("INSERT INTO RemoteFile (name, parentId, isDir, isDeleted) VALUES ('', -1, 1, 0)");
            s.execute("INSERT INTO RemoteFile (name, parentId, remoteId, serverSize, serverDigest, localDigest,"
                    + " isDir, isDeleted, isLocalChanged) VALUES ('kept.txt', 0, 77, 42, 'd', 'd', 0, 0, 0)");
            for (String row : rows) {
                s.execute(row);
            }
            // SHUTDOWN writes the files and closes the database, so DBServer.startup can open it.
            s.execute("SHUTDOWN");
        }
    }

    /** Reads the row as SyncInfo.getInstance() does the first time, without its cache. */
    private static class SyncInfoRow extends SyncInfo {
        /**
         * The subclass reaches getSyncInfo, so every call reads the row and none comes from a
         * cached instance.
         */
        static SyncInfo read() {
            return getSyncInfo();
        }
    }
}
