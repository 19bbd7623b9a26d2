/*
 * Persisted record for one watched folder: the remote folder id, the local cache path, the last
 * scan time, a pending-cancel flag and a set of excluded absolute paths. The excluded set lives in
 * memory as a Set and is stored as serialized bytes. insert and update serialize the set before
 * writing, and setting the bytes deserializes them at once. Lookups by row id and by folder id go
 * through two ten-entry LRU caches that are filled together on a database hit and invalidated
 * together after a successful save or delete. Path lookups and list queries always read the
 * database. isFileExcluded applies global rules first, then the folder's own exclusions.
 */
package com.elrador.folderwatcher;

import com.elrador.configuration.CacheSettings;
import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileConstants;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;
import com.elrador.util.AppUtil;
import com.elrador.util.FileUtility;
import com.elrador.util.LRUCache;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * WatchedFolderInfo is a database object associated with a watched folder.
 * 
 * It tracks the last-scan-time.
 */
public class WatchedFolderInfo extends IdentifiableDatabaseObject
{

	// Cache keyed by folder Id
	private static LRUCache<Long, WatchedFolderInfo> folderIdCache = new LRUCache<Long, WatchedFolderInfo>(10);
	// Cache keyed by id
	private static LRUCache<Long, WatchedFolderInfo> idCache = new LRUCache<Long, WatchedFolderInfo>(10);
	private static Log log = LogFactory.getLog(WatchedFolderInfo.class);

	private long folderId;

	private String cachePath;

	private long lastScanTime;

	private boolean pendingCancel;

	/**
	 * Serialized form of excludedPaths, the value actually written to and read from the database.
	 */
	private byte[] excludedPathsInternal;

	/**
	 * Stays null for a fetched row whose byte column is null, and is otherwise built lazily from
	 * the bytes.
	 */
	private Set<String> excludedPaths;

	public WatchedFolderInfo()
	{
		super();
	}

	protected WatchedFolderInfo(String cachePath, long folderId)
	{
		super();
		setCachePath(cachePath);
		setFolderId(folderId);
		setLastScanTime(0);
		setPendingCancel(false);
		// Only this constructor creates an empty set. A record built by the no-arg constructor has
		// no set until bytes are assigned, and addExcludedFile and removeExcludedFile throw
		// NullPointerException on a null set.
		excludedPaths = new HashSet<String>();
	}

	public long getFolderId()
	{
		return folderId;
	}

	public String getCachePath()
	{
		return cachePath;
	}

	public long getLastScanTime()
	{
		return lastScanTime;
	}

	public boolean getPendingCancel()
	{
		return pendingCancel;
	}

	public void setFolderId(long folderId)
	{
		this.folderId = folderId;
	}

	public void setCachePath(String cachePath)
	{
		this.cachePath = cachePath;
	}

	public void setLastScanTime(long scanTime)
	{
		lastScanTime = scanTime;
	}

	public void setPendingCancel(boolean pendingCancel)
	{
		this.pendingCancel = pendingCancel;
	}

	public byte[] getExcludedPathsInternal()
	{
		return excludedPathsInternal;
	}

	@NoColumn
	public Set<String> getExcludedPaths()
	{
		if (excludedPaths != null)
		{
			return excludedPaths;
		}

		// With no bytes there is nothing to deserialize, and callers receive null rather than an
		// empty set.
		if (excludedPathsInternal == null)
		{
			excludedPaths = null;
			return excludedPaths;
		}

		deserializeAndSetExcludedPaths();
		return excludedPaths;
	}

	public void setExcludedPathsInternal(byte[] extendedProperties)
	{
		excludedPathsInternal = extendedProperties;
		// Assigning the bytes replaces the in-memory set right away, discarding any unsaved
		// additions.
		deserializeAndSetExcludedPaths();
	}

	public void addExcludedFile(File path)
	{
		// A relative argument is resolved against the working directory before it is stored.
		excludedPaths.add(path.getAbsolutePath());
	}

	public void removeExcludedFile(File path)
	{
		excludedPaths.remove(path.getAbsolutePath());
	}

	public boolean isFileExcluded(File file)
	{
		// Exclude all windows symlinks
		if (Platform.isWindows() && NativeHelper.isSymlink(file.getAbsolutePath()))
		{
			return true;
		}

		// Exclude all sub files of the user cache folder
		File f = CacheSettings.getUserCacheDir();
		// Anything that FileUtility.isChild places under the user cache directory counts as
		// excluded in every watched folder.
		if (FileUtility.isChild(f, file))
		{
			return true;
		}

		// With no exclusion set, only the two global rules above apply.
		if (getExcludedPaths() == null)
		{
			return false;
		}

		// The first stored path for which isChild holds excludes the file.
		for (String excludedFile : getExcludedPaths())
		{
			if (FileUtility.isChild(new File(excludedFile), file))
			{
				return true;
			}
		}
		return false;
	}

	public static boolean isFileExcluded(long watchedFolderId, File file)
	{
		// An unknown folder id means nothing is excluded.
		WatchedFolderInfo wfi = getByFolderId(watchedFolderId);
		if (wfi == null)
		{
			return false;
		}
		return wfi.isFileExcluded(file);
	}

	public static WatchedFolderInfo getById(long watchedFolderId)
	{
		WatchedFolderInfo wfi = null;

		// The cached instance is shared, so every caller of a cached id receives the same object.
		wfi = idCache.get(watchedFolderId);

		if (wfi != null)
		{
			return wfi;
		}

		// If not cached in memory, check the DB.
		wfi = read(
				WatchedFolderInfo.class,
				SQL.GET_WATCHED_FOLDER_INFO_BY_ID.prepared(),
				"Could not get watched folder",
				watchedFolderId
		);

		if (wfi != null)
		{
			// If folder is found in DB, add to cache
			idCache.put(watchedFolderId, wfi);
			// Both caches are filled so that a later lookup by folder id is also a cache hit.
			folderIdCache.put(wfi.getFolderId(), wfi);
		}

		return wfi;
	}

	public static boolean isMissingWatchedDir(RemoteFile rFile)
	{
		if (rFile == null)
		{
			return false;
		}

		// Returns true when some record's cache path equals this attribute exactly, with no path
		// normalization. A null file, or a missing or empty attribute, gives false.
		String wfDir = (String)rFile.getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.WATCHED_FOLDER.toString());
		if (wfDir == null || wfDir.length() == 0)
		{
			return false;
		}

		List<WatchedFolderInfo> wfiList = getAllWFIs();
		for (WatchedFolderInfo wfi : wfiList)
		{
			if (wfDir.equals(wfi.getCachePath()))
			{
				return true;
			}
		}
		return false;
	}

	public static WatchedFolderInfo getByFolderId(long folderId)
	{
		WatchedFolderInfo wfi = null;
		// Check the cache first
		wfi = folderIdCache.get(folderId);

		if (wfi != null)
		{
			return wfi;
		}

		// If not cached in memory, check the DB.

		wfi = read(
				WatchedFolderInfo.class,
				SQL.GET_WATCHED_FOLDER_INFO_BY_FOLDER_ID.prepared(),
				"Could not get watched folder",
				folderId
		);

		if (wfi != null)
		{
			// If folder is found in DB, add to cache
			idCache.put(wfi.getId(), wfi);
			folderIdCache.put(folderId, wfi);
		}

		return wfi;
	}

	public static WatchedFolderInfo getByCachePath(String cachePath)
	{
		if (cachePath == null)
			return null;

		// Path lookups skip the caches, so each call is a database read.
		WatchedFolderInfo wfi = read(
				WatchedFolderInfo.class,
				SQL.GET_WATCHED_FOLDER_INFO_BY_CACHE_PATH.prepared(),
				"Could not get watched folder by path",
				cachePath
		);

		// Lookups by path are not cached.
		return wfi;
	}

	public static boolean hasWatchedFolderInfo(String cachePath)
	{
		if (cachePath == null)
			return false;

		WatchedFolderInfo wfi = getByCachePath(cachePath);

		return (wfi != null);
	}

	public static boolean hasWatchedFolderInfo(long folderId)
	{
		WatchedFolderInfo wfi = getByFolderId(folderId);
		return (wfi != null);
	}

	public static List<WatchedFolderInfo> getAllWFIs()
	{
		return readList(
				WatchedFolderInfo.class,
				SQL.GET_ALL_WATCHED_FOLDERS.prepared(),
				"Could not fetch the watched folders"
		);
	}

	public static List<WatchedFolderInfo> getFoldersPendingCancel()
	{
		return readList(
				WatchedFolderInfo.class,
				SQL.GET_WATCHED_FOLDERS_PENDING_CANCEL.prepared(),
				"Could not get folders that are pending cancel"
		);
	}

	public static List<String> getCachePaths()
	{
		// Reads only the path column as Strings through the database server instead of building
		// full records.
		return DBServer.getInstance().readList(
				String.class,
				SQL.GET_ALL_WATCHED_FOLDER_PATHS.prepared(),
				"Could not fetch cache paths for the watched folders"
		);
	}

	@Override
	public boolean delete()
	{
		// Both cache entries are dropped only when the delete succeeds; the next lookup reloads
		// from the database.
		boolean result = super.delete();
		if (result)
		{
			folderIdCache.invalidate(getFolderId());
			idCache.invalidate(getId());
		}

		return result;
	}

	@Override
	public boolean save()
	{
		// Entries are invalidated rather than replaced, so the next lookup by id or folder id
		// reads the saved row again.
		boolean result = super.save();
		if (result)
		{
			folderIdCache.invalidate(getFolderId());
			idCache.invalidate(getId());
		}

		return result;
	}

	@Override
	public boolean insert()
	{
		// The set is serialized first so the byte column matches the current set. When the set is
		// null, the existing bytes are written unchanged.
		serializeExcludedPaths();
		return super.insert();
	}

	@Override
	public boolean update()
	{
		serializeExcludedPaths();
		return super.update();
	}

	private void serializeExcludedPaths()
	{
		if (excludedPaths == null)
		{
			return;
		}
		excludedPathsInternal = AppUtil.serialize(excludedPaths);
	}

	@SuppressWarnings("unchecked")
	private void deserializeAndSetExcludedPaths()
	{
		excludedPaths = (Set<String>)AppUtil.deserialize(excludedPathsInternal);
	}
}
