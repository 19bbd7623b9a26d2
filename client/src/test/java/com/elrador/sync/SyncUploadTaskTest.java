/*
 * Checks that one upload run reaches locally changed folders past the first page. It saves 305
 * changed folders, holds a FileLock on the first one, runs SyncUploadTask, and then waits for the
 * last folder to be uploaded while the locked folder stays changed.
 */
package com.elrador.sync;

import static org.junit.Assert.assertTrue;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.FileLock;
import com.elrador.remote.SignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An upload pass over the local changes, which it reads in pages of 300, as the sync task runs it.
 */
public class SyncUploadTaskTest {
    private static RemoteFileService rfService = RemoteFileService.getService();

    @BeforeClass
    public static void signedIn() throws Exception {
        SignedIn.start("upload");
        SyncDownloadTaskTest.madeAsMainMakesIt();
    }

    @AfterClass
    public static void stop() throws Exception {
        SignedIn.stop();
    }

    @Test
    public void foldersOnTheSecondPageAreUploadedWhileOneOnTheFirstWaits() throws Exception {
        RemoteFile waiting = null;
        RemoteFile last = null;
        // The indices run from 0 to 304. At 300 per page, folders 300 to 304 are on the second
        // page, so "/Folder 304" is reached only after the first page.
        for (int i = 0; i < 305; i++) {
            last = rfService.getByPath(String.format("/Folder %03d", i), true);
            last.setIsDir(true);
            last.setIsLocalChanged(true);
            assertTrue(last.save());
            // This is set only on the first pass, so it holds "/Folder 000".
            waiting = waiting == null ? last : waiting;
        }
        FileLock lock = new FileLock(waiting);
        lock.acquire();
        try {
            new SyncUploadTask().runTask();
            // The loop stops as soon as the last folder is no longer marked changed, or after 60
            // seconds. The asserts below decide the result either way.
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
