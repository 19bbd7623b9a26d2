/*
 * Checks that a stored computer naming is completed by the startup operations. Class setup starts
 * a local StorageServer in a temporary folder with one account, points the client at it and resets
 * the API, the cache and the database. The test names the computer "Old", gets its watched root
 * folder and saves a naming to "Studio" without running it. It then runs performStartupOps and
 * waits for any "UpdateComputer" thread. Teardown restores the earlier name and takes everything
 * down.
 */
package com.elrador.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrador.configuration.AppSettings;
import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.file.SpecialFile;
import com.elrador.remote.ServerAPI;
import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import storageserver.StorageServer;

/**
 * A naming of this computer that a crash left stored is finished at the next start: its folder
 * under Linked Folders and the setting take the new name.
 */
public class ComputerNamingOperationTest {
    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;
    private static StorageServer server;
    private static String nameBefore;

    @BeforeClass
    public static void freshDatabase() throws Exception {
        dir = Files.createTempDirectory("naming").toFile();
        // The port is read back from the server on the next line rather than fixed here.
        server = StorageServer.start(0, dir, Map.of("user@example.com", "secret"));
        AppSettings.setDebugHost("127.0.0.1:" + server.getPort());
        ServerAPI.reset();
        // The name is kept so that close() can put it back after the test renames the computer.
        nameBefore = AppSettings.getComputerName(false);
        rfService.resetCache();
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
    }

    @AfterClass
    public static void close() throws Exception {
        AppSettings.setActualComputerName(nameBefore);
        DBServer.getInstance().shutdown();
        rfService.resetCache();
        ServerAPI.reset();
        // The server stops before its data folder is deleted.
        server.stop();
        FileUtility.delete(dir);
    }

    @Test
    public void storedNamingRenamesTheComputersFolderAtStartup() throws Exception {
        AppSettings.setActualComputerName("Old");
        SpecialFile.getOrganizationalWatchedRoot(true);
        // This folder is taken while the name is still "Old". Finding the same id at "/Linked
        // Folders/Studio" later shows that the folder was renamed, not recreated.
        RemoteFile folder = rfService.getWatchedRoot(true);
        // Saving only stores the operation, as a crash would leave it. performStartupOps is what
        // carries it out.
        assertTrue(new ComputerNamingOperation("Studio").save());

        rfService.performStartupOps();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("UpdateComputer")) {
                t.join(); // the server is told before it stops
            }
        }

        assertEquals("Studio", AppSettings.getComputerName(false));
        assertEquals(folder.getId(), rfService.getByPath("/Linked Folders/Studio").getId());
        // An empty list means the finished naming was not left stored for the next start.
        assertEquals(List.of(), TransactionalOperation.getByAction(ComputerNamingOperation.class,
                TransactionalOperation.Action.COMPUTER_NAMING));
    }
}
