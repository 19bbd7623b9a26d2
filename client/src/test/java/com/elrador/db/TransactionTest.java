package com.elrador.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrador.app.component.ShutdownRequest;
import com.elrador.configuration.AppSettings;
import com.elrador.file.RemoteFileService;
import com.elrador.transactions.TransactionException;
import com.elrador.transactions.TransactionalOperation;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import net.sf.persist.annotations.Table;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DBServer's nested transactions and TransactionalOperation.start(), which keeps the stored
 * operation for the next start when it is aborted or the program is asked to stop. What is
 * committed is what outlives a crash of the database.
 */
public class TransactionTest {
    /**
     * The tests share one server and one TransactionalOperation table, so each test deletes the
     * rows it keeps.
     */
    private static final DBServer db = DBServer.getInstance();

    /** An operation whose work throws what it is given. */
    @Table(name = "TransactionalOperation")
    public static class Op extends TransactionalOperation {
        /**
         * Null means the work succeeds.
         */
        Exception thrown;

        /**
         * The mapper builds loaded rows through this constructor.
         */
        public Op() {
        }

        Op(Exception thrown) {
            // Every Op is a RENAME, which is what ids() selects on.
            super(0, Action.RENAME);
            this.thrown = thrown;
        }

        @Override
        public void doOperation() throws Exception {
            if (thrown != null) {
                throw thrown;
            }
        }
    }

    @BeforeClass
    public static void freshDatabase() throws Exception {
        RemoteFileService.getService().resetCache();
        db.clearDB();
        db.startup();
    }

    @AfterClass
    public static void close() throws Exception {
        db.shutdown();
        RemoteFileService.getService().resetCache();
    }

    @Test
    public void nestedTransactionsCommitAtTheOutermostFinish() throws Exception {
        // the save is a transaction of its own, nested in this one: its finish commits nothing
        db.startTransaction();
        assertTrue(new Op(null).save());
        // The crash comes while the outer transaction is still open, so the nested save's insert
        // is lost.
        crash();
        db.finishTransaction();
        // The finish after the restart brings nothing back.
        assertEquals(List.of(), ids());

        // the outermost finish commits, and statements outside transactions commit as they run
        db.startTransaction();
        Op kept = new Op(null);
        assertTrue(kept.save());
        db.finishTransaction();
        kept.setDestPath("/b");
        // An update outside any transaction commits as it runs, so "/b" survives the crash below.
        assertTrue(kept.update());
        crash();
        assertEquals(List.of(kept.getId()), ids());
        assertEquals("/b", TransactionalOperation.getByAction(Op.class, TransactionalOperation.Action.RENAME).get(0).getDestPath());
        // Left in place, the row would show up in the other test's ids().
        kept.delete();
    }

    @Test
    public void startKeepsTheOperationWhenAbortedOrStoppedAndFinishesItsTransaction() throws Exception {
        Op aborted = new Op(new TransactionException());
        assertTrue(aborted.save());
        // A TransactionException is swallowed and the row stays for the next start.
        aborted.start();

        ShutdownRequest stop = new ShutdownRequest("stop");
        Op stopped = new Op(stop);
        assertTrue(stopped.save());
        try {
            // A ShutdownRequest comes back out as the same object, and the row stays.
            stopped.start();
            fail("the shutdown request was swallowed");
        } catch (ShutdownRequest e) {
            assertSame(stop, e);
        }

        Op failed = new Op(new IllegalStateException("broken"));
        assertTrue(failed.save());
        try {
            // Any other exception is rethrown and the row is removed.
            failed.start();
            fail("the failure was swallowed");
        } catch (IllegalStateException e) {
            // the operation is dropped: it would fail again
        }
        Op done = new Op(null);
        assertTrue(done.save());
        // A successful run removes its row.
        done.start();

        // what start() did is committed, and what follows it too
        Op after = new Op(null);
        assertTrue(after.save());
        // Had start() left a transaction open, this save would be uncommitted and lost in the
        // crash.
        crash();
        // Only aborted and stopped remain of those four, in the order they were saved.
        assertEquals(List.of(aborted.getId(), stopped.getId(), after.getId()), ids());
        after.delete();
        aborted.delete();
        stopped.delete();
    }

    private static List<Long> ids() {
        List<Long> ids = new ArrayList<Long>();
        for (Op op : TransactionalOperation.getByAction(Op.class, TransactionalOperation.Action.RENAME)) {
            ids.add(op.getId());
        }
        return ids;
    }

    /**
     * Stops the database as a crash would, with no commit and no checkpoint, and opens it again.
     */
    private static void crash() throws Exception {
        File file = new File(new File(AppSettings.getConfigDirectory(), "db"), "metadata");
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + file.getPath(), "sa", "")) {
            // HSQLDB stops at once with no checkpoint. On reopening, only committed statements
            // come back.
            c.createStatement().execute("SHUTDOWN IMMEDIATELY");
        }
        // DBServer is closed as well, so startup opens the files afresh.
        db.shutdown();
        db.startup();
    }
}
