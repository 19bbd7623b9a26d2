package com.elrador.sync;

import static org.junit.Assert.assertTrue;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.FileLock;
import com.elrador.remote.Authentication;
import com.elrador.remote.ServerAPI;
import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import storageserver.StorageServer;

/**
 * An upload pass over the local changes, which it reads in pages of 300, as the sync task runs it.
 */
public class SyncUploadTaskTest {
    private static final String EMAIL = "user@example.com";

    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;
    private static StorageServer server;

    @BeforeClass
    public static void signedIn() throws Exception {
        dir = Files.createTempDirectory("upload").toFile();
        server = StorageServer.start(0, new File(dir, "server"), Map.of(EMAIL, "secret"));
        AppSettings.setDebugHost("127.0.0.1:" + server.getPort());
        ServerAPI.reset();
        Authentication.getInstance().login(EMAIL, "secret");
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        rfService.resetCache();
        SyncDownloadTaskTest.madeAsMainMakesIt();
    }

    @AfterClass
    public static void stop() throws Exception {
        UserSettings.setToken("");
        UserSettings.save();
        DBServer.getInstance().shutdown();
        rfService.resetCache();
        ServerAPI.reset();
        server.stop();
        FileUtility.delete(dir);
    }

    @Test
    public void foldersOnTheSecondPageAreUploadedWhileOneOnTheFirstWaits() throws Exception {
        RemoteFile waiting = null;
        RemoteFile last = null;
        for (int i = 0; i < 305; i++) {
            last = rfService.getByPath(String.format("/Folder %03d", i), true);
            last.setIsDir(true);
            last.setIsLocalChanged(true);
            assertTrue(last.save());
            waiting = waiting == null ? last : waiting;
        }
        FileLock lock = new FileLock(waiting);
        lock.acquire();
        try {
            new SyncUploadTask().runTask();
            long end = System.currentTimeMillis() + 60000;
            while (last.reload().getIsLocalChanged() && System.currentTimeMillis() < end) {
                Thread.sleep(250);
            }
            assertTrue(last.reload().isOnServer());
            assertTrue(waiting.reload().getIsLocalChanged());
        } finally {
            lock.release();
        }
    }
}
