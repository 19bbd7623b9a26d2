/*
 * Builds the SQL that creates or upgrades the client's HSQLDB database, and runs the Java
 * migrations that go with some upgrades. A database at no version gets the base schema, when
 * asked, plus every change. A database at version v gets each entry from position v onward. Each
 * entry holds three things: a SQL string, a flag saying whether data must be fetched again, and an
 * optional CodeMigrator with a flag for showing the migration dialog. Callers pass the same
 * Version object to getSQL, needReloadData, runCode and needToShowUI, so all four see the same set
 * of pending entries.
 */
package com.elrador.db;

import com.elrador.app.Version;
import com.elrador.cache.FileCategory;
import com.elrador.configuration.MiscSettings;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Chunk;
import com.elrador.ui.MigrationDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static state and static methods, so nothing here is tied to an instance.
 */
public class SQLConstants {

  /**
   * Used by the isChunked migration to report each file it could not handle.
   */
  private static Log log = LogFactory.getLog(SQLConstants.class);  
  
  /**
   * Obtained once when the class is loaded; the category flattening migration and the isChunked
   * migration both call it.
   */
  private static RemoteFileService rfService = RemoteFileService.getService();
  
  /**
   * Creates the tables and indexes that exist before any versioned change. It has no Version
   * table, because the first entry in sqlChanges creates that one. A brand new database therefore
   * needs this string followed by every entry.
   */
  private static final String baseChanges =
    "create cached table RemoteFile (" +

      "id            bigint      NOT NULL IDENTITY," +

      // name comparisons ignore case with varchar_ignorecase
      "name          varchar_ignorecase(255) NOT NULL," +
      "parentId        bigint      NOT NULL," +
      "remoteId         bigint," +
      "serverDigest         varchar(255)," +
      "localDigest          varchar(255)," +
      "localSize            bigint," +
      "serverSize           bigint," +
      "serverSpaceLeft        bigint," +
      "localLastModified    bigint," +
      "serverLastModified    bigint," +
      "isLocalChanged        bit," +
      "isServerChanged        bit," +
      "isDeleted        bit," +
      "isWritable        bit," +
      "isMovable        bit," +
      "owner            varchar(255)," +
      "lastContributor        varchar(255)," +
      "isDir            bit," +
      "isLinked        bit," +
      "previewType        integer," +
      "numVersions        integer," +
      "otherProperties        longvarbinary," +
      "sharesInternal        varBinary," +
      "unique      (name, parentId)," +
      "primary key (id)" +
     ");" +
     "CREATE INDEX parentid_name ON RemoteFile (parentId, name);" +
     "CREATE INDEX get_last_modified ON RemoteFile (localLastModified);" +
     "CREATE INDEX is_local_changed ON RemoteFile (isLocalChanged);" + 
     "CREATE INDEX is_server_changed ON RemoteFile (isServerChanged);" +
     "CREATE INDEX server_digest_size ON RemoteFile (serverDigest, serverSize);" +
     "CREATE INDEX local_digest_size ON RemoteFile (localDigest, localSize);" +
     "CREATE INDEX get_by_remoteId ON RemoteFile (remoteId);" +
      
     "create cached table SyncInfo (" +
      "id        integer        NOT NULL IDENTITY," +
      "lastSynced    integer        DEFAULT 0 NOT NULL," +
      "primary key (id)" +
      ");" +
      
      "create cached table ShareAction (" +
      "id            bigint        NOT NULL IDENTITY," +
      "fileId            bigint        NOT NULL," +
      "shareOpInternal        integer        DEFAULT 0 NOT NULL," +
      "level            integer," +
      "users            varchar(255)," +
      "subject         varchar(255)," +
      "message            varchar(255)," +
      "requireSignin        bit," +
      "primary key (id)" +
      ");" +
      
      "create cached table NotificationHistoryItem (" +
      "id              bigint      NOT NULL IDENTITY," +
      "creationTime    bigint      NOT NULL," +
      "type            integer," +
      "viewed          bit         DEFAULT false NOT NULL," +
      "callback        varBinary," +
      "primary key (id)" +
      ");" +
      "CREATE INDEX creation_time ON NotificationHistoryItem (creationTime);";
  
  /**
   * The entry at position i moves a database from version i to version i + 1, so only appending a
   * new entry is allowed. Inserting or removing an entry would shift the version every later entry
   * applies to, which is why the empty version 7 entry stays. The second argument is the refetch
   * flag. Where a fourth argument is given, it sets whether the migration dialog is shown.
   */
  private static final SQLChanges[] sqlChanges = new SQLChanges[] {
      
      /** version 1 */
      new SQLChanges("create cached table Version (" +
          "id        integer        NOT NULL IDENTITY," +
          "version    integer        DEFAULT 0 NOT NULL," +
          "primary key (id)" +
          ");", false),
          
      /** version 2 */
      new SQLChanges("ALTER TABLE NotificationHistoryItem add remoteId varchar(255);" +
                     "CREATE INDEX remote_id ON NotificationHistoryItem (remoteId);", true),
          
      /** version 3 */
      new SQLChanges("ALTER TABLE RemoteFile add canShare bit;", true),    
          
      /** version 4 */
      new SQLChanges("ALTER TABLE RemoteFile add realId bigint;" + 
                     "CREATE INDEX real_id ON RemoteFile (realId);" +
                     "ALTER Table ShareAction ADD allowShare bit;" , true),
                     
      /** version 5 */
      new SQLChanges("create cached table Quota (" +
          "id                    integer        NOT NULL IDENTITY," +
          "maxSharedFolders    integer        DEFAULT 0 NOT NULL," +
          "sharedFolders        integer        DEFAULT 0 NOT NULL," +
          "maxFileSize        integer        DEFAULT 0 NOT NULL," + 
          "activityTracking    integer        DEFAULT 0 NOT NULL," +
          "useSSL                bit            DEFAULT 0 NOT NULL," +
          "primary key (id)" +
          ");", false),
          
      /** version 6 */
      new SQLChanges("ALTER TABLE SyncInfo add lastSyncedActivities integer DEFAULT 0 NOT NULL;", true),
          
       /** version 7 */    
       // empty, keeps the version numbering consistent
       new SQLChanges("", true),
          
       /** version 8 */
        new SQLChanges("create cached table FileConflictManager (" +
            "remoteFileRemoteId         bigint," +
            "isFileOpen             bit," +
            "handleLastModified         bigint," +
            "remoteFileDataInternal         varBinary," +
            "primary key (remoteFileRemoteId)" +
            ");" +
            "CREATE INDEX get_by_fcm_ready ON FileConflictManager (isFileOpen, handleLastModified, remoteFileDataInternal);", false),

       /** version 9 */
       new SQLChanges("ALTER Table ShareAction ADD isRetry bit;", true),  
       
       /** version 10 */
       new SQLChanges("ALTER TABLE RemoteFile ADD syncPriority integer DEFAULT 0;" +
                      "ALTER TABLE RemoteFile ADD lastAccessed bigint DEFAULT 0;" +
                      "ALTER TABLE RemoteFile ADD creationTime bigint DEFAULT 0;" +
                      "ALTER TABLE RemoteFile DROP numVersions;" +
                      "CREATE INDEX file_sync_priority ON RemoteFile (syncPriority);" +
                      "CREATE INDEX file_last_accessed ON RemoteFile (lastAccessed);", true),
                      
       /** version 11 */
       new SQLChanges("CREATE CACHED TABLE UserFilePrefs (" +
                      "fileId bigint NOT NULL," +
                      "keepSynced bit DEFAULT 0," +
                      "PRIMARY KEY (fileId)" +
                      ");", false),  
                      
       /** version 12 */
       new SQLChanges("CREATE CACHED TABLE Chunk (" +
                      "id bigint NOT NULL IDENTITY, " +
                      "fileId bigint NOT NULL," +
                      "positionStart bigint NOT NULL," +
                      "positionEnd bigint NOT NULL, " +
                      "realPosition bigint NOT NULL " +
                      ");" +
                      "CREATE INDEX virtual_pointer ON Chunk (fileId, positionStart, positionEnd);", false),
       /** version 13 */
       new SQLChanges("ALTER TABLE UserFilePrefs ADD symlinkPath varchar(1023);" +
                      "CREATE INDEX user_file_prefs_symlink_path ON UserFilePrefs (symlinkPath);", false),
                      
       /** version 14 */
       new SQLChanges("ALTER TABLE RemoteFile ADD isLocalContentChanged bit;" +
                      "CREATE INDEX is_local_content_changed ON RemoteFile (isLocalContentChanged);",true),

       /** version 15 */
       new SQLChanges("ALTER TABLE RemoteFile ADD isChunkComplete bit;", true),
 
       /** version 16 */
       new SQLChanges("ALTER TABLE RemoteFile ADD embeddable bit;", true), 
       
       /** version 17 */
       new SQLChanges("ALTER TABLE RemoteFile ADD category integer;", true),
       /** version 18 */
       new SQLChanges("ALTER TABLE Chunk ADD type varchar_ignorecase(255);" +
                      "ALTER TABLE Chunk ADD acquired bit;" +
                      "DROP INDEX virtual_pointer on CHUNK;" +
                      "CREATE INDEX virtual_pointer_with_type ON Chunk (fileId, type, positionStart, positionEnd);" +
                      "CREATE INDEX metadata_chunks ON Chunk (type, acquired);" +
       "ALTER TABLE Chunk ADD CONSTRAINT chunk_start UNIQUE (fileId, type, positionStart);" +
       "ALTER TABLE Chunk ADD CONSTRAINT chunk_end UNIQUE (fileId, type, positionEnd);" +
       "ALTER TABLE Chunk ADD CONSTRAINT chunk_real UNIQUE (fileId, type, realPosition);", true),
       
       /** version 19 */
       new SQLChanges("ALTER TABLE RemoteFile ADD deflatedCount integer;", true),
       /** version 20 */
       new SQLChanges("SET PROPERTY \"hsqldb.cache_scale\" 11;" +
                      "SET PROPERTY \"hsqldb.cache_size_scale\" 9;",
           true),
           
       /** version 21 */
       new SQLChanges("CREATE CACHED TABLE TransactionalOperation (" +
                      "id            bigint      NOT NULL IDENTITY," +
                      "action        integer," +
                      "sourceFileId bigint," +
                      "sourcePath varchar(1023)," +
                      "destFileId bigint," +
                      "destPath varchar(1023)," +
                      "parentOp bigint," +
                      "lastModified bigint" +
                      ");" +
                      "CREATE INDEX action ON TransactionalOperation (action);" +
                      "CREATE INDEX parentOp ON TransactionalOperation (parentOp);",
                      false),
                      
       /** version 22 */
       new SQLChanges("CREATE CACHED TABLE SpecialFileOp (" +
                      "id            bigint      NOT NULL IDENTITY," +
                      "fileId        bigint," +
                      "type        integer" +
                      ");" +
                      "CREATE INDEX type ON SpecialFileOp (type);",
                      false),
       /** version 23 */
       new SQLChanges("ALTER TABLE RemoteFile ADD nextUploadTime bigint DEFAULT 0;", true),
       
       /** version 24 */
       new SQLChanges("ALTER TABLE RemoteFile ADD uploadBefore bigint DEFAULT -2;" +
                      "ALTER TABLE RemoteFile ADD uploadAfter bigint DEFAULT -2;",
                      false),
       /** version 25 */
       new SQLChanges("ALTER TABLE RemoteFile DROP serverSpaceLeft;" +
                      "ALTER TABLE Quota ADD storageLimit bigint;" +
                      "ALTER TABLE Quota ADD storageLeft bigint;",
                      false),
       /** version 26 */
       new SQLChanges("ALTER TABLE TransactionalOperation ADD otherPropertiesInternal varBinary DEFAULT null;",
                     false),
       /** version 27 */
       new SQLChanges("DROP INDEX is_local_content_changed;" +
                      "DROP INDEX file_sync_priority;" +
                      "DROP INDEX file_last_accessed;" +
                      "DROP INDEX metadata_chunks;" +
                      "CREATE INDEX files_to_upload on RemoteFile (isDir, isLocalChanged, parentId, name);" +
                      "CREATE INDEX file_categories on RemoteFile (category);" +
                      "CREATE INDEX deflate on RemoteFile (deflatedCount, syncPriority, isDir, isLocalChanged, lastAccessed);" +
                      "CREATE INDEX sync on RemoteFile (syncPriority, isDir, isLocalChanged, isServerChanged, isChunkComplete);" +
                      "CREATE INDEX unacquired_chunks on Chunk (acquired, type);" +
                      "UPDATE Chunk set acquired = 1 where acquired = 0 and type = '" + Chunk.STANDARD + "';",
                      false, new CodeMigrator() {
                        // runCode puts this text on the migration dialog while the migrator runs.
                        @Override
                        public String getMigrationTitle() {
                          return "Did you know Donald Duck comics were banned from Finland because he doesn't wear pants.";
                        }

                        // Reports progress before handling each category, then dispatches
                        // completion once all have been handled.
                        @Override
                        public void safeRun() {
                          // Counts the categories already handled. With 4 categories the reported
                          // progress is 0/4, 1/4, 2/4 and 3/4, followed by dispatchComplete.
                          int i = 0;
                          FileCategory[] categories = FileCategory.values();
                          int total = categories.length;
                          for (FileCategory cat : categories) {
                            dispatchProgress(i++, total);
                            // Called once per category, in the order FileCategory.values returns
                            // them.
                            rfService.flattenCachePolicy(cat);
                          }
                          dispatchComplete();
                        }
                       }, true),
                       
      /** version 28 */
      new SQLChanges("update remotefile set isLocalChanged=1, isLocalContentChanged=1 " +
                     "where (isLocalChanged=0 and remoteid <= 0) or isLocalContentChanged = 1;",
                     false),
                     
      /** version 29 */
      new SQLChanges("ALTER TABLE RemoteFile ADD isChunked bit DEFAULT false;", 
          false, new CodeMigrator() {
        // Like the category migration's title, this text is shown on the dialog by runCode.
        @Override
        public String getMigrationTitle() {
          return "Did you know that you have a 1 in 649,739 chance of being dealt a Royal straight flush when you play poker? " +
                 "Your chances of getting struck by lightning is actually higher.";
        }

        // Goes through every local file one page at a time and decides, from its STANDARD chunks,
        // whether to set the new isChunked column. It also deflates files whose size matches the
        // server but whose digest does not. A failure on one file is logged without stopping the
        // rest.
        @Override
        public void safeRun() {
          // Files are read 1000 at a time, so the whole table is never loaded at once.
          int pagSize = 1000;
          long offset = 0;
          // Read once before the loop. It is the denominator for progress and the figure the final
          // count is checked against.
          long totalFiles = rfService.getLocalFilesCount();
          List<RemoteFile> local = rfService.getLocalFiles(pagSize, offset);
          
          log.info("Going to run isChunked migrations for " + totalFiles + " files");
          
          long count = 0;
          // Stops when a page comes back null or empty. The offset grows by the real page size, so
          // a short last page still ends the loop.
          while (local != null && local.size() > 0) {
            for (RemoteFile rf : local) {
              // Set before progress is dispatched, so listeners can see which file the step
              // belongs to.
              this.setCurrentFile(rf);
              dispatchProgress(count++, totalFiles);
              try {
                // Applies when the sizes match, the digests differ and there is no local change.
                // The file is deflated and saved, and the chunk checks are skipped with continue,
                // even when deflating throws.
                if (rf.getLocalSize() == rf.getServerSize() && 
                    !rf.getLocalDigest().equals(rf.getServerDigest()) &&
                    !rf.getIsLocalContentOrMetadataChanged()) {
                  try {
                    rf.deflate(true);
                    rf.save();
                  } catch (IOException e) {
                    // Only the IOException from deflate or save lands here. The continue below
                    // still skips the file.
                    log.error("error deflating " + rf + " while running fix up migration");
                  }
                  continue;
                }
                
                // Only STANDARD chunks decide the flag; chunks of other types are ignored.
                List<Chunk> chunks = Chunk.getChunksByTypeForFile(rf, Chunk.STANDARD);
                if (chunks != null) {
                  switch (chunks.size()) {
                  
                  case 0:
                    // Inside the switch, continue moves on to the next file in the for loop. A
                    // file with no chunks keeps the column default of false.
                    continue;
                    
                  case 1:
                    // One chunk that starts at 0 and spans the latest size covers the whole file.
                    // A single chunk that covers less falls through to the break and leaves the
                    // file unchanged.
                    Chunk chunk = chunks.get(0);
                    //check if file is chunked
                    if (chunk.getPositionStart() == 0 && chunk.getSize() == rf.getLatestSize()) {
                      File f = rf.getLocalFile();
                      // The chunk covers the whole file, but the local file is missing or has a
                      // different length. The file is kept as chunked and the global critical
                      // error flag is set.
                      if (!f.exists() || f.length() != rf.getLatestSize()) {
                        log.error("Chunk exists but local file size doesn't match for " + rf);
                        MiscSettings.setHasCriticalErrors(true);
                        rf.setIsChunked(true);
                        rf.save();
                      } else {
                        // just empty chunks
                        if (!Chunk.deleteChunksForFile(rf.getId(), false)) {
                          // The delete reported failure, so the chunk rows remain, and the file is
                          // flagged as chunked to match them.
                          log.error("Shouldn't be in the case where we couldn't delete chunks for " + rf);
                          rf.setIsChunked(true);
                          rf.save();
                        }
                      }
                    }
                    break;
                    
                  default:
                    // Two or more chunks always mean the file is chunked.
                    rf.setIsChunked(true);
                    rf.save();
                    break;
                  }
                } else {
                  // A null list is logged, and the file keeps isChunked false.
                  log.error("Error while fetching the chunks. " +
                        "No chunks returned, for file " + rf);
                }
              } catch (Exception e) {
                // Catches anything thrown for one file so the page loop goes on. The count was
                // already incremented for that file.
                log.error("Safety catch while migrating isChunked changed for " + rf, e);
              }
            }
            // Moves past the rows just handled. Pages of 1000, 1000 and 300 give offsets 1000,
            // 2000 and 2300.
            offset += local.size();
            local = rfService.getLocalFiles(pagSize, offset);
          }
          
          // Fewer files visited than counted at the start, for example 2300 of 2500, sets the
          // critical error flag. A count higher than the total is not flagged.
          if (count < totalFiles) {
            log.error("looks like we skipped some files. Total files to migrate were " +
                totalFiles + " and we did " + count);
            MiscSettings.setHasCriticalErrors(true);
          }
          
          dispatchComplete();
        }
        
      }, true),
      /** version 30 */
      new SQLChanges(
      "CREATE INDEX size_name ON RemoteFile (serversize, name, isDeleted, remoteid);" +
      "create table Playlist (id bigint NOT NULL, itunesid bigint, name varchar(1023)," + 
      " fresh boolean, internalTracks varBinary DEFAULT null);",
      false),
      /** version 31: tables of RecentFile, NativeExtAttrs, WatchedFolderInfo and DelayedSyncInfo */
      new SQLChanges("create cached table RecentFile (" +
          "id bigint GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL," +
          "fileId bigint NOT NULL," +
          "lastModified bigint DEFAULT 0 NOT NULL," +
          "primary key (id)" +
          ");" +
          "CREATE INDEX recent_file_id ON RecentFile (fileId);" +
          "CREATE INDEX recent_last_modified ON RecentFile (lastModified);" +
          "create cached table NativeExtAttrs (" +
          "id bigint GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL," +
          "fileId bigint NOT NULL," +
          "extAttrInternal varBinary," +
          "primary key (id)" +
          ");" +
          "CREATE INDEX native_attrs_file_id ON NativeExtAttrs (fileId);" +
          "create cached table WatchedFolderInfo (" +
          "id bigint GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL," +
          "folderId bigint NOT NULL," +
          "cachePath varchar(1023)," +
          "lastScanTime bigint DEFAULT 0 NOT NULL," +
          "pendingCancel bit DEFAULT false NOT NULL," +
          "excludedPathsInternal varBinary," +
          "primary key (id)" +
          ");" +
          "CREATE INDEX watched_folder_id ON WatchedFolderInfo (folderId);" +
          "CREATE INDEX watched_cache_path ON WatchedFolderInfo (cachePath);" +
          "create cached table DelayedSyncInfo (" +
          "id bigint GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL," +
          "type integer NOT NULL," +
          "delayedDataInternal varBinary," +
          "primary key (id)" +
          ");" +
          "CREATE INDEX delayed_type ON DelayedSyncInfo (type, id);",
          false),
      /** version 32: the linked-folder ancestor, the ops' extra data and the sync paging state */
      new SQLChanges("ALTER TABLE RemoteFile ADD watchedAncestorId bigint DEFAULT -2;" +
          "CREATE INDEX watched_ancestor ON RemoteFile (watchedAncestorId);" +
          "ALTER TABLE SpecialFileOp ADD additionalInfoInternal varBinary DEFAULT null;" +
          "ALTER TABLE SyncInfo ADD nextLastSynced bigint DEFAULT -1 NOT NULL;" +
          "ALTER TABLE SyncInfo ADD pageId bigint DEFAULT 0 NOT NULL;" +
          "ALTER TABLE SyncInfo ADD sharePagingInfo varchar(1023);",
          false),
      /** version 33: Playlist ids from the database, and the columns the class maps */
      new SQLChanges("ALTER TABLE Playlist ADD PRIMARY KEY (id);" +
          "ALTER TABLE Playlist ALTER COLUMN id bigint GENERATED BY DEFAULT AS IDENTITY (START WITH 1);" +
          "ALTER TABLE Playlist ADD serverID bigint DEFAULT -1;" +
          "ALTER TABLE Playlist ADD state integer DEFAULT 0;" +
          "ALTER TABLE Playlist ADD deleted bit DEFAULT false;" +
          "ALTER TABLE Playlist ADD internalRawTracks varBinary DEFAULT null;",
          false)
  };
  /**
   * Equals the number of entries, 33 here. It grows by one with each entry appended, and a
   * database at this version has nothing pending.
   */
  public static final int LATEST_VERSION = sqlChanges.length;
 
  
  /**
   * One versioned step: its SQL, whether it needs a data refetch, its optional Java migrator and
   * whether it needs the dialog.
   */
  private static class SQLChanges {
    
    protected String changes;
    protected boolean refetchData;
    protected CodeMigrator code;
    protected boolean needUI;
    
    /**
     * Builds a SQL-only step, with no migrator and no dialog.
     */
    public SQLChanges(String changes, boolean refetchData) {
      this(changes, refetchData, null, false);
    }
    
    public SQLChanges(String changes, boolean refetchData,
        CodeMigrator code, boolean showUI) {
      // A null SQL string becomes empty, so getSQL can append it without checking.
      this.changes = changes == null ? "" : changes;
      this.refetchData = refetchData;
      this.code = code;
      this.needUI = showUI;
    }
    
    public String getChanges() {
      return changes;
    }
    
    public boolean getRefetchData() {
      return refetchData;
    }
    
    public CodeMigrator getCode() {
      return code;
    }
    
    public boolean getNeedUI() {
      return needUI;
    }
    
  }
  
  /**
   * Concatenates the SQL of every pending entry, in version order, into one semicolon-separated
   * string. The base schema is prepended only for a database with no version when initialize is
   * true.
   */
  public static String getSQL(Version version, boolean initialize) {
    StringBuilder sql = new StringBuilder();
    
    int currentVersion = version.getVersion();
    // With no version and initialize false, only the versioned entries are returned, starting at
    // entry 0.
    if (currentVersion == Version.NO_VERSION) {
      if (initialize) {
        sql.append(baseChanges);
      }
    }
    
    // Starts at currentVersion because index i upgrades from version i; for example a database at
    // version 27 receives entries 27, 28 and 29. A database with no version starts at entry 0.
    for (int i = Math.max(currentVersion, 0); i < LATEST_VERSION; i++)
      sql.append(sqlChanges[i].getChanges());
    // Returns an empty string when the current version is already LATEST_VERSION or higher.
    return sql.toString();
  }
  
  /**
   * Returns true if any pending entry asks for data to be fetched again. The last such entry is
   * version 23, at position 22. So a database at version 22 or lower gets true, and one at 23 or
   * higher gets false.
   */
  public static boolean needReloadData(Version version) {
    // if no version, don't re-get all the data.
    if (version.getVersion() == Version.NO_VERSION)
      return false;
    int currentVersion = version.getVersion();
    // Starts at the current version because a database at version v has positions v onward still
    // to apply.
    for (int i = currentVersion; i < LATEST_VERSION; i++) {
      if (sqlChanges[i].getRefetchData())
        return true;
    }
    return false;
  }
  
  /**
   * Runs each pending entry's Java migrator, one after another in ascending version order. Unlike
   * needReloadData, it does not skip a database with no version: it starts from entry 0.
   */
  public static void runCode(Version version, MigrationDialog progress) {
    for (int i = Math.max(version.getVersion(), 0); i < LATEST_VERSION; i++) {
      CodeMigrator code = sqlChanges[i].getCode();
      if (code != null) {
        // Progress may be null, in which case migrators run with no title and no listener.
        if (progress != null) {
          progress.setText(code.getMigrationTitle());
          // The dialog listens only while this migrator runs and is removed straight after, so
          // later migrators do not report to it twice.
          code.addProgressListener(progress);
        }
        code.run();
        if (progress != null) {
          code.removeProgressListener(progress);
        }
      }
    }
  }
  
  /**
   * Returns true if any pending entry asks for the migration dialog, and always false for a
   * database with no version. Only the version 27 and 29 entries set needUI. So a database at
   * version 28 gets true from position 28, and one at 29 gets false.
   */
  public static boolean needToShowUI(Version version) {
    if (version.getVersion() == Version.NO_VERSION) {
      return false;
      
    } else {
      for (int i = version.getVersion(); i < LATEST_VERSION; i++) {
        if (sqlChanges[i].getNeedUI())
          return true;
      }
    }
    return false;
  }
}
