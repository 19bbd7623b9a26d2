/*
 * Runs against a database cleared and started once for the class. One test checks the schema
 * version a fresh start records. The other takes a RemoteFile through save, lookup, change and
 * delete. Calls to resetCache between steps make the service read rows from the database instead
 * of returning objects it already holds.
 */
package com.elrador.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrador.app.Version;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The database as DBServer starts it, and RemoteFile rows through RemoteFileService.
 */
public class DatabaseTest {
    private static RemoteFileService rfService = RemoteFileService.getService();

    @BeforeClass
    public static void freshDatabase() throws Exception {
        // The cache is reset before the database is cleared, so no RemoteFile objects from earlier
        // work are handed out against the fresh rows.
        rfService.resetCache();
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
    }

    @AfterClass
    public static void close() throws Exception {
        DBServer.getInstance().shutdown();
    }

    @Test
    public void freshDatabaseIsCreatedAtTheLatestVersion() {
        assertEquals(SQLConstants.LATEST_VERSION, Version.getCurrentVersion().getVersion());
    }

    @Test
    public void remoteFileIsSavedFoundChangedAndDeleted() {
        RemoteFile root = rfService.getRemoteRoot();
        root.setIsWritable(true);
        assertTrue(root.save());
        RemoteFile folder = rfService.getByPath("/Notes", true);
        folder.setIsDir(true);
        folder.setIsWritable(true);
        assertTrue(folder.save());
        RemoteFile file = rfService.getByPath("/Notes/todo.txt", true);
        file.setServerSize(42);
        assertTrue(file.save());

        rfService.resetCache();
        RemoteFile found = rfService.getByPath("/Notes", "todo.txt");
        assertNotNull(found);
        assertEquals(file.getId(), found.getId());
        assertEquals(42, found.getServerSize());
        // A lookup by a path in other letter case finds the same row.
        assertEquals(found, rfService.getByPath("/notes/TODO.txt"));

        found.setServerSize(7);
        assertTrue(found.save());
        rfService.resetCache();
        assertEquals(7, rfService.getById(file.getId()).getServerSize());

        assertTrue(found.delete());
        rfService.resetCache();
        // After delete the row is gone by id, and the folder's children no longer include it.
        assertNull(rfService.getById(file.getId()));
        assertFalse(rfService.getByPath("/Notes").getChildren().contains(found));
    }
}
