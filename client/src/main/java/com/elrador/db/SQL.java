package com.elrador.db;

import com.elrador.filesystem.Chunk;
import com.elrador.sync.SyncManager.SyncPriority;

import java.sql.PreparedStatement;

/**
 * Every named query of the client, against the schema that SQLConstants builds (HSQLDB 1.8).
 * Values are parameters, bound in the order the comment of each constant gives. Booleans may be
 * bound as 0/1. Aggregates are read as their first column: COUNT(*) is an INTEGER on 1.8 and a SUM
 * over no rows is null.
 */
public enum SQL {

    // ---- RemoteFile by key ----

    /** (id) */
    GET_FILE_BY_ID("SELECT * FROM RemoteFile WHERE id=?"),
    /** (parentId); the remote root is the one row with parent -1 */
    GET_FILE_BY_PARENT("SELECT * FROM RemoteFile WHERE parentId=?"),
    /** (parentId, isDeleted) */
    GET_FILE_BY_PARENT_AND_DELETED("SELECT * FROM RemoteFile WHERE parentId=? AND isDeleted=?"),
    /** (parentId, name); name is varchar_ignorecase, so the match ignores case */
    GET_FILE_BY_PARENT_AND_NAME("SELECT * FROM RemoteFile WHERE parentId=? AND name=?"),
    /** (parentId, name) */
    GET_FILE_BY_PARENT_AND_NAME_UNDELETED("SELECT * FROM RemoteFile WHERE parentId=? AND name=? AND isDeleted=0"),
    /** (remoteId, isDeleted) */
    GET_FILE_BY_REMOTE_ID_AND_DELETED("SELECT * FROM RemoteFile WHERE remoteId=? AND isDeleted=?"),
    /** (realId, isDeleted) */
    GET_FILE_BY_REAL_ID_AND_DELETED("SELECT * FROM RemoteFile WHERE realId=? AND isDeleted=? ORDER BY id"),
    /** (digest, size): a file whose local content has this digest and size */
    GET_FILE_BY_LOCAL_DIGEST_AND_SIZE("SELECT TOP 1 * FROM RemoteFile WHERE isDir=0 AND localDigest=? AND localSize=?"),
    /** (parentId) */
    GET_CHILDREN_COUNT("SELECT COUNT(*) FROM RemoteFile WHERE parentId=?"),
    /** (parentId, isDeleted) */
    GET_CHILDREN_COUNT_BY_DELETED("SELECT COUNT(*) FROM RemoteFile WHERE parentId=? AND isDeleted=?"),

    // ---- uploads: rows marked locally changed whose upload time has come ----

    /** (isDir, now, afterId, limit): the next page after the id cursor */
    GET_FILE_BY_LOCAL_CHANGED("SELECT * FROM RemoteFile WHERE isDir=? AND " + Q.UP + " AND id>? ORDER BY id LIMIT ?"),
    /** (isDir, now, SpecialFile.SPECIAL_ID_START): the special folders */
    GET_FILE_BY_LOCAL_CHANGED_SPECIAL("SELECT * FROM RemoteFile WHERE isDir=? AND " + Q.UP + " AND id<=? ORDER BY id"),
    /** (now, watchedRootId): the linked folders under the watched root */
    GET_LOCAL_CHANGED_LINKED_FOLDERS("SELECT * FROM RemoteFile WHERE " + Q.UP + " AND parentId=? ORDER BY id"),
    /** (now) */
    GET_NUM_FILES_AND_FOLDERS_TO_UPLOAD("SELECT COUNT(*) FROM RemoteFile WHERE " + Q.UP),
    /** (now) */
    GET_NUM_FILES_TO_UPLOAD("SELECT COUNT(*) FROM RemoteFile WHERE isDir=0 AND " + Q.UP),
    /** (now): bytes of content still to upload */
    GET_SIZE_TO_UPLOAD("SELECT SUM(localSize) FROM RemoteFile WHERE isDir=0 AND isDeleted=0 AND isLocalContentChanged=1 AND nextUploadTime<=?"),
    /** (): a full resync from the server; the local work still to upload is marked again, due now */
    RESET_FILES_FOR_UPLOAD("UPDATE RemoteFile SET isLocalChanged=1, nextUploadTime=0 "
            + "WHERE isDeleted=0 AND (remoteId<=0 OR isLocalContentChanged=1)"),

    // ---- downloads of files outside linked folders ----
    // The plain forms take the files kept local (used when the cache may deflate); the ALL forms
    // take every file. PARTIAL: a download that started but didn't finish.

    /** (limit) */
    GET_FILE_TO_SYNC("SELECT * FROM RemoteFile WHERE " + Q.DOWN + " AND " + Q.KEEP + " ORDER BY id LIMIT ?"),
    /** (limit) */
    GET_ALL_FILES_TO_SYNC("SELECT * FROM RemoteFile WHERE " + Q.DOWN + " ORDER BY id LIMIT ?"),
    /** (limit) */
    GET_FILE_TO_SYNC_PARTIAL("SELECT * FROM RemoteFile WHERE " + Q.PARTIAL + " AND " + Q.KEEP + " ORDER BY id LIMIT ?"),
    /** (limit) */
    GET_ALL_FILES_TO_SYNC_PARTIAL("SELECT * FROM RemoteFile WHERE " + Q.PARTIAL + " ORDER BY id LIMIT ?"),
    /** () */
    GET_NUM_FILES_TO_SYNC("SELECT COUNT(*) FROM RemoteFile WHERE " + Q.DOWN + " AND " + Q.KEEP),
    /** () */
    GET_NUM_ALL_FILES_TO_SYNC("SELECT COUNT(*) FROM RemoteFile WHERE " + Q.DOWN),
    /** () */
    GET_NUM_FILES_TO_SYNC_PARTIAL("SELECT COUNT(*) FROM RemoteFile WHERE " + Q.PARTIAL + " AND " + Q.KEEP),
    /** () */
    GET_NUM_ALL_FILES_TO_SYNC_PARTIAL("SELECT COUNT(*) FROM RemoteFile WHERE " + Q.PARTIAL),
    /** () */
    GET_SIZE_TO_SYNC("SELECT SUM(serverSize) FROM RemoteFile WHERE " + Q.DOWN + " AND " + Q.KEEP),
    /** () */
    GET_SIZE_ALL_FILES_TO_SYNC("SELECT SUM(serverSize) FROM RemoteFile WHERE " + Q.DOWN),
    /** () */
    GET_SIZE_TO_SYNC_PARTIAL("SELECT SUM(serverSize-localSize) FROM RemoteFile WHERE " + Q.PARTIAL + " AND " + Q.KEEP),
    /** () */
    GET_SIZE_ALL_FILES_TO_SYNC_PARTIAL("SELECT SUM(serverSize-localSize) FROM RemoteFile WHERE " + Q.PARTIAL),

    // ---- downloads under linked (watched) folders; SC: the folders, which need no transfer ----

    /** (limit) */
    GET_WATCHED_FILES_TO_SYNC("SELECT * FROM RemoteFile WHERE isDir=0 AND remoteId>0 AND " + Q.WATCHED + " ORDER BY id LIMIT ?"),
    /** (limit) */
    GET_WATCHED_FILES_TO_SYNC_SC("SELECT * FROM RemoteFile WHERE isDir=1 AND " + Q.WATCHED + " ORDER BY id LIMIT ?"),
    /** () */
    GET_NUM_WATCHED_FILES_TO_SYNC("SELECT COUNT(*) FROM RemoteFile WHERE isDir=0 AND remoteId>0 AND " + Q.WATCHED),
    /** () */
    GET_NUM_WATCHED_FILES_TO_SYNC_SC("SELECT COUNT(*) FROM RemoteFile WHERE isDir=1 AND " + Q.WATCHED),
    /** () */
    GET_WATCHED_FILES_SIZE_TO_SYNC("SELECT SUM(serverSize) FROM RemoteFile WHERE isDir=0 AND remoteId>0 AND " + Q.WATCHED),
    /** () */
    GET_SC_WATCHED_FILES_SIZE_TO_SYNC("SELECT SUM(serverSize) FROM RemoteFile WHERE isDir=1 AND " + Q.WATCHED),

    // ---- cache ----

    /** (lastAccessedCutoff, limit): files the user had deflated, not yet deflated */
    GET_FILE_TO_DEFLATE("SELECT * FROM RemoteFile WHERE " + Q.CACHED + " AND " + Q.MANUAL_DEFLATE
            + " AND deflatedCount=0 AND lastAccessed<? ORDER BY lastAccessed LIMIT ?"),
    /** (lastAccessedCutoff, limit): cached files not kept local, least recently used first */
    GET_FILE_BY_AGE_IN_CACHE("SELECT * FROM RemoteFile WHERE " + Q.CACHED + " AND " + Q.NOT_KEEP
            + " AND localSize>0 AND lastAccessed<? ORDER BY lastAccessed LIMIT ?"),
    /** (): bytes in the cache folder */
    GET_DISK_SPACE_USED("SELECT SUM(localSize) FROM RemoteFile WHERE isDir=0 AND watchedAncestorId<=0"),
    /** (): bytes of the files outside linked folders, as on the server */
    GET_DISK_SPACE_USED_SERVER("SELECT SUM(serverSize) FROM RemoteFile WHERE isDir=0 AND isDeleted=0 AND watchedAncestorId<=0"),
    /** (): bytes changed here and not yet on the server */
    GET_DISK_SPACE_USED_LOCAL("SELECT SUM(localSize) FROM RemoteFile WHERE isDir=0 AND isDeleted=0 AND isLocalContentChanged=1"),
    /** (): bytes of all files on the server */
    GET_SIZE_OF_FILES("SELECT SUM(serverSize) FROM RemoteFile WHERE isDir=0 AND isDeleted=0 AND remoteId>0"),
    /** (): files with local content in the cache folder */
    GET_LOCAL_REMOTEFILES_COUNT("SELECT COUNT(*) FROM RemoteFile WHERE isDir=0 AND localSize>0 AND watchedAncestorId<=0"),
    /** (limit, offset) */
    GET_LOCAL_REMOTEFILES("SELECT * FROM RemoteFile WHERE isDir=0 AND localSize>0 AND watchedAncestorId<=0 "
            + "ORDER BY id LIMIT ? OFFSET ?"),
    /** (): files with local content, linked folders included */
    GET_LOCAL_ALLREMOTEFILES_COUNT("SELECT COUNT(*) FROM RemoteFile WHERE isDir=0 AND localSize>0"),
    /** (limit, offset) */
    GET_LOCAL_ALLREMOTEFILES("SELECT * FROM RemoteFile WHERE isDir=0 AND localSize>0 ORDER BY id LIMIT ? OFFSET ?"),
    /** (syncPriority, category) */
    FLATTEN_CACHE_POLICY("UPDATE RemoteFile SET syncPriority=? WHERE category=?"),

    // ---- RemoteFile links ----

    /** (folderId): the files under a folder that is no longer linked */
    UPDATE_FILES_CHANGE_ANCESTOR("UPDATE RemoteFile SET watchedAncestorId=-2 WHERE watchedAncestorId=?"),
    /** (newAncestorId, oldAncestorId) */
    REMOVE_WATCHED_ANCESTRY("UPDATE RemoteFile SET watchedAncestorId=? WHERE watchedAncestorId=?"),
    /** (newId, oldId) */
    UPDATE_SPECIAL_FILE_ID("UPDATE RemoteFile SET id=? WHERE id=?"),
    /** (newFileId, oldFileId) */
    UPDATE_SHARE_CHANGE_FILE("UPDATE ShareAction SET fileId=? WHERE fileId=?"),

    // ---- Chunk: standard chunks map the file's bytes, the others are media metadata ----

    /** (fileId, start, start, end, end, start, end): standard chunks overlapping [start, end) */
    GET_OVERLAPPED_CHUNKS("SELECT * FROM Chunk WHERE fileId=? AND " + Q.STD + " AND ((positionStart<=? AND positionEnd>?) "
            + "OR (positionStart<? AND positionEnd>=?) OR (positionStart>=? AND positionEnd<=?)) ORDER BY positionStart"),
    /** (fileId, position, position): the standard chunk holding position */
    GET_OVERLAPPED_CHUNK("SELECT * FROM Chunk WHERE fileId=? AND " + Q.STD + " AND positionStart<=? AND positionEnd>? "
            + "ORDER BY positionStart"),
    /** (fileId, position): the first standard chunk starting after position */
    GET_NEXT_CHUNK("SELECT TOP 1 * FROM Chunk WHERE fileId=? AND " + Q.STD + " AND positionStart>? ORDER BY positionStart"),
    /** (fileId): the standard chunk stored last in the cache file */
    GET_LAST_CHUNK("SELECT TOP 1 * FROM Chunk WHERE fileId=? AND " + Q.STD + " ORDER BY realPosition DESC"),
    /** (fileId) */
    DELETE_STANDARD_CHUNKS_FOR_FILE("DELETE FROM Chunk WHERE fileId=? AND " + Q.STD),
    /** (fileId) */
    DELETE_ALL_CHUNKS_FOR_FILE("DELETE FROM Chunk WHERE fileId=?"),
    /** (fileId) */
    DELETE_NON_STANDARD_CHUNKS_FOR_FILE("DELETE FROM Chunk WHERE fileId=? AND " + Q.META),
    /** (fileId, size): standard chunks starting at or beyond size */
    DELETE_LARGER_CHUNKS_FOR_FILE("DELETE FROM Chunk WHERE fileId=? AND " + Q.STD + " AND positionStart>=?"),
    /** (targetFileId, sourceFileId) */
    COPY_CHUNKS("INSERT INTO Chunk (fileId, positionStart, positionEnd, realPosition, type, acquired) "
            + "SELECT ?, positionStart, positionEnd, realPosition, type, acquired FROM Chunk WHERE fileId=?"),
    /** (newFileId, oldFileId) */
    CHANGE_FILE_ID("UPDATE Chunk SET fileId=? WHERE fileId=?"),
    /** (fileId): null when the file has no standard chunk */
    GET_FILE_SIZE_FROM_CHUNKS("SELECT MAX(positionEnd) FROM Chunk WHERE fileId=? AND " + Q.STD),
    /** (fileId): bytes of the acquired metadata chunks, 0 when none */
    GET_SIZE_OF_METADATA_CHUNKS_FOR_FILE("SELECT COALESCE(SUM(positionEnd-positionStart),0) FROM Chunk "
            + "WHERE fileId=? AND " + Q.META + " AND acquired=1"),
    /** (fileId, type) */
    GET_TYPED_CHUNK_FOR_FILE("SELECT * FROM Chunk WHERE fileId=? AND type=? ORDER BY positionStart"),
    /** (fileId): the acquired metadata chunks */
    GET_METADATA_CHUNKS_FOR_FILE("SELECT * FROM Chunk WHERE fileId=? AND " + Q.META + " AND acquired=1 ORDER BY positionStart"),
    /** (offset): a page of unacquired metadata chunks, a file's chunks together */
    GET_UNACQUIRED_CHUNKS_PAGE("SELECT * FROM Chunk WHERE acquired=0 AND " + Q.META
            + " ORDER BY fileId, positionStart LIMIT " + Q.CHUNK_PAGE + " OFFSET ?"),
    /** () */
    COUNT_ALL_UNACQUIRED_CHUNKS("SELECT COUNT(*) FROM Chunk WHERE acquired=0 AND " + Q.META),
    /** (id) */
    GET_CHUNK_BY_ID("SELECT * FROM Chunk WHERE id=?"),
    /** (fileId, positionStart, positionEnd) */
    GET_CHUNK_BY_POSITIONS("SELECT * FROM Chunk WHERE fileId=? AND positionStart=? AND positionEnd=?"),

    // ---- single rows ----

    /** () */
    GET_VERSION("SELECT TOP 1 * FROM Version ORDER BY id DESC"),
    /** () */
    GET_QUOTA("SELECT TOP 1 * FROM Quota ORDER BY id"),

    // ---- TransactionalOperation ----

    /** (action) */
    GET_TRANSACTIONAL_OPERATIONS_BY_ACTION("SELECT * FROM TransactionalOperation WHERE action=? ORDER BY id"),
    /** (parentOp, action) */
    GET_TRANSACTIONAL_OPERATIONS_BY_PARENT_OP_AND_ACTION("SELECT * FROM TransactionalOperation "
            + "WHERE parentOp=? AND action=? ORDER BY id"),
    /** (id, id): the operation and its children; parentOp 0 means no parent (ids start at 0) */
    DELETE_ALL_TRANSACTIONS_BY_ID("DELETE FROM TransactionalOperation WHERE id=? OR (parentOp=? AND parentOp<>0)"),

    // ---- SpecialFileOp (MiscFileOp and its subclasses) ----

    /** (type) */
    GET_SPECIAL_FILE_OP_BY_TYPE("SELECT * FROM SpecialFileOp WHERE type=? ORDER BY id"),
    /** (type, fileId) */
    GET_SPECIAL_FILE_OP_BY_TYPE_AND_ID("SELECT * FROM SpecialFileOp WHERE type=? AND fileId=? ORDER BY id"),
    /** (id) */
    GET_SPECIAL_FILE_OP_BY_ID("SELECT * FROM SpecialFileOp WHERE id=?"),

    // ---- UserFilePrefs ----

    /** (fileId) */
    GET_USER_FILE_PREFS_BY_ID("SELECT * FROM UserFilePrefs WHERE fileId=?"),
    /** (symlinkPath) */
    GET_SYMLINK("SELECT * FROM UserFilePrefs WHERE symlinkPath=?"),
    /** (fileId) */
    GET_SYMLINK_BY_ID("SELECT * FROM UserFilePrefs WHERE fileId=? AND symlinkPath IS NOT NULL"),
    /** () */
    GET_ALL_SYMLINKS("SELECT * FROM UserFilePrefs WHERE symlinkPath IS NOT NULL"),

    // ---- NativeExtAttrs ----

    /** (fileId) */
    GET_NATIVE_ATTR_BY_FILE_ID("SELECT * FROM NativeExtAttrs WHERE fileId=? ORDER BY id"),
    /** (newFileId, oldFileId) */
    UPDATE_NATIVE_ATTRS("UPDATE NativeExtAttrs SET fileId=? WHERE fileId=?"),

    // ---- RecentFile ----

    /** (fileId) */
    GET_RECENT_FILE_BY_FILE_ID("SELECT * FROM RecentFile WHERE fileId=?"),
    /** (limit): the most recently changed first */
    GET_RECENT_FILE_BY_UPDATE_TIME("SELECT * FROM RecentFile ORDER BY lastModified DESC LIMIT ?"),

    // ---- WatchedFolderInfo ----

    /** (id) */
    GET_WATCHED_FOLDER_INFO_BY_ID("SELECT * FROM WatchedFolderInfo WHERE id=?"),
    /** (folderId) */
    GET_WATCHED_FOLDER_INFO_BY_FOLDER_ID("SELECT * FROM WatchedFolderInfo WHERE folderId=? ORDER BY id"),
    /** (cachePath) */
    GET_WATCHED_FOLDER_INFO_BY_CACHE_PATH("SELECT * FROM WatchedFolderInfo WHERE cachePath=? ORDER BY id"),
    /** () */
    GET_ALL_WATCHED_FOLDERS("SELECT * FROM WatchedFolderInfo ORDER BY id"),
    /** () */
    GET_WATCHED_FOLDERS_PENDING_CANCEL("SELECT * FROM WatchedFolderInfo WHERE pendingCancel=1 ORDER BY id"),
    /** (): the cache paths as strings */
    GET_ALL_WATCHED_FOLDER_PATHS("SELECT cachePath FROM WatchedFolderInfo ORDER BY id"),

    // ---- DelayedSyncInfo ----

    /** (type, afterId, limit) */
    GET_DELAYED_INFO_TO_APPLY("SELECT * FROM DelayedSyncInfo WHERE type=? AND id>? ORDER BY id LIMIT ?"),
    /** (type) */
    GET_DELAYED_INFO_COUNT("SELECT COUNT(*) FROM DelayedSyncInfo WHERE type=?"),
    /** () */
    DELETE_ALL_FROM_DELAYED_INFO("DELETE FROM DelayedSyncInfo"),

    // ---- Playlist ----

    /** (state) */
    GET_PLAYLISTS_BY_STATE("SELECT * FROM Playlist WHERE state=? ORDER BY id"),
    /** (name, state) */
    GET_PLAYLIST_BY_NAME_AND_STATE("SELECT * FROM Playlist WHERE name=? AND state=? ORDER BY id");

    /**
     * Holds the full text with the Q conditions already joined in. It is built once when the enum
     * loads, so the SyncPriority values in KEEP are read then, not per query.
     */
    private final String query;

    SQL(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    /**
     * The statement for this query on the open database, prepared once and then reused; null
     * when it can't be prepared (the reads given it then log and return null).
     */
    public PreparedStatement prepared() {
        // The statement is requested on each call rather than held in the constant. Parameters
        // must be bound in the order each constant's comment lists.
        return DBServer.getInstance().prepare(query);
    }

    /**
     * Conditions the queries share.
     */
    private static class Q {
        /** The cache policies (RemoteFile.syncPriority) that keep a file's content local. */
        static final String KEEP = "syncPriority IN (" + SyncPriority.KEEP_LOCAL.getPriority() + ", "
                + SyncPriority.MANUAL_SYNC.getPriority() + ")";
        /**
         * The complement of KEEP only for non-null values: a row whose syncPriority is null
         * matches neither KEEP nor NOT_KEEP, as SQL IN and NOT IN both give unknown for null.
         */
        static final String NOT_KEEP = "syncPriority NOT IN (" + SyncPriority.KEEP_LOCAL.getPriority() + ", "
                + SyncPriority.MANUAL_SYNC.getPriority() + ")";
        /**
         * GET_FILE_TO_DEFLATE pairs this with deflatedCount=0, so a file already deflated is not
         * picked again.
         */
        static final String MANUAL_DEFLATE = "syncPriority=" + SyncPriority.MANUAL_DEFLATE.getPriority();

        /**
         * Carries one parameter, the current time, so every query built on it binds now at that
         * point. A future nextUploadTime holds a row back until that time; RESET_FILES_FOR_UPLOAD
         * sets it to 0, so those rows are due at once.
         */
        static final String UP = "isLocalChanged=1 AND nextUploadTime<=?";
        /**
         * Files only, not deleted, known to the server (remoteId>0), outside linked folders.
         * watchedAncestorId defaults to -2, so <=0 covers the default. Because of
         * isLocalChanged=0, a row with a pending local change is never offered for download.
         */
        static final String DOWN_BASE = "isDir=0 AND isDeleted=0 AND remoteId>0 AND isLocalChanged=0 AND watchedAncestorId<=0";
        static final String DOWN = DOWN_BASE + " AND isServerChanged=1";
        /**
         * isServerChanged=1 in DOWN and =0 here, so no row is in both. The PARTIAL size queries
         * count only the bytes still missing: serverSize 10,000,000 with localSize 4,000,000 adds
         * 6,000,000.
         */
        static final String PARTIAL = DOWN_BASE + " AND isServerChanged=0 AND isChunkComplete=0";
        /**
         * Unlike DOWN it tests neither isDir nor remoteId, so each caller adds those itself. A
         * positive watchedAncestorId is the id of the linked folder above the row;
         * UPDATE_FILES_CHANGE_ANCESTOR matches it against a folder id.
         */
        static final String WATCHED = "watchedAncestorId>0 AND isServerChanged=1 AND isLocalChanged=0 AND isDeleted=0";
        /**
         * Cache queries pick from the same rows as downloads. A file with a pending local change
         * is therefore never chosen by them.
         */
        static final String CACHED = DOWN_BASE;

        /**
         * Chunk.STANDARD is spliced into the text inside single quotes, so it must not contain
         * one. Chunk.type is varchar_ignorecase, so the match ignores case.
         */
        static final String STD = "type='" + Chunk.STANDARD + "'";
        /**
         * A null type fails both <> and =, so a chunk row with no type counts as neither standard
         * nor metadata.
         */
        static final String META = "type<>'" + Chunk.STANDARD + "'";
        /**
         * Written into the text of GET_UNACQUIRED_CHUNKS_PAGE, so callers advance the offset by
         * this amount. Pages are taken by offset over acquired=0 rows, so rows acquired between
         * reads move the rest to lower offsets.
         */
        static final int CHUNK_PAGE = 1000;
    }
}
