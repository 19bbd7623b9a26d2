/*
 * Checks SyncManager's counting of cancels and resumes, and how resetSyncPriority chooses a file's
 * priority from its category. The files are RemoteFile objects with only an id set and are never
 * saved, and each test uses its own ids. The request registered in ServerAPI's shared
 * active-method map is removed in a finally block, and the last open cancel is resumed there too.
 */
package com.elrador.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.cache.FileCategory;
import com.elrador.file.RemoteFile;
import com.elrador.remote.ServerAPI;
import com.elrador.sync.SyncManager.SyncPriority;

import org.apache.http.client.methods.HttpGet;
import org.junit.Test;

/**
 * SyncManager's per-file cancelling of network work and the cache policy a file gets from its
 * category.
 */
public class SyncManagerTest {
    private final SyncManager sm = SyncManager.getInstance();

    private static RemoteFile file(long id) {
        RemoteFile rf = new RemoteFile();
        rf.setId(id);
        return rf;
    }

    @Test
    public void cancelsNestUntilEachIsResumedAndTheRunningRequestIsAborted() {
        RemoteFile rf = file(8101);
        RemoteFile sameRow = file(8101);
        HttpGet running = new HttpGet("http://127.0.0.1:9/api/download");
        // Registering the request under rf is what lets cancelNetworkIO find and abort it.
        ServerAPI.getInstance().getActiveMethods().put(rf, running);
        try {
            sm.cancelNetworkIO(rf);
            assertTrue(running.isAborted());
            // Cancels are counted per row id: sameRow is another object with id 8101, so there are
            // now two open cancels for that row.
            sm.cancelNetworkIO(sameRow);
            assertTrue("another instance of the row counts", sm.shouldStopOperation(sameRow));
            assertFalse(sm.shouldStopOperation(file(8102)));

            // Trace: two cancels minus one resume leaves one open; the second resume brings the
            // count to zero.
            sm.resumeNetworkIO(rf);
            assertTrue("one cancel is still open", sm.shouldStopOperation(rf));
            sm.resumeNetworkIO(rf);
            assertFalse(sm.shouldStopOperation(rf));
            // A resume at zero does nothing, so the next cancel stops the row again.
            sm.resumeNetworkIO(rf);
            sm.cancelNetworkIO(rf);
            assertTrue("an extra resume is not saved up", sm.shouldStopOperation(rf));
        } finally {
            // This resume balances the last cancel, so row 8101 is not left stopped for other
            // tests.
            sm.resumeNetworkIO(rf);
            ServerAPI.getInstance().getActiveMethods().remove(rf);
        }
        assertFalse(sm.shouldStopOperation(rf));
    }

    @Test
    public void musicAndPhotosAreFetchedOnDemandOtherFilesKeptAndTheUsersChoiceStays() {
        RemoteFile song = file(8201);
        song.setCategory(FileCategory.Music.getValue());
        // Music with no earlier choice becomes ON_DEMAND, which is not an inflate priority.
        song.resetSyncPriority();
        assertEquals(SyncPriority.ON_DEMAND.getPriority(), song.getSyncPriority());
        assertFalse(SyncPriority.isInflatePriority(song));

        RemoteFile doc = file(8202);
        doc.setCategory(FileCategory.Other.getValue());
        doc.resetSyncPriority();
        assertTrue(SyncPriority.isInflatePriority(doc));
        assertFalse(SyncPriority.isSetToManualDeflate(doc));

        RemoteFile photo = file(8203);
        photo.setCategory(FileCategory.Photo.getValue());
        // The plain reset keeps a MANUAL_SYNC choice, while resetSyncPriority(true) replaces it
        // with the photo default, which is not inflate.
        photo.setSyncPriority(SyncPriority.MANUAL_SYNC.getPriority());
        photo.resetSyncPriority();
        assertTrue("a file the user keeps stays kept", SyncPriority.isInflatePriority(photo));
        photo.resetSyncPriority(true);
        assertFalse(SyncPriority.isInflatePriority(photo));

        // MANUAL_DEFLATE counts as a manual deflate and never as inflate.
        photo.setSyncPriority(SyncPriority.MANUAL_DEFLATE.getPriority());
        assertTrue(SyncPriority.isSetToManualDeflate(photo));
        assertFalse(SyncPriority.isInflatePriority(photo));
    }
}
