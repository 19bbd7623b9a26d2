/*
 * Exercises FileLock, whose objects made for the same RemoteFile share one lock. A thread holding
 * it can take it again through another FileLock object. Each test uses its own file id, and its
 * timeout turns a deadlock into a failure. Another thread's Thread.State shows when it is blocked
 * in acquire, so the main thread acts only after that point.
 */
package com.elrador.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.file.RemoteFile;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The per-file lock that guards a file's row while it is reloaded, changed and saved.
 */
public class FileLockTest {

    /**
     * A bare RemoteFile with just an id, never saved, so these tests need no database.
     */
    private static RemoteFile file(long id) {
        RemoteFile rf = new RemoteFile();
        rf.setId(id);
        return rf;
    }

    /** Waits until the thread blocks in acquire(). */
    private static void awaitWaiting(Thread t) throws InterruptedException {
        // Polls every five milliseconds for up to five seconds; the assertion after the loop fails
        // if the thread never reaches WAITING by then.
        long end = System.currentTimeMillis() + 5000;
        while (t.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertEquals(Thread.State.WAITING, t.getState());
    }

    @Test(timeout = 10000)
    public void theHolderTakesItAgainAndExtraReleasesDoNothing() {
        RemoteFile rf = file(9001);
        FileLock outer = new FileLock(rf);
        FileLock inner = new FileLock(rf);
        outer.acquire();
        inner.acquire();
        // Releasing more often than acquiring, and releasing through an object that never
        // acquired, must both leave the outer hold in place.
        inner.release();
        inner.release();
        new FileLock(rf).release();
        assertTrue("the outer acquisition still holds it", FileLock.isLocked(rf));
        outer.release();
        assertFalse(FileLock.isLocked(rf));
        // A release when the file is already unlocked changes nothing.
        outer.release();
        assertFalse(FileLock.isLocked(rf));
    }

    @Test(timeout = 10000)
    public void anotherThreadWaitsUntilTheHolderReleases() throws Exception {
        final RemoteFile rf = file(9002);
        final CountDownLatch otherFileTaken = new CountDownLatch(1);
        final CountDownLatch taken = new CountDownLatch(1);
        FileLock mine = new FileLock(rf);
        mine.acquire();
        Thread other = new Thread(() -> {
            // The other thread takes a different file's lock first, which shows that holding one
            // file's lock blocks nobody on another file.
            FileLock unrelated = new FileLock(file(9003));
            unrelated.acquire();
            otherFileTaken.countDown();
            unrelated.release();
            FileLock lock = new FileLock(rf);
            lock.acquire();
            taken.countDown();
            lock.release();
        });
        other.start();
        assertTrue("another file's lock is free", otherFileTaken.await(5, TimeUnit.SECONDS));
        awaitWaiting(other);
        // A count still at 1 means the other thread has not got past acquire while the lock is
        // held here.
        assertEquals(1, taken.getCount());
        mine.release();
        assertTrue(taken.await(5, TimeUnit.SECONDS));
        other.join();
        assertFalse(FileLock.isLocked(rf));
    }

    @Test(timeout = 10000)
    public void forceUnlockLetsAWaiterInAndTheOldHoldersReleaseKeepsItsLock() throws Exception {
        final RemoteFile rf = file(9004);
        final CountDownLatch taken = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        FileLock old = new FileLock(rf);
        old.acquire();
        Thread other = new Thread(() -> {
            FileLock lock = new FileLock(rf);
            lock.acquire();
            taken.countDown();
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            lock.release();
        });
        other.start();
        awaitWaiting(other);
        // The lock is freed while the old holder still has it, which lets the waiting thread in.
        FileLock.forceUnlock(rf);
        assertTrue(taken.await(5, TimeUnit.SECONDS));
        // The old holder's late release must not free the lock the new holder now has.
        old.release();
        assertTrue("the new holder keeps the lock", FileLock.isLocked(rf));
        done.countDown();
        other.join();
        assertFalse(FileLock.isLocked(rf));
    }
}
