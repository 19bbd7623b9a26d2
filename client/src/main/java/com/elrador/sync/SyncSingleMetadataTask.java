/*
 * Drains a queue of metadata requests on a single low-priority daemon thread. addRequest enqueues
 * under the queue's lock and skips a request equal to one already waiting. runTask starts a worker
 * that polls and executes requests until the queue is empty, or asks SyncManager for another run
 * if a worker is already active.
 */
package com.elrador.sync;

import com.elrador.util.SafeRunnable;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs queued single metadata requests on a background thread.
 */
public class SyncSingleMetadataTask extends SyncTask {

  private Queue<MetadataRequest> syncQueue = new LinkedList<MetadataRequest>();
  private Thread sstThread = null;

  @Override
  public TaskType getType() {
    return TaskType.SYNC_SINGLE_METADATA;
  }

  public void addRequest(MetadataRequest request) {
    synchronized (syncQueue) {
      if (!syncQueue.contains(request)) {
        syncQueue.add(request);
      }
    }
  }

  private MetadataRequest poll() {
    synchronized (syncQueue) {
      return syncQueue.poll();
    }
  }

  @Override
  public void runTask() throws Exception {

    // Check if sync had already started. If true, schedule another run
    if (sstThread != null) {
      SyncManager.getInstance().forceSyncSingleTask();
      return;
    }

    sstThread = new Thread(new SafeRunnable() {
      @Override
      public void safeRun() {
        try {
          MetadataRequest request = null;

          // Requests added while the worker runs are still picked up, because polling continues
          // until the queue is empty. An exception stops the drain and leaves the remaining
          // requests queued for the next run.
          do {
            request = poll();

            if (request != null) {
              request.execute();
            }
          } while (request != null);

          runComplete();
        } catch (Exception e) {
          log.error("Syncing single task failed. ", e);
          numTries++;
        } finally {
          log.info("Done with syncing files batch");
          sstThread = null;
          schedule();
        }
      }
    }, "SyncSingleMetadata");
    sstThread.setPriority(Thread.MIN_PRIORITY);
    sstThread.setDaemon(true);
    sstThread.start();
  }
}
