/*
 * Runs the program's periodic and one-time tasks on one shared scheduler with two daemon threads.
 * registerRunnable schedules a task and keeps its future in a concurrent map under a new id.
 * unregisterRunnable takes the future back out by that id and cancels it. One-time tasks get no
 * id, so they can't be cancelled through this class.
 */
package com.elrador.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The program's shared timer. Periodic work is registered under an id that unregisterRunnable
 * takes back.
 */
public class RunnableManager {
    private static RunnableManager instance = new RunnableManager();

    private final ScheduledExecutorService scheduler;
    private final Map<Long, ScheduledFuture<?>> registered = new ConcurrentHashMap<Long, ScheduledFuture<?>>();
    private final AtomicLong nextId = new AtomicLong();

    private RunnableManager() {
        // Daemon threads don't keep the JVM alive at exit, and with two threads at most two tasks
        // run at the same time.
        scheduler = Executors.newScheduledThreadPool(2, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "RunnableManager");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static RunnableManager getInstance() {
        return instance;
    }

    /**
     * Runs the runnable every periodMs, first right away when runNow is set, else after one period.
     */
    public long registerRunnable(Runnable runnable, long periodMs, boolean runNow) {
        // Ids count up from 1, so 0 is never returned.
        long id = nextId.incrementAndGet();
        // With a fixed delay, each period counts from the end of one run. For example, with
        // periodMs 1000 and a run that takes 300 ms, the next run starts 1300 ms after the
        // previous one started. If a run throws, the scheduler runs that task no more.
        registered.put(id, scheduler.scheduleWithFixedDelay(runnable, runNow ? 0 : periodMs, periodMs, TimeUnit.MILLISECONDS));
        return id;
    }

    public void unregisterRunnable(long id) {
        ScheduledFuture<?> future = registered.remove(id);
        if (future != null) {
            // cancel(false) lets a run already in progress finish. An unknown or already removed
            // id does nothing.
            future.cancel(false);
        }
    }

    public void scheduleOneTimeTask(Runnable runnable, long delayMs) {
        scheduler.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }
}
