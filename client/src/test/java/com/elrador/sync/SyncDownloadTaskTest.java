package com.elrador.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrador.app.Application;
import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A download pass over the files to sync, as the sync task runs it.
 */
public class SyncDownloadTaskTest {
    private static RemoteFileService rfService = RemoteFileService.getService();

    @BeforeClass
    public static void freshDatabase() throws Exception {
        rfService.resetCache();
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        madeAsMainMakesIt();
    }

    /** The running program, as main makes it, without starting its components. */
    static void madeAsMainMakesIt() throws Exception {
        // The constructor taking String[] is used through reflection.
        Constructor<Application> made = Application.class.getDeclaredConstructor(String[].class);
        made.setAccessible(true);
        Field instance = Application.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cast to Object, so the empty array is one argument and not spread as zero varargs.
        instance.set(null, made.newInstance((Object) new String[0]));
    }

    @AfterClass
    public static void close() throws Exception {
        DBServer.getInstance().shutdown();
    }

    @Test
    public void aLinkedFolderChangedOnTheServerEndsThePassInsteadOfStartingItOverAndOver() throws Exception {
        // a linked folder that the server reports changed is listed to sync, and a pass only
        // counts it done: it stays listed
        RemoteFile linked = rfService.getByPath("/Work", true);
        // The first save gives the row its id, which the watched ancestor then refers to.
        linked.setIsDir(true);
        assertTrue(linked.save());
        linked.setWatchedAncestorId(linked.getId());
        linked.setIsServerChanged(true);
        assertTrue(linked.save());
        // Listed because the server reports it changed.
        assertEquals(1, rfService.getFilesToSync(10).size());

        new SyncDownloadTask().runTask();
        // Still listed after the pass, which only counts it done.
        assertEquals(1, rfService.getFilesToSync(10).size());
    }
}
