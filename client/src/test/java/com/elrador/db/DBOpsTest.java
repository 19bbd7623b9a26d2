package com.elrador.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.sync.DelayedSyncDeleteOp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mapping rules the stored classes rely on: which save inserts and which updates, the unique
 * (parent, name) key of RemoteFile, and equality of loaded copies. Each table a test counts rows
 * of is used by that test only, on a database made fresh for this class.
 */
public class DBOpsTest {
    /**
     * Shared by all tests of the class. Its cache outlives a test, so it is reset around the
     * database's lifetime.
     */
    private static RemoteFileService rfService = RemoteFileService.getService();

    @BeforeClass
    public static void freshDatabase() throws Exception {
        // The cache is dropped before the database is cleared, so no RemoteFile cached by an
        // earlier class stands for a row that is gone.
        rfService.resetCache();
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
    }

    @AfterClass
    public static void close() throws Exception {
        DBServer.getInstance().shutdown();
        rfService.resetCache();
    }

    @Test
    public void rowsWithIdZeroAreUpdatedNotInsertedAgain() {
        RemoteFile root = rfService.getRemoteRoot();
        // The root is stored with id 0, so id 0 cannot mean "not yet inserted".
        assertEquals(0, root.getId());

        // the first op gets id 0; a second addOp for the file finds it by type and file id
        // (the type bound as its number) and updates it
        DelayedSyncDeleteOp op = DelayedSyncDeleteOp.addOp(root, info(1));
        assertEquals(0, op.getId());
        DelayedSyncDeleteOp again = DelayedSyncDeleteOp.addOp(root, info(2));
        // addOp gives a new object, not the first one, yet equal to it, since both carry id 0.
        assertNotSame(op, again);
        assertEquals(op, again);
        // the object made in code is not new any more either
        op.setAdditionalInfo(info(3));
        // true here is an update. The single row below shows there was no second insert.
        assertTrue(op.save());
        List<DelayedSyncDeleteOp> ops = DelayedSyncDeleteOp.getOps();
        assertEquals(1, ops.size());
        // The value was put as a long, so it must come back as a Long: an Integer 3 would not
        // equal 3L.
        assertEquals(3L, ops.get(0).getAdditionalInfo().get("content_last_mod"));

        // equal means same class and id: the root and the op both have id 0
        assertNotEquals(root, ops.get(0));
    }

    @Test
    public void insertTakesOverADeletedRowWithTheSameParentAndNameButNoLiveOne() {
        RemoteFile docs = rfService.getByPath("/Docs", true);
        docs.setIsDir(true);
        assertTrue(docs.save());
        RemoteFile old = rfService.getByPath("/Docs/a.txt", true);
        assertTrue(old.save());
        old.setIsDeleted(true);
        assertTrue(old.save());

        // the key ignores case: the plain insert is refused and the deleted row is taken over
        RemoteFile again = docs.validateAndCreate("A.TXT", true);
        assertTrue(again.save());
        assertEquals(old.getId(), again.getId());
        // One child: the deleted row was reused, not joined by a second row.
        assertEquals(1, rfService.getChildrenById(docs.getId(), true).size());
        // The lookup now reads the row, which shows the saved name replaced "a.txt".
        rfService.resetCache();
        assertEquals("A.TXT", rfService.getByPath("/Docs/A.TXT").getName());

        // a live row with the name is not taken over
        assertTrue(rfService.getByPath("/Docs/b.txt", true).save());
        RemoteFile duplicate = docs.validateAndCreate("B.txt", true);
        // A refused insert returns false rather than throwing, and the object stays new.
        assertFalse(duplicate.save());
        assertTrue(duplicate.isNewEntry());
        assertEquals(2, rfService.getChildrenById(docs.getId(), true).size());
    }

    /**
     * Values are boxed as Long.
     */
    private static Map<String, Object> info(long lastModified) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("content_last_mod", lastModified);
        return info;
    }
}
