package com.elrador.filesystem;

import com.elrador.file.RemoteFile;

import java.util.Set;

/**
 * Defines events to be looking for when monitoring activity on a list of files.
 * If no update to the list has been done for a while then we have a success event.
 */
public class ActivityDetector {
	// List of file ids that we are monitoring
	private Set<Long> fileIds;
	// We'll fire success event when this amount of time elapses.
	private long timeToWait;
	// The time of last activity.
	private long timeOfRead;

	
	/**
	 * The detector registers itself with FileSystemCallback on construction, so it stays reachable
	 * until stopListening is called or isListUnChanged first returns true.
	 */
	public ActivityDetector(Set<Long> fileIds, long timeToWait) {
		setFileIds(fileIds);
		setTimeToWait(timeToWait);
		this.setTimeOfRead(System.currentTimeMillis());
		FileSystemCallback.addActivityDetector(this);
	}

	public void setFileIds(Set<Long> fileIds) {
		this.fileIds = fileIds;
	}

	public void setTimeToWait(long timeToWait) {
		this.timeToWait = timeToWait;
	}

	/**
	 * Updates read time if list contains file id and both exist in DB
	 * @param remoteFile
	 */
	public void tryTouchList(RemoteFile remoteFile) {
		// The null check lets a detector with no id set ignore every touch; files not yet in the
		// DB never reset the timer.
		if (fileIds != null && remoteFile.existsInDB() && fileIds.contains(remoteFile.getId())) {
			setTimeOfRead(System.currentTimeMillis());
		}
	}
	
	/**
	 * Return true if success condition is met. Also remove self-registration if it is.
	 */
	public boolean isListUnChanged() {
		// Strictly greater: with timeOfRead 1000 and timeToWait 500, the result is true only from
		// 1501 on. Once true, the detector unregisters itself.
		boolean res = System.currentTimeMillis() > this.timeOfRead + this.timeToWait;
		if (res)
			stopListening();
		return res;
	}
	
	public void stopListening() {
		FileSystemCallback.removeActivityDetector(this);
	}

	protected void setTimeOfRead(long timeOfRead) {
		this.timeOfRead = timeOfRead;
	}

}
