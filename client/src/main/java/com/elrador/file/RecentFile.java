package com.elrador.file;

import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.ui.ZumoUI;

import java.util.ArrayList;
import java.util.List;

import net.sf.persist.annotations.NoColumn;

public class RecentFile extends IdentifiableDatabaseObject {
	
	// remove files older than this from the DB
	private static final long REMOVE_TIME = 1000L * 60L * 60L * 24L * 5L;  

	private long lastModified;
	
	private long fileId;
	
	public static void removeOldItems() {
		DBServer.getInstance().executeUpdate("DELETE FROM RecentFile WHERE lastModified < ?",
				"error removing RecentFiles", System.currentTimeMillis() - REMOVE_TIME);
	}

	
	public static List<RecentFile> getRecentlyChanged(int limit) {
		// get more than we need because we have to filter out stuff from the result.
		int newLimit = Math.max(limit,100);
		
		List<RecentFile> files = readList(RecentFile.class, 
				SQL.GET_RECENT_FILE_BY_UPDATE_TIME.prepared(), 
				"cannot get recent files", newLimit);
		
		List<RecentFile> recentlyChanged = new ArrayList<RecentFile>();
		
		if (files == null) {
			return recentlyChanged;
		}
				
		// filter out files that no longer exist
		for (RecentFile rf : files) {
			RemoteFile remoteFile = rf.getRemoteFile();
			if( remoteFile != null && !remoteFile.getIsDeleted()) {
				recentlyChanged.add(rf);
				// Stops once exactly limit live files are collected; with a limit of 0 the list is
				// never equal to it after an add, so every live file is returned.
				if (recentlyChanged.size() == limit) {
					return recentlyChanged;
				}
			}
		}
		
		return recentlyChanged;
	}
	
	public static RecentFile updateRecentlyChanged(RemoteFile remoteFile) { 
		if (remoteFile == null) return null;
		// Directories, empty files, temporary files and ignored paths are never recorded as
		// recent.
		if (!remoteFile.getIsDir() && remoteFile.getLatestSize() != 0 
				&& !remoteFile.isTemp()
				&& !remoteFile.shouldIgnoreRecursive()) { 
			RecentFile recentFile =  create(remoteFile);
			if (recentFile != null) {
				ZumoUI.getInstance().getTray().requestRecentMenuRefresh();
			}
			return recentFile;
		}
		return null;
	}
	
	public static RecentFile create(RemoteFile remoteFile) { 

		long fileId = remoteFile.getId();
		// Ids below 1 mean the file has no id yet, so nothing is recorded.
		if (fileId < 1) {
			// remote file not yet available
			return null;
		}

		RecentFile recentFile = null;

		// first try to get the file by id
		recentFile = read(RecentFile.class,
				SQL.GET_RECENT_FILE_BY_FILE_ID.prepared(),
				"Error getting recent file by file id", fileId);

		// The existing row for the file is reused, so each file has at most one recent entry from
		// this method.
		if (recentFile == null) {
			recentFile = new RecentFile(fileId);
		}

		if (remoteFile.isWatchedChild()) {
			// FW path, we need to use the local file modify time
			recentFile.setLastModified(remoteFile.getLocalFile().lastModified());
		}
		else {
			if (remoteFile.isOnServer()) {
				recentFile.setLastModified(remoteFile.getServerLastModified()); 
			}
			else {
				// not on the server, set to current time
				recentFile.updateLastModified();
			}
		}

		recentFile.save();
		return recentFile;
	}
	

	public RecentFile() {
	}

	public RecentFile(long fileId) {
		setFileId(fileId);
	}

	public long getLastModified() {
		return lastModified;
	}


	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}


	public long getFileId() {
		return fileId;
	}


	public void setFileId(long remoteFileId) {
		this.fileId = remoteFileId;
	}
	
	public void updateLastModified() {
		setLastModified(System.currentTimeMillis());
	}
	
	@NoColumn
	public RemoteFile getRemoteFile() {
		return RemoteFileService.getService().getById(fileId);
	}



}
