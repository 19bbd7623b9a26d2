package com.elrador.sync;

import com.elrador.app.RunnableManager;
import com.elrador.io.ProgressDispatcher;
import com.elrador.util.SafeRunnable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A job SyncManager runs again and again on the shared timer. One run waits on the timer at a
 * time: soon (getImmediateDelay) when the job was asked for, else after the regular interval of
 * its TaskType. Each failed run (numTries) doubles the wait, up to 30 minutes; runComplete ends
 * the back-off. A task that runs inline is scheduled again when runTask returns; one that starts
 * its own thread calls schedule() when the thread ends, which replaces the regular run scheduled
 * when runTask returned.
 */
public abstract class SyncTask extends ProgressDispatcher {

    protected static Log log = LogFactory.getLog(SyncTask.class);

    /**
     * 30 minutes, 1,800,000 ms. This caps the back-off unless the base interval is longer.
     */
    private static final long MAX_DELAY = 30 * 60 * 1000L;
    /**
     * Caps the doubling at 32 times the base and keeps the shift small for any numTries.
     */
    private static final int MAX_BACKOFF_STEPS = 5;

    /**
     * Failed runs since the last complete one.
     */
    protected int numTries = 0;

    private final Object lock = new Object();
    private long lastRunId = 0;
    // The run waiting on the timer: its id (0 = none), when it is due, and whether it was forced.
    private long pendingRunId = 0;
    private long pendingDue = 0;
    private boolean pendingImmediate = false;
    private boolean inRun = false;
    private boolean missedRun = false;

    public abstract TaskType getType();

    public abstract void runTask() throws Exception;

    /**
     * What the task is doing, for the status display; null when there is nothing to say.
     */
    public String getStatus(boolean brief) {
        return null;
    }

    /**
     * Milliseconds before a forced run.
     */
    protected int getImmediateDelay() {
        return 1000;
    }

    protected void runComplete() {
        numTries = 0;
    }

    /**
     * Schedules the run after the one that has just ended: soon when one was asked for meanwhile,
     * else after the regular interval.
     */
    public void schedule() {
        schedule(SyncManager.getInstance().isRequested(this));
    }

    /**
     * A forced (immediate) run never waits behind a later one, nor delays an earlier one. A
     * regular schedule replaces a waiting regular run but not an earlier forced one.
     */
    public void schedule(boolean immediate) {
        if (!SyncManager.getInstance().isScheduling()) {
            return;
        }
        long base = immediate ? getImmediateDelay() : getType().getInterval();
        // A forced run after 3 failures waits 1,000 << 3 = 8,000 ms. An interval of 600,000 ms
        // after 5 failures gives 19,200,000, capped at 1,800,000.
        long delay = Math.min(base << Math.min(numTries, MAX_BACKOFF_STEPS), Math.max(base, MAX_DELAY));
        long due = System.currentTimeMillis() + delay;
        final long runId;
        synchronized (lock) {
            // A forced run due in 1 s is not replaced by a regular one due in 10 minutes. A
            // regular run due in 10 minutes is replaced by a forced one due in 1 s.
            if (pendingRunId != 0 && pendingDue <= due && (pendingImmediate || immediate)) {
                return;
            }
            // Older timer callbacks still fire but find their id replaced and do nothing.
            runId = ++lastRunId;
            pendingRunId = runId;
            pendingDue = due;
            pendingImmediate = immediate;
        }
        RunnableManager.getInstance().scheduleOneTimeTask(new SafeRunnable() {
            @Override
            public void safeRun() {
                execute(runId);
            }
        }, delay);
    }

    private void execute(long runId) {
        synchronized (lock) {
            // A later schedule replaced this run
            if (runId != pendingRunId) {
                return;
            }
            // Cleared before running, so schedule calls made during runTask create a new pending
            // run.
            pendingRunId = 0;
            if (!SyncManager.getInstance().isScheduling()) {
                return;
            }
            // The task is still running inline on another timer thread: run again once it ends
            if (inRun) {
                missedRun = true;
                return;
            }
            inRun = true;
        }
        boolean again = false;
        try {
            runTask();
        } catch (Exception e) {
            log.error("Error running task " + getType(), e);
            numTries++;
        } finally {
            synchronized (lock) {
                inRun = false;
                again = missedRun;
                missedRun = false;
            }
            // Forced when a run was dropped meanwhile, otherwise after the regular interval with
            // back-off.
            schedule(again);
        }
    }
}
