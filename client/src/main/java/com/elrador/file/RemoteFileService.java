/*
 * Tracks remote files as local database records, resolves them by path, database id, server id or
 * physical mount path, and keeps two shared lookup caches: lowercased remote path to id, and id to
 * file object. Path lookups recurse from the remote root downward, filling both caches for
 * persisted records, while updateCache and invalidateAllInPath evict entries as files change.
 * Server metadata flows through processChildren into processFileChanges, which locks, reloads and
 * updates each record and then runs handlePostSyncOps. handleDestroyedFiles removes local children
 * the listing no longer reports. Upload, sync and deflate queues are read through counting and
 * paging queries. Metadata refreshes share a daily counter between updateWhenDirty and
 * refreshAllowed.
 */
package com.elrador.file;

import com.elrador.cache.FileCategory;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.CacheSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.db.CountData;
import com.elrador.db.DBOps;
import com.elrador.db.DBServer;
import com.elrador.db.SQL;
import com.elrador.exceptions.NotAppliedException;
import com.elrador.filesystem.FileLock;
import com.elrador.filesystem.FileSystemCallback;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.folderwatcher.WatchedFolderInfo;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;
import com.elrador.remote.ConnectionHandler;
import com.elrador.sync.DelayedSyncDeleteOp;
import com.elrador.sync.MetadataRequest;
import com.elrador.sync.SyncInfo;
import com.elrador.sync.SyncManager;
import com.elrador.transactions.ComputerNamingOperation;
import com.elrador.transactions.TransactionalOperation;
import com.elrador.util.APIHelper;
import com.elrador.util.APINotification;
import com.elrador.util.FileUtility;
import com.elrador.util.LRUCache;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One instance serves the whole process through getService, but the caches and special ids are
 * static, so they are shared even if code holds the class rather than the instance.
 */
public class RemoteFileService {
    /**
     * Created on the first getService call and reused after that; the constructor is private, so
     * this is the only instance the class makes.
     */
    private static RemoteFileService service;
    private static final Log log = LogFactory.getLog(RemoteFileService.class);

    /**
     * Keys are remote paths lowercased with Locale.ENGLISH, so "/Docs/A.txt" and "/docs/a.txt"
     * share one entry; values are database ids that index fileCache. getByPath only writes records
     * that already exist in the database.
     */
    public static LRUCache<String, Long> pathCache = new LRUCache<String, Long>(1000);
    /**
     * Holds file objects by database id for getById and getByPath; entries are dropped by
     * updateCache, invalidateAllInPath and resetCache.
     */
    public static LRUCache<Long, RemoteFile> fileCache = new LRUCache<Long, RemoteFile>(1000);

    /**
     * -2 means the root id has not been resolved yet; getRemoteRoot fills it and resetCache puts
     * -2 back.
     */
    private static long rootId = -2L;
    /**
     * Same -2 marker for the welcome file; once getWelcomeFile sets it, later calls go straight to
     * getById.
     */
    private static long welcomeId = -2L;
    /**
     * Memoized id of the per-computer watched root; resetCache leaves it alone, and only
     * clearSpecialCaches sets it back to -2.
     */
    private static long watchedRootId = -2L;

    /**
     * 5 * 60 * 1000 = 300,000 ms; minTimeBeforeDeflate subtracts it from the current time to build
     * the age cutoff for deflate and stale-cache queries.
     */
    private static long DEFLATE_WAIT_TIME =  5 * 60 * 1000L;
    /**
     * refreshAllowed stops allowing refreshes once listCount reaches this value within one window.
     */
    private static long MAX_LIST_PER_DAY = 50L;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the length of the refresh-counting window.
     */
    private static long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Start time of the current counting window. At 0 the first time-based check in refreshAllowed
     * opens a window.
     */
    private long firstListTimeInDay = 0;
    /**
     * Counts directory refreshes that updateWhenDirty queued while online during the current
     * window; refreshAllowed resets it when a new window starts.
     */
    private long listCount = 0L;
    /**
     * While true, refreshAllowed rejects every refresh, including directories during the first
     * sync.
     */
    private boolean disableList = false;


    /**
     * Private so callers have to go through getService.
     */
    private RemoteFileService() {}

    /**
     * Lazily creates the single instance on the first call and returns the same object afterwards.
     */
    public static RemoteFileService getService() {
        if (service == null) {
            service = new RemoteFileService();
        }

        return service;
    }


    public boolean isListDisabled() {
        return disableList;
    }

    public void setDisableList(boolean disableList) {
        this.disableList = disableList;
    }

    /**
     * After this runs, the next getRemoteRoot or getWelcomeFile call reads the database again
     * because the cached ids are back at -2.
     */
    public void resetCache() {
        pathCache.clear();
        fileCache.clear();

        // invalidate the special entries we have
        rootId = -2L;
        welcomeId = -2L;
    }

    public RemoteFile getByPath(String path) {
        return getByPath(path, false);
    }

    /**
     * Joins a parent remote path and a child name with getRemotePath before resolving, so
     * ("/docs", "a.txt") looks up "/docs/a.txt".
     */
    public RemoteFile getByPath(String pp, String cn) {
        return getByPath(getRemotePath(pp, cn));
    }

    public synchronized RemoteFile getByPath(String path, boolean create) {
        return getByPath(path, create, false);
    }

    /**
     * When includeDeleted is true, every child row of the parent is returned. Otherwise the parent
     * id and 0 are passed as the deleted-flag filter, so only undeleted children come back. The
     * cast relies on DBOps.readList returning a List.
     */
    public List<RemoteFile> getChildrenById(long pId, boolean includeDeleted) {
        Iterable<RemoteFile> children = null;
        if (includeDeleted) {
            children = DBOps.readList(RemoteFile.class, SQL.GET_FILE_BY_PARENT.prepared(),
                                      "could not get children", pId);
        } else {
            children = DBOps.readList(RemoteFile.class, SQL.GET_FILE_BY_PARENT_AND_DELETED.prepared(),
                                      "could not get children", pId, 0);
        }
        return (List<RemoteFile>) children;
    }

    /**
     * -1 is the default APIHelper uses for a missing "id", so it returns null without a query.
     * Only undeleted rows are searched. A single match is returned. Several matches are logged one
     * by one, the critical-error flag is set, and null is returned, so callers treat the file as
     * unknown.
     */
    public RemoteFile getByRemoteId(long remoteId) {
        if (remoteId == -1) {
            return null;
        }

        List<RemoteFile> files = DBOps.readList(RemoteFile.class,
                 SQL.GET_FILE_BY_REMOTE_ID_AND_DELETED.prepared(),
                 "getting by remote id failed: ", remoteId, 0);

        if (files != null && files.size() > 0) {
            if (files.size() == 1) {
                return files.get(0);
            } else {
                log.error("Multiple files exist with the same remote Id. This is not good. " +
                          "The files are: ");
                for(RemoteFile remoteFile: files) {
                    log.error(remoteFile);
                }
                MiscSettings.setHasCriticalErrors(true);
            }
        }
        return null;
    }

    /**
     * Same -1 short-circuit as getByRemoteId, but it takes one undeleted row from the real-id
     * query and does not check for duplicates.
     */
    public RemoteFile getByRealId(long realId) {
        if (realId == -1) {
            return null;
        }

        return DBOps.read(RemoteFile.class,
                                       SQL.GET_FILE_BY_REAL_ID_AND_DELETED.prepared(),
                                       "getting by remote id failed: ", realId, 0);
    }

    /**
     * Checks the id cache first. On a miss the row is read, and it is cached only when existsInDB
     * is true, so unsaved objects never enter fileCache.
     */
    public RemoteFile getById(long id) {
        RemoteFile f = fileCache.get(id);
        if (f == null) {
            f = DBOps.read(RemoteFile.class, SQL.GET_FILE_BY_ID.prepared(),
                                        "couldn't get remote file by primary key", id);
            if (f != null && f.existsInDB()) {
                fileCache.put(id, f);
            }
        }
        return f;
    }

    /**
     * Resolves a path by resolving its parent first and then asking the parent for the named
     * child. For "/a/b" the parent "/a" is resolved, which in turn reaches "/" and the remote
     * root, then child "a", then child "b". With create true the cache check is skipped and
     * missing children are made through validateAndCreate, with validate passed down each level.
     */
    public synchronized RemoteFile getByPath(String path, boolean create, boolean validate) {
        if (path == null) {
            return null;
        } if (path.equals("/")) {
            return getRemoteRoot();
        }
        // Locale.ENGLISH keeps lowercasing independent of the user's locale, so cache keys stay
        // stable, for example under Turkish dotted and dotless i rules.
        String _path = path.toLowerCase(Locale.ENGLISH);
        RemoteFile file = null;

        if (!create) {
            Long cachedId = pathCache.get(_path);
            if (cachedId != null) {
                file = fileCache.get(cachedId);
                // A cached file is reused only if it is not deleted. Otherwise, or when its id is
                // no longer in fileCache, the path entry is dropped and the lookup falls back to
                // walking the tree.
                if (file != null && !file.getIsDeleted()) {
                    return file;
                }
                pathCache.invalidate(_path);
            }
        }

        // java.io.File splits the path into parent and last name. A bare name such as "a" has no
        // parent and so falls to the branch that resolves it directly under the remote root.
        File f = new File(path);
        String parent = f.getParent();
        RemoteFile parentFile = (RemoteFile) null;
        // The recursion runs once per path level and stops at "/" or at the remote root.
        if ( (parent != null && parent.length() != 0) || path.length() <= 0) {
            parentFile = getByPath(FileUtility.getCleanPath(parent), create, validate);
        } else {
            parentFile = getRemoteRoot();
        }

        if (parentFile == null) {
            return null;
        } else {
            // The parent's lookup gets the create flag as well. validateAndCreate is used only
            // when that lookup still yields null and creation was asked for.
            file = parentFile.getChildByName(f.getName(), create);
            if (file == null && create) {
                file = parentFile.validateAndCreate(f.getName(), validate);
            }

            // Only persisted records are cached, so a freshly built object without a database id
            // cannot fill either cache.
            if (file != null && file.existsInDB()) {
                pathCache.put(_path, file.getId());
                fileCache.put(file.getId(), file);
            }
            // A deleted match is still returned when not creating; the log line makes that
            // visible.
            if(file != null && file.getIsDeleted() && !create) {
                log.info("File is deleted yet returned by getByPath " + file);
            }
            return file;
        }
    }

    public RemoteFile getWatchedRoot() {
        return getWatchedRoot(false);
    }


    /**
     * Finds or creates the folder named after this computer under the organizational watched root
     * and memoizes its id. When create is false and no such child exists, it returns null. A newly
     * created folder is marked undeleted, a directory and locally changed before it is saved, so
     * it shows up among locally changed records. With create true, a deleted watched root is
     * restored before it is returned.
     */
    public synchronized RemoteFile getWatchedRoot(boolean create) {
        RemoteFile file = null;
        if (watchedRootId != -2L) {
            file = getById(watchedRootId);
        }

        if (file == null) {
            // The organizational root is also created on demand when create is true; if it is
            // still null, file stays null and watchedRootId is not set.
            RemoteFile watchedRoot = SpecialFile.getOrganizationalWatchedRoot(create);
            if (watchedRoot != null) {
                String computerName = AppSettings.getComputerName();
                file = watchedRoot.getChildByName(computerName, true);
                if (file == null) {
                    if (!create) {
                        return file;
                    }
                    file = watchedRoot.validateAndCreate(computerName, true);
                    file.setIsDeleted(false);
                    file.setIsDir(true);
                    file.setIsLocalChanged(true);
                    file.save();
                }
                watchedRootId = file.getId();
            }
        }

        if (create && file.getIsDeleted()) {
            file.restoreFile();
        }
        return file;
    }

    /**
     * The remote root is the row whose parent id is -1. The id is memoized after the first read.
     * If no such row exists, a root with parent -1 and an empty name is saved, and the row is read
     * back through the same query instead of returning the in-memory object.
     */
    public synchronized RemoteFile getRemoteRoot() {
        RemoteFile root = null;
        if (rootId != -2L) {
            root = getById(rootId);
        }

        if (root == null) {
            root = DBOps.read(RemoteFile.class, SQL.GET_FILE_BY_PARENT.prepared(),
                                "could not get remote root", -1L);
            if (root != null) {
                rootId = root.getId();
            }
        }

        if (root == null) {
            log.warn("RemoteRoot not found, creating new");
            RemoteFile rRoot = new RemoteFile(-1L, "");
            rRoot.save();
            rootId = rRoot.getId();
            return DBOps.read(RemoteFile.class, SQL.GET_FILE_BY_PARENT.prepared(),
                                "could not get remote root", -1L);
        }
        return root;
    }

    /**
     * Returns the welcome file under the remote root. Once welcomeId is set, the method returns
     * getById(welcomeId) and ignores create. Without create, it returns whatever lookup found,
     * possibly null, and leaves welcomeId unset. With create, a record that is not yet in the
     * database gets its physical file made, has local-changed cleared and is saved. An IOException
     * there is logged, but welcomeId is still set from the object.
     */
    public synchronized RemoteFile getWelcomeFile(boolean create) {
        RemoteFile f = null;
        if (welcomeId != -2L) {
            return getById(welcomeId);
        }

        if (f == null) {
            RemoteFile root = getRemoteRoot();
            if (root != null) {
                f = root.getChildByName(RemoteFile.WELCOME_TXT, false);
                if (!create) {
                    return f;
                }
                if (f == null) {
                    f = root.validateAndCreate(RemoteFile.WELCOME_TXT, create);
                }
                // Set for both found and new records before the existence check.
                f.setIsDir(false);

                if (!f.existsInDB()) {
                    try {
                        f.createNewFileOrDir();
                        f.setIsLocalChanged(false);
                        f.save();
                    } catch (IOException ie) {
                        log.error("Couldn't create welcome file", ie);
                    }
                }
                welcomeId = f.getId();
            }
        }
        return f;
    }

    /**
     * Checks whether the remote root's physical path exists on disk; it calls getRemoteRoot, so it
     * can create the root row as a side effect.
     */
    public boolean isMounted() {
        File f = new File(getRemoteRoot().getPhysicalPath());
        return f.exists();
    }

    public File getCacheRoot() {
        return CacheSettings.getUserCacheDir();
    }

    public File getTempFile(File cacheRoot, RemoteFile file) {
        return getTempFile(cacheRoot, file, true);
    }

    /**
     * The temp file is named after the database id, for example id 42 gives cacheRoot/42. An
     * existing copy is deleted first only when delete is true, and the result of that delete is
     * not checked.
     */
    public File getTempFile(File cacheRoot, RemoteFile file, boolean delete) {
        File localFile = new File(cacheRoot, String.valueOf(file.getId()));
        if (localFile.exists() &&  delete) { //TODO: Check locking for this
            localFile.delete();
        }
        return localFile;
    }

    /**
     * Reads the single CountData row of the disk-usage query and returns its count.
     */
    public  long getCacheSize() {
        CountData result = DBServer.getInstance().read(
                CountData.class, SQL.GET_DISK_SPACE_USED.prepared(),
                "Error getting disk space used");

        return result.getCount();
    }

    /**
     * Get the size of the global cach folder
     * @return the size of the global cache folder in bytes.
     */
    public long getCacheSizeServer() {
        CountData result = DBServer.getInstance().read(
                CountData.class, SQL.GET_DISK_SPACE_USED_SERVER.prepared(),
                "Error getting disk space used");

        return result.getCount();
    }

    /**
     * Get the size of in-use in local cach folder
     * @return the size of the local cache folder in bytes.
     */
    public long getCacheSizeLocal() {
        CountData result = DBServer.getInstance().read(
                CountData.class, SQL.GET_DISK_SPACE_USED_LOCAL.prepared(),
                "Error getting disk space used");

        return result.getCount();
    }

    /**
     * Gets the total size of all your files on the server (including shared)
     * @return the size of all your files on server
     */
    public long getLocalQuota() {
        CountData result = DBServer.getInstance().read(
                CountData.class, SQL.GET_SIZE_OF_FILES.prepared(),
                "Error getting quota");

        return result.getCount();
    }

    /**
     * Shortcut for the range query; isInitialUpload is false.
     */
    public List<RemoteFile> getLocalChanged(boolean includeLinked, long afterId, long toId, int limit) {
        return getLocalChanged(includeLinked, afterId, toId, limit, false);
    }

    /**
     * Two query shapes. For an initial upload, the special-range query takes the linked flag,
     * afterId and SpecialFile.SPECIAL_ID_START; toId and limit are not used. With includeLinked,
     * the watched root is appended if it is locally changed, followed by changed linked folders
     * after afterId under that root. Otherwise the range query is bounded by afterId, toId and
     * limit.
     */
    public List<RemoteFile> getLocalChanged(boolean includeLinked, long afterId, long toId,
                                            int limit, boolean isInitialUpload) {
        List<RemoteFile> files = null;
        // The boolean is passed to SQL as 1 or 0.
        int _includeLinked = includeLinked ? 1: 0;
        if (isInitialUpload) {
            files = DBOps.readList(RemoteFile.class, SQL.GET_FILE_BY_LOCAL_CHANGED_SPECIAL.prepared(),
                                   "could not get all the files that were changed on server",
                                   _includeLinked, afterId, SpecialFile.SPECIAL_ID_START);

            if (includeLinked) {
                RemoteFile watchedRoot = getWatchedRoot();
                if (watchedRoot != null) {
                    if (watchedRoot.getIsLocalChanged()) {
                        files.add(watchedRoot);
                    }
                    List<RemoteFile> changedLinks = DBOps.readList(RemoteFile.class,
                            SQL.GET_LOCAL_CHANGED_LINKED_FOLDERS.prepared(),
                            "could not get all the changed linked folders",
                            afterId, watchedRoot.getId());
                    files.addAll(changedLinks);
                }
            }
        } else {
            files = DBOps.readList(RemoteFile.class, SQL.GET_FILE_BY_LOCAL_CHANGED.prepared(),
                "could not get all the files that were changed on server",
                _includeLinked, afterId, toId, limit);
        }
        return files;
    }

    /*
     * Gets num of files need to get uploaded
     */
    public int getLocalChangeCount(long lastId) {
        CountData result = DBServer.getInstance().read(
                CountData.class, SQL.GET_NUM_FILES_AND_FOLDERS_TO_UPLOAD.prepared(),
                "cannot get count", lastId);
        if (result != null)
            return (int) result.getCount();
        return -1;
    }

    /**
     * Reads a bare integer rather than CountData and unboxes it directly.
     */
    public int getLocalFileChangeCount(long lastId) {
        Integer result = DBServer.getInstance().read(
                int.class, SQL.GET_NUM_FILES_TO_UPLOAD.prepared(),
                "Cannot get number of items to upload", lastId);

        return result.intValue();
    }

    /**
     * Fills up to limit entries from four sources in priority order: files with local changes,
     * partially uploaded files, watched files, then watched special files. Each later query asks
     * only for the slots still free. Example with limit 10: 6 changed, so 4 are requested from
     * partial; if 3 come back, 1 is requested from watched; if that returns 1, the special query
     * is skipped. CacheSettings.getAllowDeflate chooses which variant of the first two queries is
     * used.
     */
    public List<RemoteFile> getFilesToSync(int limit) {
        List<RemoteFile> files = null;
        PreparedStatement paGetFilesWithLocalChanges = CacheSettings.getAllowDeflate() ? SQL.GET_FILE_TO_SYNC.prepared() :
                                                                                         SQL.GET_ALL_FILES_TO_SYNC.prepared();
        PreparedStatement paGetPartialyUploaded = CacheSettings.getAllowDeflate() ? SQL.GET_FILE_TO_SYNC_PARTIAL.prepared() :
                                                                                    SQL.GET_ALL_FILES_TO_SYNC_PARTIAL.prepared();

        files = DBOps.readList(RemoteFile.class, paGetFilesWithLocalChanges,
                               "could not get files to sync", limit);

        // When the first query yields null, the partial-upload list is returned on its own, which
        // may also be null, and the two watched sources are not queried.
        if (files == null) {
            // Or else we will NPE
            return DBOps.readList(RemoteFile.class, paGetPartialyUploaded,
                                   "could not get files to sync", limit);
        }

        // Get more files if we have the quota for that
        int maxFiles = limit;
        // maxFiles keeps the original budget so each later step can subtract the running total.
        limit = maxFiles - files.size();
        if (limit > 0) {
            List<RemoteFile> partialyUploaded = DBOps.readList(RemoteFile.class,
                                                               paGetPartialyUploaded,
                                                               "could not get files to sync",
                                                               limit);
            if (partialyUploaded != null) {
                files.addAll(partialyUploaded);
            }
        }
        // Get more files if we have the quota for that
        limit = maxFiles - files.size();
        if (limit > 0) {
            List<RemoteFile> watchedFiles = DBOps.readList(RemoteFile.class,
                                                           SQL.GET_WATCHED_FILES_TO_SYNC.prepared(),
                                                           "could not get files to sync", limit);

            if (watchedFiles != null) {
                files.addAll(watchedFiles);
            }
        }
        // Get more files if we have the quota for that
        limit = maxFiles - files.size();
        if (limit > 0) {
            List<RemoteFile> specialWatchedFiles = DBOps.readList(RemoteFile.class,
                                                                  SQL.GET_WATCHED_FILES_TO_SYNC_SC.prepared(),
                                                                  "could not get files to sync", limit);

            if (specialWatchedFiles != null) {
                files.addAll(specialWatchedFiles);
            }
        }

        return files;
    }

    /**
     * Counts the same four categories that getFilesToSync reads, using matching count queries with
     * the same allow-deflate choice. A category with no row counts as 0, and the sum is returned
     * as an int.
     */
    public int getNumFilesToSync() {
        PreparedStatement paGetFilesWithLocalChanges = CacheSettings.getAllowDeflate() ? SQL.GET_NUM_FILES_TO_SYNC.prepared() :
                                                                                         SQL.GET_NUM_ALL_FILES_TO_SYNC.prepared();
        PreparedStatement paGetPartialyUploaded = CacheSettings.getAllowDeflate() ? SQL.GET_NUM_FILES_TO_SYNC_PARTIAL.prepared() :
                                                                                    SQL.GET_NUM_ALL_FILES_TO_SYNC_PARTIAL.prepared();

        CountData result = DBServer.getInstance().read(
                CountData.class, paGetFilesWithLocalChanges,
                "Cannot get num files to sync");

        int count = 0;
        if (result != null) {
            count = (int) result.getCount();
        }

        result = DBServer.getInstance().read(
                CountData.class, paGetPartialyUploaded,
                "Cannot find num files to sync");

        int partialCount = 0;
        if (result != null) {
            partialCount = (int) result.getCount();
        }
        result = DBServer.getInstance().read(
                CountData.class, SQL.GET_NUM_WATCHED_FILES_TO_SYNC.prepared(),
                "Cannot get num files to sync");
        int watchedCount = 0;
        if (result != null) {
            watchedCount = (int) result.getCount();
        }

        result = DBServer.getInstance().read(
                CountData.class, SQL.GET_NUM_WATCHED_FILES_TO_SYNC_SC.prepared(),
                "Cannot get num files  to sync");
        int watchedScCount = 0;
        if (result != null) {
            watchedScCount = (int) result.getCount();
        }

        int nums = count + partialCount + watchedCount + watchedScCount;
        return nums;
    }

    /**
     * Adds the byte sizes of the same four categories as getFilesToSync, in long arithmetic. A
     * missing row counts as 0.
     */
    public long getSizeOfFilesToSync() {
        PreparedStatement paGetFilesWithLocalChanges = CacheSettings.getAllowDeflate() ? SQL.GET_SIZE_TO_SYNC.prepared() :
                                                                                         SQL.GET_SIZE_ALL_FILES_TO_SYNC.prepared();
        PreparedStatement paGetPartialyUploaded = CacheSettings.getAllowDeflate() ? SQL.GET_SIZE_TO_SYNC_PARTIAL.prepared() :
                                                                                    SQL.GET_SIZE_ALL_FILES_TO_SYNC_PARTIAL.prepared();

        CountData result = DBServer.getInstance().read(
                CountData.class, paGetFilesWithLocalChanges,
                "Cannot get size of files to sync");

        long local = 0;
        if (result != null) {
            local = result.getCount();
        }

        result = DBServer.getInstance().read(
                CountData.class, paGetPartialyUploaded,
                "Cannot get size of files to sync");

        long partial = 0;
        if (result != null) {
            partial = result.getCount();
        }

        result = DBServer.getInstance().read(
                CountData.class, SQL.GET_WATCHED_FILES_SIZE_TO_SYNC.prepared(),
                "Cannot get size of watched files to sync");

        long watched = 0;
        if (result != null) {
            watched = result.getCount();
        }

        result = DBServer.getInstance().read(
                CountData.class, SQL.GET_SC_WATCHED_FILES_SIZE_TO_SYNC.prepared(),
                "Cannot get size of watched files to sync");

        long wSC = 0;
        if (result != null) {
            wSC = result.getCount();
        }

        return local + partial + watched + wSC;
    }

    /**
     * Returns up to limit deflate candidates. The cutoff passed to the query is five minutes
     * before now, taken from minTimeBeforeDeflate.
     */
    public List<RemoteFile> getFilesToDeflate(int limit) {
        long timeCutoff = minTimeBeforeDeflate();
        return DBOps.readList(RemoteFile.class, SQL.GET_FILE_TO_DEFLATE.prepared(),
                "cannot get files to deflate", timeCutoff, limit);
    }

    /**
     * Uses the same five-minute cutoff as getFilesToDeflate, but with the age-in-cache query.
     */
    public List<RemoteFile> getStaleInCache(int limit) {
        long timeCutoff = minTimeBeforeDeflate();
        return DBOps.readList(RemoteFile.class, SQL.GET_FILE_BY_AGE_IN_CACHE.prepared(),
                                "Could not get stale files", timeCutoff, limit);
    }

    /**
     * A slash is added only when the parent does not already end with one: ("/docs", "a") gives
     * "/docs/a" and ("/", "a") gives "/a". The child name is appended unchanged.
     */
    public String getRemotePath(String parentRemote, String childName) {
        int lastOcc = parentRemote.lastIndexOf("/");
        if (lastOcc == -1 || lastOcc != parentRemote.length() - 1) {
            parentRemote += "/";
        }
        return parentRemote + childName;
    }

    public RemoteFile getByPhysicalPath(String ppath) {
        return getByPath(getRemotePathByPhysicalPath(ppath));
    }

    /**
     * Maps a path under the mounted drive to a remote path and returns null when the path is
     * outside the mount or the platform is none of the three. On macOS the path must start with
     * "/Volumes/" plus the drive name. Splitting "/Volumes/D/a/b" gives ["", "Volumes", "D", "a",
     * "b"], so tokens from index 3 build "/a/b", and the mount itself gives "/".
     */
    public String getRemotePathByPhysicalPath(String ppath) {
        if (Platform.isMacOS()) {
            if (ppath.indexOf("/Volumes/" + AppSettings.getMountedDrive()) != 0) {
                return null;
            }
            String path = "/";
            String[] tokens = ppath.split("/");
            // 0 is empty 1 is "Volumes"
            for (int i = 3; i < tokens.length; i++) {
                path = getRemotePath(path, tokens[i]);
            }
            return path;
        } else if (Platform.isWindows()) {
            // On Windows the first two characters are dropped and backslashes become slashes, so
            // with a mounted drive string of "E:", "E:\a\b" becomes "/a/b".
            if (ppath.indexOf(AppSettings.getMountedDrive()) != 0) {
                return null;
            }
            String path = ppath.substring(2);
            return path.replace('\\', '/');
        } else if (Platform.isLinux()) {
            // On Linux the drive prefix plus "/" must match. Stripping only the prefix leaves the
            // leading slash, so "<drive>/a/b" becomes "/a/b".
            if (ppath.indexOf(AppSettings.getMountedDrive() + "/") != 0) {
                return null;
            }
            String path =  ppath.substring(AppSettings.getMountedDrive().length());
            return path;
        }
        return null;
    }

    /**
     * Walks up through getParentFile and returns true as soon as the file or any ancestor has
     * local content or metadata changes. It returns false once it passes the top, where the parent
     * is null.
     */
    public boolean getIsAncestorLocalChanged(RemoteFile file) {
        if (file == null) {
            return false;
        }
        return file.getIsLocalContentOrMetadataChanged() || getIsAncestorLocalChanged(file.getParentFile());
    }

    /**
     * Re-runs pending operations in a fixed order: writes first, then transactional renames,
     * deletes, deflates and computer naming. Each label is the message used if that replay fails.
     */
    public void performStartupOps() {
        WriteOperation.performStartupOps();
        TransactionalOperation.performStartupOps(RenameOperation.class, TransactionalOperation.Action.RENAME,
                "On re-running transaction during startup for renames");
        TransactionalOperation.performStartupOps(DeleteOperation.class, TransactionalOperation.Action.DELETE,
                "On re-running transaction during startup for deletes" );
        TransactionalOperation.performStartupOps(DeflateOperation.class, TransactionalOperation.Action.DEFLATE,
                "On re-running transaction during startup for deflates" );
        TransactionalOperation.performStartupOps(ComputerNamingOperation.class, TransactionalOperation.Action.COMPUTER_NAMING,
                "On re-running transaction during startup for computer naming" );
    }

    /**
     * Passes the sync priority derived from the category, and then the category's value, to the
     * flatten update, and returns executeUpdate's result. The log line computes the same priority
     * twice just for output.
     */
    public boolean flattenCachePolicy(FileCategory fileCategory) {
        log.info("File category = " + fileCategory + " value  = " + fileCategory.getValue() +
                " and category = " + SyncManager.SyncPriority.getPriorityForFileCategory(fileCategory) + " value is " + SyncManager.SyncPriority.getPriorityForFileCategory(fileCategory).getPriority());
        return DBServer.getInstance().executeUpdate(SQL.FLATTEN_CACHE_POLICY.getQuery(),
                "Couldn't flatten policy for " + fileCategory, SyncManager.SyncPriority.getPriorityForFileCategory(fileCategory).getPriority(),
                fileCategory.getValue());
    }

    /**
     * Count of rows from the all-files count query, returned as a primitive long.
     */
    public long getAllLocalFilesCount() {
        return DBServer.getInstance().read(Long.class, SQL.GET_LOCAL_ALLREMOTEFILES_COUNT.prepared(),
        "error fetching count of remote files");
    }

    public long getLocalFilesCount() {
        return DBServer.getInstance().read(Long.class, SQL.GET_LOCAL_REMOTEFILES_COUNT.prepared(),
        "error fetching count of remote files");
    }

    /**
     * Pages through rows: numFiles is passed first as the page size, then startId.
     */
    public List<RemoteFile> getLocalFiles(int numFiles, long startId) {
        return DBOps.readList(RemoteFile.class,
        SQL.GET_LOCAL_REMOTEFILES.prepared(),
                "error fetching all the remote files",
                numFiles, startId);
    }

    /**
     * Same paging parameters as getLocalFiles, but with the all-files query.
     */
    public List<RemoteFile> getAllLocalFiles(int numFiles, long startId) {
        return DBOps.readList(RemoteFile.class,
        SQL.GET_LOCAL_ALLREMOTEFILES.prepared(),
                "error fetching all the remote files",
                numFiles, startId);
    }

    /**
     * Repairs a record's local state under its file lock. It reloads the record so the checks see
     * current values and returns quietly if the record is gone. After the checks,
     * finishServerDownload runs and the record is saved. Any exception is logged and sets the
     * critical-error flag, and the finally block releases the lock on every path, early returns
     * included.
     */
    public void autoCorrectAndSave(RemoteFile file) {
        FileLock lock = new FileLock(file);
        try {
            lock.acquire();
            file = file.reload();
            if (file == null) {
                return;
            }
            file.refreshLocalSize();
            // The database claims a positive local size that the disk cannot back, for example a
            // stored size of 1000 against a 600-byte or missing file. The record is deflated,
            // saved and the method returns, so none of the later checks run.
            if (file.getLocalSize() > 0 &&
                (!file.getLocalFile().exists() ||
                 file.getLocalFile().length() < file.getLocalSize())) {
			//If the local file size doesnt actually match the size that the DB thinks it is, we need to reset everything!
                log.error("Weird state:" + file + " has local size according to db: " + file.getLocalSize() +
                          " but local file's Length: " + file.getLocalFile().length());
                MiscSettings.setHasCriticalErrors(true);
                file.deflate(true);
                file.save();
                return;
            }

            // A zero local size also triggers deflation, but the method goes on with the remaining
            // checks.
            if (file.getLocalSize() == 0) {
                log.info("Sanity deflation since the file size is 0");
                file.deflate(true);
            }

            //No file deflation for locally changed or watched files.
            if (!file.isWatchedChild() && !file.getIsLocalContentOrMetadataChanged()) {
                // A null local digest counts as a mismatch, so such files are deflated as well.
                if (!(file.getLocalDigest() != null && file.getLocalDigest().equals(file.getServerDigest()))) {
                    //If the checksum doesn't match, the file might have been modified(WRT to server), so resync it
                    log.info("sanity deflation because local and server digest mismatch localDigest : " +
                             file.getLocalDigest() + "serverDigest: " +  file.getServerDigest());
                    file.deflate(true);
                }
            }

            // When both sizes are zero, parent directories are always made, but the empty file
            // itself is created only for files that are not watched children.
            if (file.getLocalSize() == 0 && file.getServerSize() == 0) {
                //If both local and remote file sizes are zero and the file itself does not exists, we need to recreate it.
                if (!file.getLocalFile().exists()) {
                    log.info("AutoCorrect: Creating empty file: " + file.getLocalFile());
                    file.getLocalFile().getParentFile().mkdirs();
                    if (!file.isWatchedChild()) {
                        file.getLocalFile().createNewFile();
                    }
                }
                // If the server has a null digest, set it to the zero digest, since for a file with size 0
                // digest will always be the same. We would have created that file if required earlier in this function.
                if (file.isOnServer() && (file.getServerDigest() == null || file.getServerDigest().length()==0)) {
                   log.info("AutoCorrect: Server has empty digest, creating with empty digest for " + file);
                   file.setServerDigest("d41d8cd98f00b204e9800998ecf8427e");
                   // Once the server digest is filled in, any local digest that differs from it
                   // clears chunk completeness.
                   if (!file.getServerDigest().equals(file.getLocalDigest())) {
                       file.setIsChunkComplete(false);
                   }
                }
            }

            // A deflated size of 0 is not valid, so drop the deflated fields.
            if (APIHelper.getLongValueOf(file.getExtendedAttribute(
                    RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_SIZE.toString()), -1L) == 0) {
                file.unsetDeflatedFields();
            }

            log.info("Calling finish server download from auto correction code path");
            file.finishServerDownload();

            // For a locally edited deflated file whose local size exceeds the latest known size,
            // post-download fields are set only when the file is fully chunked.
            if (file.isDeflatedEdit() && file.getIsLocalContentChanged() &&
                file.getLocalSize() > file.getLatestSize()) {
                log.info(file + " is a deflated edit and localsize: " + file.getLocalSize() + " is greater than latest Size: " + file.getLatestSize());
                if (file.isFullyChunked()) {
                    file.setPostDownloadFields();
                }
            }

            file.save();
        } catch (Exception e) {
            log.error("Error while auto correcting ", e);
            MiscSettings.setHasCriticalErrors(true);
        } finally {
            lock.release();
        }
    }

    /**
     * Runs the watched-ancestry update with -2 and the given id as parameters; the error text
     * describes this as unsetting watched ancestors with that id.
     */
    public void removeWatchedAncestor(long id) {
        DBServer.getInstance().executeUpdate(SQL.REMOVE_WATCHED_ANCESTRY.getQuery(),
                                "could not unset watched ancestors with id " + id, -2L, id);
    }

   /*
    * Get the RemoteFile on which an event happened
    * under watch mode.
    * In general this would be in the linked folder
    * But if events like rename/mkdir happen in Unwatched
    * areas, we need to create objects .
    */
    public RemoteFile getFileUnderWatch(File localFile, boolean create) {
        if (localFile == null) {
            return null;
        }
        try {
            String localPath = null;
            WatchedFolderInfo wfi = null;
            File parent = localFile;
            localPath = localFile.getAbsolutePath();
            String ancit = null;
            // Starts at the file itself and climbs one directory per pass until a watched folder
            // is registered for that cache path or the top is reached. ancit ends as the last path
            // checked, which is the watched folder's path when one was found.
            do {
                ancit = parent.getAbsolutePath();
                wfi = WatchedFolderInfo.getByCachePath(ancit);
                parent = parent.getParentFile();
            } while (parent != null && wfi == null);

            // No watched folder contains the file. Without create it returns null; with create an
            // entry is made under the watched root for this computer.
            if (wfi == null) {
                RemoteFile file = null;
                if (create) {
                    // File is outside of a linked folder
                    RemoteFile unWatchedRoot = getWatchedRoot(create);
                    log.debug("creating " + unWatchedRoot.getName());
                    // Locking on the watched root object serializes name picking and creation
                    // between threads that hold the same object.
                    synchronized (unWatchedRoot) {
                        int count = 0;
                        // Ensure uniqueness of file name if there
                        // is a file with same name already
                        // that is under watch mode
                        String localName = localFile.getName();
                        // Takes the plain name unless a child with that name already belongs to a
                        // registered watched folder; in that case it tries the name with a counter
                        // appended, for example "a.txt", then "a.txt1", then "a.txt2".
                        do {
                            file = unWatchedRoot.getChildByName(localName, true);
                            if (file == null ||
                                ! WatchedFolderInfo.hasWatchedFolderInfo(file.getWatchedAncestorId())) {
                                break;
                            }
                            count++;
                            localName = localFile.getName() + count;
                        } while (file != null);
                        file = unWatchedRoot.findOrCreate(localName);
                        log.debug("creating " + file.getName());
                    }
                }
                return file;
            }

            // Returns null if the watched folder's record is gone. Otherwise, both paths are
            // cleaned first so their lengths line up, and the part below the watched folder is
            // appended to the folder's remote path. For "/home/u/Docs" and "/home/u/Docs/x/y.txt"
            // the suffix is "/x/y.txt".
            RemoteFile ancestor = getById(wfi.getFolderId());
            if (ancestor == null) {
                return null;
            }
            localPath = FileUtility.getCleanPath(localPath);
            ancit = FileUtility.getCleanPath(ancit);
            String remoteSuffix = localPath.substring(ancit.length());

            return getByPath(getRemotePath(ancestor.getRemotePath(), remoteSuffix), create);
        } catch (Exception e) {
            log.error("failed to retrieve watch", e);
            return null;
        }
    }

    /**
     * Ignored files, and non-root files not on the server, are never refreshed. Otherwise, when
     * refreshAllowed agrees and the file is dirty, it is marked PROCESSING, stamped with the fetch
     * time and saved before the request is queued. The request asks for CHILDREN for a directory
     * and SELF for a file. Only directory requests made while online count toward the daily limit.
     * It returns true when a request was queued.
     */
    public boolean updateWhenDirty(RemoteFile file, Runnable handler) {
        if(file.shouldIgnore() || (!file.isRoot() && !file.isOnServer())) {
            return false;
        }

        if (refreshAllowed(file) && file.isDirty()) {
            file.setFileErrorState(RemoteFileConstants.FileErrorState.PROCESSING);
            file.setLastFetched(System.currentTimeMillis());
            file.save();

            //Queue up a metadata fetch request.
            MetadataRequest mr = new MetadataRequest(file, file.getIsDir() ? MetadataRequest.Type.CHILDREN: MetadataRequest.Type.SELF);
            mr.setUpdateHandler(handler);
            SyncManager.getInstance().addMetadataRequest(mr);
            if (file.getIsDir() && !ConnectionHandler.isOffline(true)) {
                listCount++;
            }
            return true;
        }
        return false;
    }

    /**
     * A file drops its exact path and id. A directory drops whatever path keys
     * LRUCache.invalidatePartial matches for its path, and each id that call returns is also
     * removed from fileCache.
     */
    public void invalidateAllInPath(RemoteFile file) {
        String path = file.getRemotePath().toLowerCase(Locale.ENGLISH);
        if(! file.getIsDir()) {
            pathCache.invalidate(path);
            fileCache.invalidate(file.getId());
        } else {
            Set<Long> keys = pathCache.invalidatePartial(path);
            for(Long id: keys) {
                fileCache.invalidate(id);
            }
        }
    }

    /**
     * A database delete drops both the path key and the id. A record flagged deleted drops only
     * its id; the path key stays until getByPath misses in fileCache and removes it. Any other
     * change stores the current object under its id.
     */
    public void updateCache(RemoteFile file, DBOps.DB_OP dbop) {
        if(dbop == DBOps.DB_OP.DELETE) { //For delete request, clear out the cache entries for this file.
            pathCache.invalidate(file.getRemotePath().toLowerCase(Locale.ENGLISH));
            updateCache(file.getId(), dbop);
        } else if (file.getIsDeleted()) {
            updateCache(file.getId(), dbop);
        } else {
            fileCache.put(file.getId(), file);
        }
    }

    /**
     * Removes the id from fileCache for every operation type; dbop is not consulted.
     */
    public void updateCache(long fileId, DBOps.DB_OP dbop) {
        fileCache.invalidate(fileId);
    }

    /**
     * Applies each listed server item as a non-event change under the given parent. It also
     * records each lowercased name in serverChildren, which the caller later passes to
     * handleDestroyedFiles.
     */
    public void processChildren(RemoteFile parent, List<Map<String, Object>> serverItems, Set<String> serverChildren) {
        //Do file updates/creates
        for (Map<String, Object> serverItem: serverItems) {
            serverChildren.add(APIHelper.getValue(serverItem, "name", null).toLowerCase(Locale.ENGLISH));
            processFileChanges(serverItem, false, parent);
        }
    }

    /**
     * Compares names case-insensitively, matching how processChildren filled the set. Missing
     * children are all collected before any deleteAfterSync call runs.
     */
    public void handleDestroyedFiles(RemoteFile parent, Set<String> serverChildren, long listStartTime) {
        //Go through and determine deletes if any
        List<RemoteFile> children = parent.getChildren();
        List<RemoteFile> toBeDeleted = new ArrayList<RemoteFile>();
        for (RemoteFile child: children) {
            if (!serverChildren.contains(child.getName().toLowerCase(Locale.ENGLISH))) {
                toBeDeleted.add(child);
            }
        }
        for(RemoteFile child: toBeDeleted) {
            //This file is no longer on the server
            deleteAfterSync(child, listStartTime);
        }
    }

    /**
     * Under the child's lock, it removes a child that the server listing no longer shows. The
     * child is kept when its record is gone, it is not on the server, it has local changes, or the
     * server modified it after the listing began; for example, with a listing start of 1000 and a
     * modification at 1500 it is kept. A listing start of 0 turns that time check off. It returns
     * deleteFromServer's result, and false for linked nodes and skipped cases.
     */
    public boolean deleteAfterSync (RemoteFile rchild, long listStartTime) {
        FileLock lock = new FileLock(rchild);
        boolean ret = false;
        try {
            lock.acquire();
            rchild = rchild.reload();
            if (rchild == null || !rchild.isOnServer() || rchild.getIsLocalContentOrMetadataChanged() ||
                    (rchild.getServerLastModified() > listStartTime && listStartTime > 0)) {
                log.warn("Not direct deleting " + rchild);
                //TODO: determine if we should delete this too
                return false;
            }
            // Outside the initial sync, an orphaned parent is removed from the DB instead.
            if (!SyncInfo.getInstance().firstSync()) {
                RemoteFile orphan = rchild.getOrphanedParent();
                if (orphan != null) {
                    orphan.deleteAllFromDbNoThrow();
                    return false;
                }
            }

            if (rchild.isLinkedNode()) {
                // Remove the watched link
                FolderWatcher.getWatcher().deleteWatchedLink(rchild);
            } else {
                log.info("Deleting from server: " + rchild.getName());
                ret = rchild.deleteFromServer();
            }
            // The parent's last-modified time is updated and saved for both linked and regular
            // deletions.
            RemoteFile parent = rchild.getParentFile();
            if (parent != null) {
                log.info("updating parent last modified for " + rchild + " 's parent " + parent);
                parent.updateLastModified();
                parent.save();
            }

        } catch (Exception e) {
            log.error("Error deleting " + rchild, e);
            return ret;
        } finally {
            lock.release();
        }
        return ret;
    }

    public boolean processFileChanges(Map<String, Object> serverItem, boolean isEvent) {
        return processFileChanges(serverItem, isEvent, null);
    }

    /**
     * Non-strict mode does not throw NotAppliedException; the catch only logs and returns false in
     * case it does.
     */
    public boolean processFileChanges(Map<String, Object> serverItem, boolean isEvent, RemoteFile parent) {
        try {
            return processFileChanges(serverItem, isEvent, parent, false);
        } catch (NotAppliedException nae) {
            // Should not come from here
            log.error("Should never throw not applied exception from here", nae);
            return false;
        }
    }

    /**
     * Applies one server metadata item to the local record. In strict mode every rejection throws
     * NotAppliedException. In non-strict mode a rejection returns a value instead. returnValue is
     * never changed from false, so non-strict calls return true only when a non-root item's parent
     * is unknown. Rejections happen on an invalid name, a server-side delete, local changes, an
     * older server timestamp, a missing parent, a deleted orphan, or a failed attribute update.
     */
    public boolean processFileChanges(Map<String, Object> serverItem, boolean isEvent,
                                      RemoteFile parent, boolean strict) throws NotAppliedException {

        boolean returnValue = false;
        RemoteFile file = getByRemoteId(APIHelper.getLongValue(serverItem, "id", -1));

        String sName = APIHelper.getValue(serverItem, "name", "");
        long spId = APIHelper.getLongValue(serverItem, "parent_id", -1);
        boolean isRoot = spId == -1;
        // The server sends seconds and the local fields are compared in milliseconds, so 1,500
        // becomes 1,500,000.
        long serverLastModified = APIHelper.getLongValue(serverItem, "content_last_mod", 0) * 1000;
        if (!isRoot && parent == null) {
            parent = getByRemoteId(spId);
        }
        boolean sDeleted = APIHelper.getBooleanValue(serverItem, "deleted", false);

        if (NativeHelper.getInvalidCharsRegex().matcher(sName).matches()) {
            if (strict) {
                throw new NotAppliedException();
            } else {
                return returnValue;
            }
        }

        //TODO: check if the parent also got deleted => this object should be garbage collected.
        FileLock lock = null;
        try {
            if (sDeleted) {
                // Only events raise a DELETE notification and queue a delayed delete.
                // Listing-driven removals go through handleDestroyedFiles instead.
                if (file != null && isEvent) {
                    APINotification.getInstance().addEvent(APINotification.Events.DELETE, file, null, serverItem);
                    DelayedSyncDeleteOp.addOp(file, serverItem);
                }
                if (strict) {
                    throw new NotAppliedException();
                } else {
                    return returnValue;
                }
            }
            if (file != null){
                lock = new FileLock(file);
                // The record is locked and then reloaded so the checks below see current state. If
                // the reload finds nothing, the lock is released here and the item is treated as
                // new.
                lock.acquire(true);
                file = file.reload();
                if (file == null) {
                    lock.release();
                }
            }

            //If either the object is locally changed or the server lastModified is more recent than that of one returned by the server
            if (file != null && (file.getIsLocalContentOrMetadataChanged() || file.getServerLastModified() > serverLastModified)) {
                if (strict) {
                    throw new NotAppliedException();
                } else {
                    return returnValue;
                }
            }

            //Deal with the case where the parent has not been sync'd so far or is getting deleted.
            if (isRoot) {
                file = getRemoteRoot();
            } else {
                if (parent == null) {
                    //This is not root, parent wasn't found, parent seems to be getting deleted
                    if (strict) {
                        throw new NotAppliedException();
                    } else {
                        return true;
                    }
                }
            }

            if (file == null) {
                // Special files get the first chance to claim the item before a normal child is
                // found or created under the parent.
                file = SpecialFile.findOrCreateSpecialFile(serverItem);
            }

            if (file == null) {
                // An existing child is locked and reloaded the same way as above. A new child that
                // is not under a watched folder raises a NEW notification. The local-changed and
                // deleted flags are then cleared so the server attributes can take over.
                file = parent.findOrCreate(sName);
                if (file.existsInDB()) {
                    lock = new FileLock(file);
                    lock.acquire(true);
                    file = file.reload();
                } else if (!file.isWatchedChild()) {
                    APINotification.getInstance().addEvent(APINotification.Events.NEW, file, null, serverItem);
                }
                if (file != null && (file.getIsLocalContentOrMetadataChanged() || file.getServerLastModified() > serverLastModified)) {
                    if (strict) {
                        throw new NotAppliedException();
                    } else {
                        return returnValue;
                    }
                }
                file.setIsLocalChanged(false);
                file.setIsDeleted(false);
            }

            // Orphan cleanup runs before attributes are written, so an item that set off a cleanup
            // is not applied.
            if (handleOrphansOnSync(file, parent)) {
                if (strict) {
                    throw new NotAppliedException();
                } else {
                    // We just deleted an orphan
                    return false;
                }
            }

            // The post-sync steps run only when the attribute update and save succeed.
            if (file.updateAttributesAndSave(serverItem, true)) {
                handlePostSyncOps(serverItem, file);
            } else {
                String msg = file != null ? file.toString():
                        String.format("file with name %s and parent %d could not be created", sName, spId);
                log.error("Could not process file: " + msg);
                if (strict) {
                    throw new NotAppliedException();
                }
            }
        } finally {
            // Runs on every exit, including the throws above.
            if (lock != null) {
                lock.release();
            }
        }
        return returnValue;
    }

    /**
     * Finishes local work after an item is saved. A symlink under a watched folder is recreated,
     * and the method returns right away. A directory is created on disk when it is a missing
     * watched child and not itself the actual watched folder; it is then saved, and a children
     * fetch is queued when the server sent child_names. Permission changes are pushed down to its
     * children. An empty regular file is created locally and marked downloaded. Finally the
     * parent's last-modified time is updated, saved and refreshed in the native helper.
     */
    private boolean handlePostSyncOps(Map<String, Object> serverItem, RemoteFile file) {
        boolean returnValue = true;
        if (file.isWatchedChild() && !file.getIsDir() && file.getIsSymlink()) {
            handleSymLinksUnderWatch(file);
            return returnValue;
        }

        if (file.getIsDir()) {
            if (!file.isRoot()) {
                if (!file.isActualWatchedFolder() && file.isWatchedChild() && !file.getLocalFile().exists() && !file.getIsDeleted()) {
                    // Can't rely on parent rename to do any work since possibility of both parent and child under same watch
                    // Indicates we need to  move the temp folder in its place
                    createActualFolderAfterSync(file);
                }
                file.setIsServerChanged(false);
            }
            // The children request is queued only after this save succeeds, so it never refers to
            // an unsaved directory.
            returnValue = file.save();
            //Queue a fetch children request.
            boolean childNames = APIHelper.getBooleanValue(serverItem, "child_names", false);
            if (returnValue && childNames) {
                MetadataRequest mr = new MetadataRequest(file, MetadataRequest.Type.CHILDREN);
                SyncManager.getInstance().addMetadataRequest(mr);
            }
            if (file.getPermChanged()) {
                resolveShareChanges(file);
            }
        } else { //File not a dir
            //Set post file download/upload state rather than file not on  local error state.
            if ((file.getServerSize() == 0) && !file.isWatchedChild() && !file.getIsSymlink()) {
                try {
                    file.getLocalFile().getParentFile().mkdirs();
                    file.getLocalFile().createNewFile();
                    file.finishServerDownload();
                    file.save();
                } catch (IOException e) {
                    log.error("Error while setting states for 0 byte file: " + this, e);
                }
            }
        }
        //Notify Native FS helper of the parents last modified changing.
        RemoteFile vfsParentFile = file.getParentFile();
        if (vfsParentFile != null) {
            vfsParentFile.updateLastModified();
            vfsParentFile.save();
            NativeHelper.refreshFile(vfsParentFile);
        }
        return returnValue;
    }

    /**
     * Runs only after the first sync and returns true when it deleted anything. A file whose
     * parent record is missing, and whose parent id is not the root parent id, is itself removed
     * and stops the check. Otherwise the file's own orphaned parent is removed. If the file
     * currently sits under a different parent than the incoming one, comparing remote ids, the
     * incoming parent's orphaned parent is removed too. Each deletion sets the orphan flag.
     */
    private boolean handleOrphansOnSync(RemoteFile file, RemoteFile parent) {
        if (!SyncInfo.getInstance().firstSync()) {
            boolean orphanDeleted = false;
            RemoteFile orphan = null;
            RemoteFile vfsParent = file.getParentFile();
            if (vfsParent == null && file.getParentId() != RemoteFile.ROOT_PARENT_ID) {
                orphanDeleted = true;
                file.deleteAllFromDbNoThrow();
                MiscSettings.setHasOrphans(true);
                return true;
            }

            // Check if there's an orphan of this file in another folder and
            // nuke it
            if ((orphan = file.getOrphanedParent()) != null) {
                orphanDeleted = true;
                orphan.deleteAllFromDbNoThrow();
                MiscSettings.setHasOrphans(true);
            }
            // Check if that there is an orphan folder for the parent in
            // which this file exists currently
            if ((vfsParent != null && vfsParent.getRemoteId() != parent.getRemoteId()) &&
                    (orphan = parent.getOrphanedParent()) != null) {
                orphanDeleted = true;
                orphan.deleteAllFromDbNoThrow();
                MiscSettings.setHasOrphans(true);
            }
            if (orphanDeleted) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the directory at its temp location with the local last-modified time, then moves it
     * into place. Failures in the move are suppressed by moveNoThrow.
     */
    private void createActualFolderAfterSync(RemoteFile file) {
        //Create temp now
        File tempFile = file.getTempFile();
        tempFile.mkdirs();
        tempFile.setLastModified(file.getLocalLastModified());
        //Move it in place since it is empty anyway
        file.getLocalFile().getParentFile().mkdirs();
        FileUtility.moveNoThrow(tempFile, file.getLocalFile());
    }

    /**
     * Takes the link target from the synced extended attribute. An existing symlink is updated
     * only when both targets are known and differ ignoring case. An existing non-link file is
     * deleted and replaced by a link, and a missing path gets a new link. An IOException is
     * logged, and post-download fields are still set and saved afterwards.
     */
    private void handleSymLinksUnderWatch(RemoteFile file) {
        // Create the dir and symlink
        String path = null;
        try {
            path = file.getLocalFile().getAbsolutePath();
            String target = (String) file.getExtendedAttribute(FileSystemCallback.FsExtAttributesToSync.SYMLINK.toString());
            file.getLocalFile().getParentFile().mkdirs();
            File linkFile = new File(path);
            if (linkFile.exists()) {
                if (NativeHelper.isSymlink(path)) {
                    String existingTarget = NativeHelper.resolveSymlink(path);
                    if (existingTarget != null && target != null &&
                        !existingTarget.equalsIgnoreCase(target)) {
                        NativeHelper.updateSymlink(target, path);
                    }
                } else {
                    linkFile.delete();
                    NativeHelper.createSymlink(target, path);
                }
            } else {
                NativeHelper.createSymlink(target, path);
            }
        } catch (IOException e) {
            // TODO: Should remove it from sync
            log.error("symlink creation failed " + e);
        }
        file.setPostDownloadFields();
        file.save();
    }

    /**
     * Copies the folder's writable flag into both writable and movable on each child, and its
     * share permission as well, recursing into subdirectories. Linked children, and everything
     * below them, are skipped. Children are saved one by one, while the folder's own permChanged
     * flag is cleared only on the object.
     */
    private void resolveShareChanges(RemoteFile file) {
        List<RemoteFile> children = file.getChildren();
        if (children != null) {
            for (RemoteFile child: children) {
                if (!child.getIsLinked()) {      //Do not need to do this for linked folders.
                    child.setIsWritable(file.getIsWritable());
                    child.setIsMovable(file.getIsWritable());
                    child.setCanShare(file.getCanShare());
                    child.save();
                    if (child.getIsDir()) {
                        resolveShareChanges(child);
                    }
                }
            }
        }
        file.setPermChanged(false);
    }

    /**
     * Only the watched-root id is tied to a file here, and it goes back to -2 when that file is
     * the one passed in.
     */
    protected void clearSpecialCaches(RemoteFile file) {
        if (file.getId() == watchedRootId) {
            watchedRootId = -2L;
        }
    }

    public static String getInvalidCharsRegex(boolean onlyOverlayable) {
        // The character class covers / \ : " * | < > ?.
        String invalidChars = "[\\/\\\\:\"*|<>?]";
        if (onlyOverlayable) {
            return invalidChars;
        } else {
            // Wrapping the class in ".*" lets Matcher.matches() find a forbidden character
            // anywhere, so "a:b" matches and "ab" does not.
            return ".*" + invalidChars + ".*";
        }
    }

    /**
     * Lists the same forbidden characters separated by spaces, for display.
     */
    public static String getInvalidCharsString() {
        return "/ " + "\\" + " : \" * | < > ?";
    }


    /**
     * Example: with a clock of 1,000,000,000 ms the cutoff is 999,700,000, so only files older
     * than five minutes qualify.
     */
    protected static long minTimeBeforeDeflate() {
        return System.currentTimeMillis() - DEFLATE_WAIT_TIME;
    }

    /**
     * Disabled listing always wins. Directories during the first sync are allowed without touching
     * the window. Otherwise, when more than 24 hours have passed since the window opened, a new
     * window starts with the count reset, and the call is allowed. Inside a window, calls are
     * allowed while listCount is below 50. For example, 50 counted lists two hours in are refused
     * until the window rolls over.
     */
    private boolean refreshAllowed(RemoteFile file) {
        if (isListDisabled()) {
            return false;
        } else if (file.getIsDir() && SyncInfo.getInstance().firstSync()) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (now - ONE_DAY > firstListTimeInDay) {
            firstListTimeInDay = now;
            listCount = 0;
            return true;
        }

        if (listCount < MAX_LIST_PER_DAY) {
            return true;
        }

        return false;
    }

}
