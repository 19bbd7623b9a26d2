/*
 * Pulls file, chunk, share and playlist changes from the server on a background thread and applies
 * them to the local database. runTask starts a single worker thread, and getServerChanges pages
 * through the server's change list with fetchChangedFiles. Changes that cannot be applied yet are
 * saved as delayed entries, which handleDelayedSyncInfo replays and then clears before the delayed
 * deletes, playlists and the sync-point update run. The paging position and the next sync point
 * are saved in SyncInfo after each page, so an interrupted run resumes from where it stopped.
 * Batches of database writes run between startTransaction and finishTransaction, and
 * finishTransaction is always in a finally block.
 */
package com.elrador.sync;

import com.elrador.app.Application;
import com.elrador.configuration.MiscSettings;
import com.elrador.db.DBServer;
import com.elrador.db.SQL;
import com.elrador.exceptions.InvalidTokenException;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.exceptions.SyncPausedException;
import com.elrador.file.Quota;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Chunk;
import com.elrador.media.itunes.PlaylistManager;
import com.elrador.remote.ServerAPI;
import com.elrador.ui.ZumoUI;
import com.elrador.update.AutoUpdater;
import com.elrador.util.APIHelper;
import com.elrador.util.APINotification;
import com.elrador.util.LogUtil;
import com.elrador.util.SafeRunnable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class SyncMetadataTask extends SyncTask {

  /**
   * Serves as the page size requested from the server, the batch size when reading back delayed
   * entries, and the file count after which the run reports a long load.
   */
  protected static final int METADATA_BATCH_SIZE = 300;
  RemoteFileService rfService = RemoteFileService.getService();

  protected static I18n i18n =
      I18nFactory.getI18n(SyncMetadataTask.class, "com.elrador.i18n.Messages");

  /**
   * Set once a run has processed at least METADATA_BATCH_SIZE files across its pages. getStatus
   * reports text only while it is true, and getServerChanges clears it in its finally block.
   */
  private boolean isSyncing = false;
  /**
   * Non-null while a worker thread is running. The worker clears it in its own finally block
   * before rescheduling.
   */
  private Thread syncThread = null;

  @Override
  public TaskType getType() {
    return TaskType.SYNC_METADATA;
  }

  @Override
  public String getStatus(boolean plural) {
    // Only the plural form has a message; in every other case the caller gets null.
    if (isSyncing && plural) {
      return i18n.tr("Loading folder structure");
    }
    return null;
  }

  @Override
  public void runTask() throws Exception {

    // Check if sync had already started. If true, don't execute
    if (syncThread != null) {
      // A run already in progress only triggers SyncManager.forceSync; no second worker is
      // started.
      SyncManager.getInstance().forceSync();
      return;
    }

    syncThread = new Thread(new SafeRunnable() {
      @Override
      public void safeRun() {
        try {
          getServerChanges();
          runComplete();
        } catch (Exception e) {
          log.error("Error running syncMetadata task", e);
          // A failed run increments the retry counter inherited from SyncTask, and runComplete is
          // skipped.
          numTries++;
        } finally {
          pushLogs();
          log.info("Done with syncing files batch");
          // Cleared before schedule() so that the next runTask call can start a new worker.
          syncThread = null;
          schedule();
        }
      }
    }, "SyncMetadata");
    syncThread.setPriority(Thread.MIN_PRIORITY);
    syncThread.setDaemon(true);
    syncThread.start();
  }


  private void getServerChanges() throws RemoteServerException, IOException {

    if (SyncManager.getInstance().isSyncPaused()) {
      return;
    }

    SyncManager.getInstance().resetRequestedSync();

    SyncInfo syncInfo = SyncInfo.getInstance();

    long startTime = System.currentTimeMillis();

    Map<String, Object> map = null;

    try {
      // First fetch changed files since last sync. Paging the results
      map = fetchChangedFiles();

      // A null response skips the delayed replay, the deletes and the sync-point update. The
      // finally block below still runs, but the notification display after it does not.
      if (map == null) {
        return;
      }

      // Apply entries left over from a previous sync
      handleDelayedSyncInfo();

      // Keep the deletes in a single transaction
      DBServer.getInstance().startTransaction();

      try {
        // Now process the delayed deletes in the delayed table
        DelayedSyncDeleteOp.processAll();

        DelayedSyncChildDeleteOp.processAll();
      } finally {
        DBServer.getInstance().finishTransaction();
      }

      long endTime = System.currentTimeMillis();

      log.debug("Sync server metadata took " + (endTime - startTime) + "ms");

      DBServer.getInstance().startTransaction();

      // Process any playlist changes from the server
      try {
        // map holds the response of the last page fetched, so playlists, the update check and the
        // log requests are read from that page only.
        if (map.containsKey("playlists")) {
          PlaylistManager.getInstance().updateServerChanges(
              ((List<Map<String, Object>>) map.get("playlists")));
        }
      } finally {
        DBServer.getInstance().finishTransaction();
      }

      long nextLastSynced = syncInfo.getNextLastSynced();

      // -1 is the default that fetchChangedFiles stores when last_sync has no value, and it leaves
      // the sync point unchanged.
      if (nextLastSynced != -1) {
        // A next sync point of 0 marks every file for upload again through RESET_FILES_FOR_UPLOAD
        // and forces an upload pass before the point is saved.
        if (nextLastSynced == 0) {
          SQL sql = SQL.RESET_FILES_FOR_UPLOAD;

          DBServer.getInstance().executeUpdate(sql.getQuery(), "Error marking files for upload");

          SyncManager.getInstance().forceUpload();
        }

        syncInfo.setLastSynced((int) nextLastSynced);

        syncInfo.save();
      }

      AutoUpdater.getForPlatform().downloadIfNeeded(map);

    } catch (InvalidTokenException e) {
      // A rejected token shuts the application down instead of counting a retry.
      Application.getInstance().shutdown();
    } catch (SyncPausedException e) {
      // A pause is thrown from processFileChanges partway through a batch. The applying method's
      // finally block has already finished its transaction.
      log.error("Sync was paused", e);
    } catch (OutOfMemoryError e) {
      log.error("out of memory", e);
    } finally {

      // Runs even after an error or the early null return. Orphans set the critical-error flag,
      // which pushLogs reports later, and the orphan flag is cleared once it has been handled.
      if (MiscSettings.getHasOrphans()) {
        MiscSettings.setHasCriticalErrors(true);
        // Reset the sync point so everything is synced again
        syncInfo.setLastSynced(0);
        syncInfo.save();

        MiscSettings.setHasOrphans(false);
      }

      // Handler for pulling logs or setting logging level
      if (map != null) {
        // The server can request logs with send_last_logs, whose Long value is passed to
        // sendLogsToServer as the span argument. It can also set a new log level with
        // change_log_level.
        if (map.containsKey("send_last_logs")) {
          LogUtil
              .getInstance()
              .sendLogsToServer((Long) map.get("send_last_logs"),
                  LogUtil.LogType.SERVER_PULL);
        }
        if (map.containsKey("change_log_level")) {
          LogUtil.getInstance().changeLogLevelServer((String) map.get("change_log_level"));
        }
      }

      // Cleared, and completion dispatched, on every path through the try block, including the
      // early null return.
      isSyncing = false;
      dispatchComplete();
    }

    APINotification.getInstance().display();
  }

  /**
   * Requests pages of changes until a page ends the paging and returns that last response. It
   * returns null as soon as a request returns null.
   */
  private Map<String, Object> fetchChangedFiles() throws RemoteServerException, SyncPausedException {

    Map<String, Object> map = null;

    List<Map<String, Object>> files = null;

    long pageId = 0;
    String sharePagingInfo = null;

    ServerAPI serverApi = ServerAPI.getInstance();
    SyncInfo syncInfo = SyncInfo.getInstance();

    long totalFiles = 0;

    // Paging state saved by an interrupted run makes the first request continue from that page
    // instead of page 0.
    pageId = syncInfo.getPageId();
    sharePagingInfo = syncInfo.getSharePagingInfo();
    if ((pageId != 0) || ((sharePagingInfo != null) && (sharePagingInfo.length() > 0))) {
      log.info("Resuming syncing from page: " + pageId + "sharePage: " + sharePagingInfo
          + " and syncTime: " + syncInfo.getLastSynced());
    }

    do {
      map = serverApi.getChanged(syncInfo.getLastSynced(), pageId, sharePagingInfo,
          METADATA_BATCH_SIZE);

      if (map == null) {
        // No changes returned; verify the quota
        Quota.verify();
        return map;
      }

      // Quota and the next sync point are read only from a request made at page 0, that is, a
      // fresh sync rather than a resumed one.
      if (pageId == 0) {
        if (map.containsKey("quota")) {
          Quota.setQuotaData((Map<String, Object>) map.get("quota"));

          Quota.getQuota().showUpsellWhenNecessary();

          if (ZumoUI.getInstance().getTray() != null) {
            // The tray refresh is posted through ZumoUI.asyncExec rather than run on this worker
            // thread.
            ZumoUI.asyncExec(new SafeRunnable() {
              public void safeRun() {
                ZumoUI.getInstance().getTray().refreshSize();
              }
            });
          }
        }

        if (map.containsKey("last_sync")) {
          // This is stored only as the next sync point. getServerChanges moves it into lastSynced
          // later, so a run that throws before that step keeps the old sync point.
          syncInfo.setNextLastSynced(APIHelper.getLongValue(map, "last_sync", -1));
          syncInfo.save();
        }
      }

      files = (List<Map<String, Object>>) map.get("files");

      if (files != null) {
        applyServerChanges(files);

        // last_id becomes the cursor for the next request. A missing last_id gives 0, which ends
        // the loop below.
        pageId = APIHelper.getLongValue(map, "last_id", 0);

        totalFiles += files.size();

        // Only a non-empty page triggers a download pass.
        if (files.size() > 0) {
          SyncManager.getInstance().forceDownload();
        }

        log.info("Applied server metadata changes, " + files.size() + " files processed");
      }

      if (map.containsKey("chunks")) {
        applyServerChunks((Map<String, List<Map<String, Object>>>) map.get("chunks"));
      }

      // Replaced on every page, so a page without share_paging sets it to null.
      sharePagingInfo = APIHelper.getValue(map, "share_paging", null);

      List<Map<String, Object>> shares =
          (List<Map<String, Object>>) map.get("shares");
      if (shares != null) {
        applyShares(shares);
      }

      // Checked before the paging state is saved, so the final cursor of 0 is never written here.
      if (pageId == 0) {
        break;
      }

      // Example: after one full page of 300 files with a non-zero last_id, totalFiles reaches 300
      // and the long-load status starts. A run whose pages add up to fewer than 300 files never
      // sets isSyncing.
      if (totalFiles >= METADATA_BATCH_SIZE) {
        isSyncing = true;
        dispatchProgress(0, 1);
      }

      // Saved after every page so that the next run's fetch resumes from the following page.
      syncInfo.setPageId(pageId);
      syncInfo.setSharePagingInfo(sharePagingInfo);
      syncInfo.save();

      // Gives other threads a turn between pages on this low-priority thread.
      Thread.yield();

    } while (files != null && files.size() > 0);

    return map;
  }

  /**
   * Replays the FILE entries saved by applyServerChanges in full passes for as long as each pass
   * shrinks the table. It then applies the saved CHUNK entries and empties the table.
   */
  private void handleDelayedSyncInfo() throws SyncPausedException {
    List<DelayedSyncInfo> delayedEntries = null;
    long count = DelayedSyncInfo.getCount(DelayedSyncInfo.DelayedType.FILE);
    long prevCount = count;
    long id = 0;
    // First handle any files we failed to process last time
    while (count > 0) {

      id = 0;

      // A batch of exactly METADATA_BATCH_SIZE entries means more may follow; a shorter batch ends
      // the pass. The last entry's id is passed as the starting point for the next batch.
      do {
        delayedEntries = DelayedSyncInfo.getDelayedInfoToApply(
            DelayedSyncInfo.DelayedType.FILE, METADATA_BATCH_SIZE, id);

        if (delayedEntries.size() > 0) {
          id = delayedEntries.get(delayedEntries.size() - 1).getId();
          applyDelayedServerChanges(delayedEntries);
        }
        Thread.yield();
      } while (delayedEntries.size() == METADATA_BATCH_SIZE);

      // Example: with 50 entries, a pass that applies 30 leaves a count of 20, so another pass
      // runs. If that pass applies none, the count stays at 20 and the loop stops.
      count = DelayedSyncInfo.getCount(DelayedSyncInfo.DelayedType.FILE);

      // If prevCount == count, we are processing files but we just aren't
      // making anymore headway
      if (count == prevCount) {
        break;
      }

      prevCount = count;
    }

    // Also check for undownloaded chunk info
    id = 0;

    do {
      delayedEntries = DelayedSyncInfo.getDelayedInfoToApply(
          DelayedSyncInfo.DelayedType.CHUNK, METADATA_BATCH_SIZE, id);

      if (delayedEntries.size() > 0) {
        id = delayedEntries.get(delayedEntries.size() - 1).getId();
        applyServerChunks(delayedEntries);
      }
      Thread.yield();
    } while (delayedEntries.size() == METADATA_BATCH_SIZE);

    // Delete all remaining delayed entries
    DelayedSyncInfo.deleteAll();
  }

  /**
   * Only queues share events for APINotification, which shows them at the end of getServerChanges.
   * Missing fields default to empty strings and false.
   */
  private void applyShares(List<Map<String, Object>> shares) {
    for (Map<String, Object> share : shares) {
      String fileName = APIHelper.getValue(share, "file_name", "");
      String by = APIHelper.getValue(share, "shared_by", "");
      boolean accepted = APIHelper.getBooleanValue(share, "accepted", false);

      log.info("Acknowledge New Shares by " + by + " " + fileName + " " + accepted);

      APINotification.getInstance().addShareEvent(by, fileName, share);
    }
  }

  /**
   * Entries whose change now applies are deleted; those still returning true stay for the next
   * pass. A pause throws out of the loop, and finishTransaction still runs.
   */
  private void applyDelayedServerChanges(List<DelayedSyncInfo> delayedEntries)
      throws SyncPausedException {
    DBServer.getInstance().startTransaction();
    try {
      for (DelayedSyncInfo info : delayedEntries) {
        // If it succeeded, delete it
        if (!processFileChanges(info.getDelayedData())) {
          info.delete();
        }
      }
    } finally {
      DBServer.getInstance().finishTransaction();
    }
  }

  /**
   * Applies all files of one page inside a single transaction.
   */
  private void applyServerChanges(List<Map<String, Object>> files) throws SyncPausedException {

    DBServer.getInstance().startTransaction();
    try {
      for (Map<String, Object> file : files) {
        // Changes that could not be applied yet are kept for a later pass
        if (processFileChanges(file)) {
          (new DelayedSyncInfo(DelayedSyncInfo.DelayedType.FILE, file)).save();
        }
      }
    } finally {
      DBServer.getInstance().finishTransaction();
    }
  }

  /**
   * Checks the pause flag before every file, so a pause aborts the current batch with
   * SyncPausedException. The result is true when the change must be retried later.
   */
  private boolean processFileChanges(Map<String, Object> file) throws SyncPausedException {

    if (SyncManager.getInstance().isSyncPaused()) {
      throw new SyncPausedException();
    }

    return rfService.processFileChanges(file, true);
  }

  /**
   * Reads back entries in the shape written by the map overload below: a Long fileId and a chunks
   * list. Entries for files still unknown are not saved again and are removed when deleteAll runs.
   */
  private void applyServerChunks(List<DelayedSyncInfo> delayedEntries) {
    DBServer.getInstance().startTransaction();
    try {
      for (DelayedSyncInfo info : delayedEntries) {
        Map<String, Object> data = info.getDelayedData();

        RemoteFile rf = rfService.getByRealId((Long) data.get("fileId"));

        if (rf != null) {
          Chunk.createOrChangeChunks(rf, (List<Map<String, Object>>) data.get("chunks"));
        }
        // Leave the entry in the DB; delayed entries are cleared afterwards
      }

      // Forces a chunk download for any non-empty batch, even if no file matched.
      if (delayedEntries.size() > 0) {
        SyncManager.getInstance().forceDownloadChunks();
      }

    } finally {
      DBServer.getInstance().finishTransaction();
    }
  }

  private void applyServerChunks(Map<String, List<Map<String, Object>>> map) {
    DBServer.getInstance().startTransaction();
    try {
      for (String key : map.keySet()) {
        // Keys are file ids in text form. A non-numeric key throws NumberFormatException, which
        // ends the run through runTask's catch.
        long fileId = Long.parseLong(key);
        List<Map<String, Object>> chunks = map.get(key);

        RemoteFile rf = rfService.getByRealId(fileId);

        if (rf != null) {
          Chunk.createOrChangeChunks(rf, chunks);
        } else {
          // File not known yet; add the chunk info as a delayed sync entry
          Map<String, Object> chunkInfo = new HashMap<String, Object>();
          chunkInfo.put("fileId", fileId);
          chunkInfo.put("chunks", chunks);

          (new DelayedSyncInfo(DelayedSyncInfo.DelayedType.CHUNK, chunkInfo)).save();
        }
      }

      if (map.size() > 0) {
        SyncManager.getInstance().forceDownloadChunks();
      }
    } finally {
      DBServer.getInstance().finishTransaction();
    }
  }

  /**
   * Sends critical-error logs at most once per 86400 seconds. Example: with the last report at
   * 1000 s and now at 90000 s, 1000 < 3600, so 86400 s of logs are sent and the flag is cleared;
   * until then the flag stays set.
   */
  private void pushLogs() {
    if (MiscSettings.getHasCriticalErrors()) {
      long currentTime = System.currentTimeMillis() / 1000;
      if (MiscSettings.getLastErrorReportTimeInSec() < currentTime - 86400L) {
        // it's been 24 hours, send the logs back and update the last time error was sent
        LogUtil.getInstance().sendLogsToServer(86400L, LogUtil.LogType.CLIENT_PUSH);
        MiscSettings.setHasCriticalErrors(false);
        MiscSettings.setLastErrorReportTimeInSec(currentTime);
        MiscSettings.save();
      }
    }
  }
}
