package com.elrador.filesystem;

import com.elrador.file.RemoteFile;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock on one file, by its id: the work that reloads, changes and saves a file's row takes it so
 * that no other thread changes the row in between. The thread that holds it may take it again
 * (processFileChanges holds it while a rename takes it once more). Each FileLock object counts its
 * own acquisitions, so releasing one it does not hold does nothing: several callers release twice
 * or release without having acquired.
 */
public class FileLock {

    /** The held locks by file id; a file whose lock nobody holds has no entry. */
    private static final Map<Long, Holder> locks = new HashMap<Long, Holder>();

    /** Taken by renames before their file locks, so that moves run one at a time. */
    private static final Lock moveLock = new ReentrantLock();

    private final RemoteFile file;
    /**
     * Set on each acquire. release uses the id read at that time, even if the file's id has
     * changed since.
     */
    private long fileId;
    private Holder holder;
    /**
     * Counts acquisitions through this object only. holder.holds counts every acquisition by the
     * owning thread, across all FileLock objects for the id.
     */
    private int held;

    private static class Holder {
        final Thread owner;
        int holds;

        Holder(Thread owner) {
            this.owner = owner;
        }
    }

    public FileLock(RemoteFile file) {
        this.file = file;
    }

    /**
     * Waits until no other thread holds the file's lock, then takes it.
     */
    public void acquire() {
        Thread me = Thread.currentThread();
        boolean interrupted = false;
        synchronized (locks) {
            // The id is read now: a new row gets its id when it is saved, which may be after this
            // object was made.
            fileId = file.getId();
            while (true) {
                // A free lock gets a Holder owned by this thread, and the check below then takes
                // it at once.
                Holder h = locks.get(fileId);
                if (h == null) {
                    h = new Holder(me);
                    locks.put(fileId, h);
                }
                if (h.owner == me) {
                    h.holds++;
                    holder = h;
                    held++;
                    break;
                }
                try {
                    // Waiting gives up the monitor on locks. release and forceUnlock wake all
                    // waiters, and each one checks its id again.
                    locks.wait();
                } catch (InterruptedException e) {
                    // The lock is still needed; the interrupt is passed on once it is held.
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * As acquire(); the server-sync path takes the lock this way.
     */
    public void acquire(boolean fromServerSync) {
        // The flag is ignored; both paths wait the same way.
        acquire();
    }

    /**
     * Gives back one acquisition made through this object; does nothing when it holds none, or
     * when the lock was forced open (forceUnlock) since.
     */
    public void release() {
        synchronized (locks) {
            if (held == 0) {
                return;
            }
            held--;
            Holder h = holder;
            // After forceUnlock the map holds no entry or another Holder, so only the local count
            // drops.
            if (h.owner != Thread.currentThread() || locks.get(fileId) != h) {
                return;
            }
            // The entry goes only when the thread's last hold is given back. Example: two objects
            // that each acquired once leave holds at 1 after the first release.
            if (--h.holds == 0) {
                locks.remove(fileId);
                locks.notifyAll();
            }
        }
    }

    /**
     * Whether any thread, this one included, holds the file's lock.
     */
    public static boolean isLocked(RemoteFile file) {
        synchronized (locks) {
            // Looks up the file's id as it is now.
            return locks.containsKey(file.getId());
        }
    }

    /**
     * Drops the lock of a file whose row is gone, whoever holds it; the holders' later releases
     * do nothing.
     */
    public static void forceUnlock(RemoteFile file) {
        synchronized (locks) {
            // Waiters are woken only when there was an entry to drop.
            if (locks.remove(file.getId()) != null) {
                locks.notifyAll();
            }
        }
    }

    public static Lock getMoveLock() {
        return moveLock;
    }
}
