package com.elrador.sync;

import com.elrador.callbacks.OpenStatusPageCallback;
import com.elrador.callbacks.OpenZDriveCallback;
import com.elrador.configuration.UISettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.db.CountData;
import com.elrador.db.DBServer;
import com.elrador.db.SQL;
import com.elrador.exceptions.QuotaException;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.exceptions.ServerOfflineException;
import com.elrador.file.Quota;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.FileLock;
import com.elrador.filesystem.FileSystemCallback;
import com.elrador.filesystem.StreamerManager;
import com.elrador.filesystem.StreamingRandomAccessFile;
import com.elrador.io.ProgressListener;
import com.elrador.io.SpeedManager;
import com.elrador.io.ThresholdingManager;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;
import com.elrador.remote.ServerAPI;
import com.elrador.util.APIHelper;
import com.elrador.util.RemoteTreeWalker;
import com.elrador.util.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Upload task that runs on its own daemon thread and rescans local changes in three passes:
 * folders whose parent is checked, then files, then the remaining folders. It also listens to
 * upload progress, so the bytes still in flight can be taken off the byte count read from the
 * database.
 */
public class SyncUploadTask extends SyncTransferTask implements ProgressListener {
	
	protected static I18n i18n = I18nFactory.getI18n(SyncUploadTask.class, "com.elrador.i18n.Messages");
	
	private static final int TEMP_UPLOAD_DELAY = 2 * 60 * 1000; //two minutes
	private static final long DB_READ_DELAY = 10000;
	private static final int BULK_UPLOAD_FILE_SIZE_LIMIT = 500 * 1024;
	private static final int BULK_UPLOAD_BATCH_SIZE_LIMIT = 2 * 1024 * 1024;
	private static final int BULK_UPLOAD_BATCH_NUM = 20;
 
	private static final long NOTIFICATION_THRESHOLD = 2 * 1024 * 1024;

	private Thread uploadThread;
	
	private long lastDbRead;
	private long lastDbReadTime;
	
	private static String ANCESTORS = "ancestors";
	private Map<RemoteFile, Long> bytesUploaded;
	
	private RemoteFileService rfService = RemoteFileService.getService();
	
	public SyncUploadTask() {
		super();
		uploadThread = null;
		ServerAPI.getInstance().getUploadProgress().addProgressListener(this);
		lastDbRead = 0;
		lastDbReadTime = 0;
		bytesUploaded = new HashMap<RemoteFile, Long>();
	}
	
	@Override
	public TaskType getType() {
		return TaskType.UPLOAD;
	}

	@Override
	protected int getImmediateDelay() {
		return 4 * 1000;
	}

	@Override
	public void schedule(boolean immediate) {
		SyncManager sm = SyncManager.getInstance();
		// An upload was asked for within the last 7.5 seconds, so a plain schedule is promoted to
		// an immediate one.
		if (!immediate && sm.getLastUploadRequest() > System.currentTimeMillis() - 7500) {
			immediate = true;
		}
		super.schedule(immediate);
	}
	
	@Override
	public String getStatus(boolean shortStatus) {
		if (SyncManager.getInstance().isTransferPausedOrFinished()) return null;
		if (completed != total && total > 0) {
			if (shortStatus) {
				return i18n.trn("{0} file left to upload", "{0} files left to upload", total, new Long(total));
			}
			return i18n.trn("Uploading {0} file", "Uploading {0} files", total, total)+"..";
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void runTask() throws Exception {
		// Only one upload thread may run. A second run just requests another upload pass.
		if (uploadThread != null) {
			// Just force a new upload by triggering a sync
			SyncManager.getInstance().forceUpload();
			return;
		}
		SafeRunnable uploadRun = new SafeRunnable() {
			public void safeRun() {
				try {
					log.debug("Looking for files to upload");
					
					if (UISettings.getFirstUploadNotificationShown() == false &&
						getBytesLeft() > NOTIFICATION_THRESHOLD) {
						NotificationManager.notifyUser(i18n.tr("Uploading files"),
							i18n.tr("We are now uploading your files to {0}.  You will see the {0} icon animate while transfers are in progress.",
								GeneralConfig.getBrandName()),
								new OpenStatusPageCallback());
						UISettings.setFirstUploadNotificationShown();
					}
					
					uploadLocalFiles();
					runComplete();
					
					if (UISettings.getFirstUploadNotificationShown() == true &&
							UISettings.getFirstUploadFinishedNotificationShown() == false &&
							getBytesLeft() == 0) {
							NotificationManager.notifyUser(i18n.tr("Upload complete!"),
								i18n.tr("Awesome!  You can now access your files anywhere using {0}.",
									GeneralConfig.getBrandName()),
								new OpenZDriveCallback());
							UISettings.setFirstUploadFinishedNotificationShown();
						}
				} catch (Exception e) {
					log.error("Error in UploadTask", e);
					numTries++;
				} finally {
					log.info("Done with uploading batch");
					// Clearing the field before rescheduling lets the next runTask start a new
					// thread, whether this one succeeded or failed.
					uploadThread = null;
					schedule();
				}
			}
		};
		uploadThread = new Thread(uploadRun, "SyncUpload");
		uploadThread.setDaemon(true);
		uploadThread.start();
	}


	@Override
	protected long getBytesLeft() {
		
		// The size to upload is read from the database at most every 10 seconds. Bytes of files in
		// progress are then subtracted. progressComplete zeroes lastDbReadTime to force a fresh
		// read.
		if (lastDbReadTime < System.currentTimeMillis() - DB_READ_DELAY) {
			lastDbRead = DBServer.getInstance().read(CountData.class,
					SQL.GET_SIZE_TO_UPLOAD.prepared(), "Error getting upload count", System.currentTimeMillis()).getCount();
			lastDbReadTime = System.currentTimeMillis();
		}
		long uploaded = 0;
		for (Long size : bytesUploaded.values()) {
			uploaded += size;
		}
		return lastDbRead - uploaded;
		
	}
	
	
	@Override
	protected long getSpeed() {
		return SpeedManager.currentUploadSpeed();
	}

	private void uploadLocalFiles() throws ServerOfflineException {
		SyncManager sm = SyncManager.getInstance();
		if (sm.isTransferPausedOrFinished()) return;
		// The count is taken at the current time, so changes whose next upload time is still ahead
		// are probably left out.
		total = rfService.getLocalChangeCount(System.currentTimeMillis());
		
		if (total == 0) return;
		
		unsetIgnoredFiles(true); //unset the localChanged flag on ignored dirs.
		unsetIgnoredFiles(false); //unset the localChanged flag on ignored files.
		completed = 0;
		try {
		    // upload the folders first
			uploadFiles(true, true); //upload folder paths refcheck
			uploadFiles(false, false); //upload files no refcheck
			uploadFiles(true, false);
		} finally {
	        // By this we make sure to schedule the next sync to be run right away
	        if (total > 0) {
	            // There is a chance we haven't been able to upload the next batch so we
	            // force the upload thread to run again.
	        	sm.forceUpload();
	        } else {
	        	// Nothing was pending, but if a change becomes due within 7.5 seconds, another
	        	// pass is forced for it.
	        	if (rfService.getLocalChangeCount(System.currentTimeMillis() + (15 * 1000 / 2)) > 0) {
	        		sm.forceUpload();
	        	}
	        }
	        
			total = 0;
			completed = 0;
			dispatchComplete();
			sm.reportActivity(false, 0);
		}
	}

	
	/**
	 * Uploads the file given to the server - returns false if there was a server
	 * issue, true if it was successful.
	 */
	private boolean uploadSingleFile(RemoteFile file) throws ServerOfflineException, QuotaException {

		ServerAPI serverApi = ServerAPI.getInstance();
		SyncManager sm = SyncManager.getInstance();
		
		Map<String, Object> info;
		RemoteFile parentFile = file.getParentFile();
		
		if (parentFile == null) {
			file.setIsLocalChanged(false);
			file.setIsLocalContentChanged(false);
			file.save();
			if (!file.isRoot()) {
				log.warn("Parent is null during upload for: " + file.toString());
			}
			return true;
		}
		
		// Files over the quota's size limit have their changed flags cleared and count as handled.
		// They are never retried unless changed again.
		if (!Quota.allowFileSize(file.getLocalSize())) {
			file.setIsLocalChanged(false);
			file.setIsLocalContentChanged(false);
			file.save();
			return true;
		}
		
		boolean throttled = false;
		boolean shouldUpdate = true;
		boolean fileReady = isFileReady(file, throttled);
		try {
			if (fileReady) {
				if (file.getIsDeleted()) {
					if (parentFile.getIsDeleted()) {
						// if your parent is deleted, then you should be too.
						// this will happen when you delete a folder and have nested
						// folders.  We will just never need to delete these
						// children because it is taken care of by the parent
						// folder.
					} else {
						// Delete the file on the server without your wacky
						// deflated fun.
						log.info("Deleting file on server: " +file +" id : "+file.getId()+ file.getIsDeleted());
						log.debug("File's parent's last modified " +parentFile.getLocalLastModified());
						boolean success = serverApi.delete(file);
						if (success) {
							if (!file.isWatchedChild()) {
								success = file.deleteLocal(false);
							}
							
							if (success) {
								file.deleteAllFromDb();
							}
						}
					}
				} else if (!file.shouldIgnore()) {
					log.info("Uploading file. File:\t " +file.getRemotePath());
					// by this point in the cycle we should only have local changed
					// files
					if (!file.getLocalFile().exists() && file.getIsLocalContentChanged() && file.getLocalSize() > 0) {
					    log.error("Uploading:Local file does not exist. Bad file state. File: " + file.getRemotePath());
					    return false;
					}

					// at this point, we are on the less sucky case where our
					// parent does exist and it is on the server and we are
					// localChanged... so.. we need to actually upload so we
					// are good.
					try {
					    Quota.getQuota().showUpsellWhenNecessary();
					    if (!Quota.hasSpaceLeft()) {
							log.info("cannot create file since no space left in quota for file: " + this);
							return false;
						}
					    
					    info = null;
					    
					    if (file.getIsDir()) {
    						
    						sm.reportActivity(false, 1);
    						info = serverApi.putFolder(file);	
    						
    					} else {
    						try {
    							bytesUploaded.put(file, new Long(0));
    							sm.reportActivity(false, 1);
    							
    							info = serverApi.putFile(file);

    						} catch (RemoteServerException e) {
    						    // For a watched symlink, the stored state is rewritten to size 0
    						    // plus the link target. The error is still rethrown, so the
    						    // corrected record is sent on a later pass.
    						    if (file.isWatchedChild() && file.getLocalFile() != null && NativeHelper.isSymlink(file.getLocalFile().getAbsolutePath())) {
    						        log.info("Autocorrecting old symlink state");
    						        file.setLocalSize(0);
    						        String symlink = NativeHelper.resolveSymlink(file.getLocalFile().getAbsolutePath());
    						        file.setExtendedAttribute(FileSystemCallback.FsExtAttributesToSync.SYMLINK.toString(), symlink);
    						        file.save();
    						        
    						    } else if (e.errorCode() == 400) {
                                    log.warn("Digest mismatch on server, local digest: " +file.getLocalDigest()+ " for: " +file);
                                    // Clearing the digest after a 400 makes it be computed again
                                    // before the next attempt. The exception still goes up.
                                    file.setLocalDigest("");
                                    file.save();
                                
    						    }
    					        throw e;						        
    							
    						} finally {
    							bytesUploaded.remove(file);
    						}
    				    }
    					if (info != null) {
    					    // The server asked to wait. A retry is forced, and the file is not
    					    // thresholded.
    					    if (APIHelper.getBooleanValue(info, ServerAPI.NOT_READY, false)) {
    					        sm.forceUpload();
    					        shouldUpdate = false;
    					        return false;
    					    }
    					    
    						@SuppressWarnings("unchecked")
    						List<Map<String, Object>> ancestors = (List<Map<String, Object>>) info.get(ANCESTORS);
    						
    						int ancestorLevel = APIHelper.getIntValue(info, ServerAPI.LEVEL, -1);
                            // A level of zero or below means there are no ancestors to apply. In
                            // that case the attributes are applied directly.
                            if ((ancestorLevel > 0) && (!file.updateAncestors(ancestors, ancestorLevel))) {
                                shouldUpdate = false;
                                log.warn("[Single] Couldn't update all the ancestors of " + file + ". Skipping applying attributes");
                                log.warn("Ancestor level: " + ancestorLevel + ", info: " + ancestors);
                                return false;
                            }
                            
                            file.finishServerUpload();
                            
    						Map<String, Object> fileInfo;
    						if (file.getIsDir()) {
    						    fileInfo = info;
    						} else {
    						    fileInfo = APIHelper.getMap(info, "file_info", null);
    						}
    						
    						if ((fileInfo == null) || (fileInfo.isEmpty())) {
    						    log.warn("[Single] Clearing out isLocalChanged when no info has been returned. " +file);
    						}
    						
    						if (fileInfo != null) {
    						    file.updateAttributesAndSave(fileInfo, throttled);
    						} else {
    						    file.save();
    						}
    					}
					    log.info("Successfully uploaded file. File: " + file.getRemotePath());
					} catch (Exception e) {
						if (e instanceof ServerOfflineException) shouldUpdate = false;
						throw e;
					}
							
				} else {
					log.debug("file " + file + " should be ignored, setting all its children to not changed");
					file.setLocalChangedOnAllChildren(/*throttle=*/false);
				}
			} else if (!parentFile.isOnServer() && !parentFile.getIsLocalContentOrMetadataChanged() && !parentFile.isRoot()) {
				// lol, why are we on earth here. file isn't ready and neither is parent. thwap this stupid file
				log.info("parentFile is not on server && parentFile is not localChanged for " + file + " and parent: " + parentFile);
				file.setIsLocalChanged(false);
				file.setIsLocalContentChanged(false);
				file.save();
			} else if (!fileReady) {
				sm.forceUpload(true);
				shouldUpdate = false;
				return false;
			}
			
			return true;
		} catch (Exception e) {
			if (e instanceof ServerOfflineException) {
				log.debug("Server is offline");
				throw (ServerOfflineException) e;
			} else if (e instanceof QuotaException) {
				log.info("Not enough space on the server");
				throw (QuotaException) e;
			} else if (file != null) {
				log.error("Failed to upload file. File: " + file.getRemotePath(), e);
			}
			return false;
		} finally {
			// Thresholding is skipped only where a retry is wanted: server offline, not ready, or
			// ancestors not applied.
			if (shouldUpdate) {
				ThresholdingManager.didUpload(file);
			}
		}
	}



	@SuppressWarnings("unchecked")
	private long uploadBatch(List<RemoteFile> batch) throws ServerOfflineException {
		if (batch == null || batch.size() == 0) return 0;
		
		boolean shouldUpdate;
		Quota.getQuota().showUpsellWhenNecessary();
		if (!Quota.hasSpaceLeft()) {
			log.info("cannot create file since no space left in quota for file: " + this);
			return 0;
		}
		
		List<FileLock> locks = new ArrayList<FileLock>();
		Map<Long, RemoteFile> pendingBatch = new HashMap<Long, RemoteFile>();
		List<RemoteFile> fileBatch = new ArrayList<RemoteFile>();
		RemoteFile firstFile = null;
		long nextFileId = 0;
		
		try {
			for (RemoteFile file : batch) {
				if (file == null) continue;
				FileLock lock = new FileLock(file);
				lock.acquire();
				locks.add(lock);
				file = file.reload();
				if (file != null && shouldBulkUpload(file)) {
					fileBatch.add(file);
					if (!file.isOnServer()) { // Give new files a placeholder negative remote id while the batch is pending
						// This sets the placeholder remote id -3 only for files not yet on the
						// server. It is saved before the request, so the database shows the file
						// as pending while the batch is in flight.
						file.setRemoteId(RemoteFile.PREPARED_ON_SERVER_REMOTE_ID);
						file.save();
					}
					
					pendingBatch.put(file.getId(), file);
					
					if (firstFile == null) {
						firstFile = file;
					}
				}
			}
			// The next query starts after the id of the last input file, even if that file was
			// skipped, reloaded to null or ignored. This keeps the scan advancing. The call throws
			// on a list made only of nulls.
			nextFileId = batch.get(batch.size() - 1).getId();
			if (firstFile != null) {
				ServerAPI.getInstance().getUploadProgress().setCurrentFile(firstFile);
				ServerAPI.getInstance().getUploadProgress().dispatchProgress(0, firstFile.getLocalSize());
			}
			
			if (fileBatch.isEmpty()) return nextFileId;
			
			SyncManager sm = SyncManager.getInstance();
			sm.reportActivity(false, 1);
			//waiting for server upload
			Map<String, Object> response = ServerAPI.getInstance().updateMulti(fileBatch);
			sm.reportActivity(false, 0);
		
			List<Map<String, Object>> files = null;
			
			if (response != null) {
				files = (List<Map<String, Object>>) response.get("file_data");
			}
			
			if (files == null) {
				log.error("Server returned null file_data");
				return nextFileId;
			}
			
			for (Map<String, Object> file : files) {
				long context = APIHelper.getLongValue(file, "context", -1);
				if (context == -1) {
					log.error("Empty context received for: " +file.toString());
					continue;
				}
				// The server echoes each file's local id as "context". Whatever is still left in
				// pendingBatch after this loop got no reply and is marked done below. A context
				// that is not in pendingBatch gives null, and the calls below would then throw on
				// it.
				RemoteFile remoteFile = pendingBatch.remove(context);
				Map<String, Object> info = APIHelper.getMap(file, "file_info", null);
				
				// shouldUpdate stays false for NOT_READY entries, so they are not thresholded and
				// get picked up again on a later pass.
				shouldUpdate = false;
				
				try {
				    if (APIHelper.getBooleanValue(file, ServerAPI.NOT_READY, false)) {
				        // keep shouldUpdate as false, this will cause this file to keep getting uploaded
				        continue;
				    }
				    
				    int status = APIHelper.getIntValue(file, "status", -1);
				    shouldUpdate = true;
				    switch(status) {
				    case 200:
				        break;
		                
				    case 507:
				        // This exception goes to the outer catch, which logs it and thresholds
				        // every file in the batch, not only this one. The partial results already
				        // applied are kept.
				        throw new QuotaException("Insufficient quota");
				    case 403:
				        String message = i18n.tr("You do not have permission to save {0} in {1}",
                            remoteFile.getName(), remoteFile.getParentFile().getName());
				        NotificationManager.notifyUser(i18n.tr("Could not save file"), message);
				        // An empty map means attributes are applied without a warning path. The
				        // file's changed flags are cleared even though the server refused it.
				        info = new HashMap<String, Object>(); // no info, no quota, but no error
				        break;
				    case 400:  // digest mismatch
				        log.warn("Digest mismatch on server, local digest: " +remoteFile.getLocalDigest()+ " for: " +remoteFile);
				        remoteFile.setLocalDigest("");
                        remoteFile.save();
                        break;

				    default:
				        log.warn("File was not successfully uploaded: " +remoteFile+", status: "+status);
				        break;
				    }
				    
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> ancestors = (List<Map<String, Object>>) file.get(ANCESTORS);
					
					int ancestorLevel = APIHelper.getIntValue(file, ServerAPI.LEVEL, -1);
					if (!remoteFile.updateAncestors(ancestors, ancestorLevel)) {
	                    shouldUpdate = false;
						log.warn("[Multi] Couldn't update all the ancestors of " + remoteFile + ". Skipping applying attributes");
                        log.warn("Ancestor level: " + ancestorLevel + ", info: " + ancestors);
					} else if (info != null) {
						if (info.isEmpty()) {
							log.warn("[Multi] Clearing out isLocalChanged when no info has been returned " +remoteFile);
						}
						
						log.info("Successfully uploaded: " + remoteFile);
						remoteFile.finishServerUpload();
						remoteFile.updateAttributesAndSave(info, /*throttled*/false);
					}
				} finally {
					if (shouldUpdate) {
						ThresholdingManager.didUpload(remoteFile);
					}
				}
			}
			
			for (RemoteFile notProcessedFile : pendingBatch.values()) {
				log.info("File didn't need to be uploaded, marking as done: " + notProcessedFile);
				ThresholdingManager.didUpload(notProcessedFile);
				log.warn("[Multi] Did not get server info at all, but marking as done");
				notProcessedFile.finishServerUpload();
				notProcessedFile.save();
			}
			
			// This counts the whole batch as done, including entries that failed or were
			// NOT_READY. Those are counted again by the next count query.
			total -= fileBatch.size();
			
			return nextFileId;
		} catch (Exception e) {
			if (e instanceof ServerOfflineException) {
				throw (ServerOfflineException) e;
			}
			log.error("Error while uploading batch", e);
			for (RemoteFile fileToThreshold : fileBatch) {
				log.info("Thresholding file because of error: " + fileToThreshold);
				ThresholdingManager.didUpload(fileToThreshold);
			}
			return nextFileId;
		} finally {
			// Locks are released only after every response has been applied. No other pass can
			// change these files while their replies are being written back.
			ServerAPI.getInstance().getUploadProgress().dispatchComplete();
			for (FileLock lock : locks) {
				lock.release();
			}
		}
	}



	/**
	 * A file is not ready if it has a bunch of settings set (like being deleted
	 * on disk but not on the remote server yet).  This method returns true if
	 * the file is ready for upload and false if the upload needs to wait until
	 * other changes are complete.
	 * @return True if ready to upload.
	 */
	private boolean isFileReady(RemoteFile file, boolean throttled) {
		if (file != null && !file.shouldIgnore()) {
			if (file.hasUploadAfter()) {
				file.setThrottlingAfterDependency();
				return false;
			}
			
			RemoteFile parentFile = file.getParentFile();
			if (parentFile == null) {
				return true;
			}
			
			if (parentFile.getIsDeleted()) {
				// this file already is marked deleted, it does not matter what
				// this file's isDeleted flag is. If this file has any unsynced
				// children, then we will ignore localChanged flag for it and
				// all of its children.
				return false;
			}
			
			if (!file.getIsDeleted()) {
				if (file.getIsDir() || file.isOnServer() || file.getLocalSize() != 0) {
				    if (!throttled && file.getIsDir()) {
				        if (rfService.getIsAncestorLocalChanged(parentFile)) {
                            return false;
				        }
				    }
				    
					long now = System.currentTimeMillis();
					long localLastModified = file.getLocalLastModified();
					
					// Note that if the file is in the future, it must
					// still be uploading to the Watched Folder, so we should skip it
					// for now.
					return (localLastModified + 1000L <= now)
						|| (localLastModified >= now);
				}
			}
			// Deleted files and new empty files depend on their parent being ready.
			return isFileReady(parentFile, /*throttled=*/true);
		}
		return true;
	}
	
	
	/*
	 * This method will run through files based on their localChanged flag, and
	 * unsets said flag on files that should be ignored. Temp files get their
	 * upload postponed instead.
	 */
	private void unsetIgnoredFiles(boolean isDir) {
		long highestFileId = RemoteFile.MIN_ID;
		SyncManager sm = SyncManager.getInstance();
		while (!sm.isTransferPausedOrFinished()) {
			List<RemoteFile> changedFiles = rfService.getLocalChanged(isDir, 
					System.currentTimeMillis(), highestFileId, 300);
			if(changedFiles.size() == 0) break;
			boolean fileIgnored;
			for(RemoteFile file : changedFiles) {
				// The page cursor moves even for files that are skipped, so each page of 300 moves
				// forward.
				highestFileId = file.getId();
				fileIgnored = file.shouldIgnoreRecursive();
				// Ignored files, and temp files not yet delayed, are handled here. A temp file
				// with a nonzero next upload time is already postponed and is left alone.
				if(fileIgnored || (file.isTemp() && file.getNextUploadTime()==0)) {
					FileLock lock = new FileLock(file);
					lock.acquire();
					try {
						if(fileIgnored) {
							log.debug("file " + file + " is a file we should ignore, setting all its children to not changed");
							file.setLocalChangedOnAllChildren(/*throttle=*/false);
						} else if(file.isTemp()) {
						    log.debug("file " + file + " is a temp file, we'll upload later");
						    (new RemoteTreeWalker() {
								@Override
								public void processFile(RemoteFile f) {
								    // The temp file and the whole subtree under it are delayed by
								    // two minutes.
								    f.setNextUploadTime(System.currentTimeMillis() + TEMP_UPLOAD_DELAY);
								    f.save();
								}
						    }).walk(file, true, true);
						}
					} finally {
						lock.release();
					}
				}
			}
		}
	}


	/* This does the single-file and bulk upload of the changed files of the given kind.
	 * Small new files are collected into batches and uploaded in bulk; all other files
	 * are uploaded one by one.
	 */
	@SuppressWarnings("unchecked")
	private void uploadFiles(boolean folders, boolean checkParent) throws ServerOfflineException {
	    // get the number of files to upload
	    if (!folders) {
	        total = rfService.getLocalFileChangeCount(System.currentTimeMillis());
	    }
	    completed = 0;
	    
	    long highestFileId = RemoteFile.MIN_ID;
		SyncManager sm = SyncManager.getInstance();
		boolean shouldUpdate;
		
		Set<Long> seenIds = new HashSet<Long>();
		
		while (!sm.isTransferPausedOrFinished()) {
			// only ping for a clean speed reading while nothing is streaming
			if (StreamerManager.getInstance().numCurrentlyStreaming() == 0) {
				SpeedManager.doCleanPing();
			}
			long checkTime = System.currentTimeMillis();
			
			List<RemoteFile> files = rfService.getLocalChanged(folders,
					checkTime, highestFileId, 300, checkParent);
			
			if (!folders) {
				total = rfService.getLocalFileChangeCount(checkTime);
			}
			
			if (files.size() == 0) return;
			
			// If any id from the previous page comes back again, the scan is not advancing. The
			// method returns here so it cannot loop forever.
			for (RemoteFile file : files) {
				if (seenIds.contains(file.getId())) {
					// the query returned a file we already processed, so it is not advancing
					return;
				}
			}
			seenIds.clear();
			
			long fileBatchSize = 0;
			List<RemoteFile> fileBatch = new ArrayList<RemoteFile>();
			
			for (RemoteFile file : files) {
				
				long fileId = file.getId();
				seenIds.add(fileId);
				
				shouldUpdate = false;
				
				if (FileLock.isLocked(file)) {
					log.info("Skipping locked file: " + file);
				} else {
					boolean doThreshold = false;
					try {
						// A content change with a positive size but no local data to stream cannot
						// be uploaded. It is thresholded through the finally block instead of
						// being retried every pass.
						if (!file.getIsDeleted() && file.getIsLocalContentChanged() && file.getLocalSize() > 0 && !StreamingRandomAccessFile.exists(file)) {
							// its content changed but there is no local file to read from, so skip it
							doThreshold = true;
							continue;
						}
                        
					} catch (Exception e) {
						log.error("error checking to see if the local file exists for " + file, e);
						doThreshold = true;
						continue;
					} finally {
						if (doThreshold) {
							ThresholdingManager.didUpload(file);
						}
					}
					
					if (sm.shouldStopOperation(file)) {
						log.info("IOCancelled on file: " + file);
                        file.setNextUploadTime(System.currentTimeMillis() + 4000);
						file.save();
					} else {
						
						// Submit in bulk per 2MB (of actual files) or per 20 files, whichever comes first.
						if (fileBatchSize > BULK_UPLOAD_BATCH_SIZE_LIMIT || fileBatch.size() >= BULK_UPLOAD_BATCH_NUM) {
							uploadBatch(fileBatch);
							fileBatchSize = 0;
							fileBatch.clear();
						}
						
						if (shouldBulkUpload(file)) {
							fileBatch.add(file);
							fileBatchSize += file.getLocalSize();
						} else {
							if (!file.getIsDir()) {
								setCurrentFile(file);
								dispatchProgress(total);
							}
							FileLock lock = new FileLock(file);
							lock.acquire();
							try {
								file = file.reload();
								// The file is read again under the lock because another pass may
								// have cleared or deleted it since the query ran.
								if (file == null || !file.getIsLocalChanged()) {
									continue;
								}
								if (file.isDeflatedEdit()) {
									// deflated edits are fetched instead of uploaded
									file.setNextUploadTime(System.currentTimeMillis() + (15 * 1000 / 2));
									file.save();
									StreamerManager.getInstance().fetchFile(file);
									// Deflated edits leave this pass. Their next upload time is
									// pushed 7.5 seconds out (15 * 1000 / 2) while the content is
									// fetched.
									total--;
									continue;
								}
								shouldUpdate = uploadSingleFile(file);
								if (shouldUpdate && !file.getIsDir()) {
									total--;
								}
							} catch (QuotaException exception) {
								// sync right away if the quota now has room for this file
								if (Quota.getQuota().getStorageLeft() > file.getLatestSize()) {
									SyncManager.getInstance().forceSync();
								}
							} catch (Exception e) {
								log.error("Can't upload due to : ", e);
							} finally {
								lock.release();
							}
							
							if (sm.isTransferPausedOrFinished()) {
								break;
							}
						}
					}
				}
			}

			// Upload whatever is left in the batch.
			// uploadBatch handles no files to upload
			uploadBatch(fileBatch);
			highestFileId = files.get(files.size() - 1).getId();
		}
	}


	@Override
	public void progressComplete(RemoteFile file) {
		bytesUploaded.remove(file);
		lastDbReadTime = 0;
		dispatchComplete();
	}

	@Override
	public void progressUpdate(RemoteFile file, long bytesFinished, long totalBytes) {
		bytesUploaded.put(file, bytesFinished);
		dispatchProgress(completed, total);
	}

	@Override
	public void currentFileChanged(RemoteFile file) {
		return;
	}
	
	
	/**
	 * Only new, small (under 500 KB), ready, non-deleted, non-ignored, locally changed regular
	 * files go into a bulk request. Everything else goes through uploadSingleFile.
	 */
	private boolean shouldBulkUpload(RemoteFile file) {
		return !file.isDeflatedEdit()
			&& !file.isOnServer()
			&& file.getLocalSize() < BULK_UPLOAD_FILE_SIZE_LIMIT
			// Folders are not bulk-created, only files.
			&& !file.getIsDir()
			// Files that are not ready are left for a later pass.
			&& (isFileReady(file, false))
			&& !file.getIsDeleted()
			&& !file.shouldIgnoreRecursive()
			&& file.getIsLocalChanged();
	}
	
}
