/*
 * Database record of one file-system event in a watched folder: the folder-info id, the path
 * relative to that folder, the event as an Event ordinal, and the earliest time to process it. A
 * new event is due five seconds after creation, and updateProcessTime pushes it back another five
 * seconds. isNewEntry tells the database layer whether to insert: the no-arg constructor used for
 * fetched rows sets it false, the field constructor sets it true, and wasInserted clears it.
 */
package com.elrador.folderwatcher;

import com.elrador.db.DBOps;

@SuppressWarnings("unused")
public class FsEvent extends DBOps
{
	private long watchedFolderInfoId;
	private String relativePath;
	private int eventId;
	private long processTime;
	/**
	 * Delay in milliseconds, 5000 = five seconds.
	 */
	private static int PROCESS_DELAY = 5000;

	private boolean isNewEntry;

	public enum Event
	{
		FILE_ADDED, FILE_REMOVED, FILE_EDITED, FILE_RENAMED, FILE_RENAMED_OLD, FILE_RENAMED_NEW;

		/**
		 * Linear search by ordinal, for example 0 gives FILE_ADDED and 5 gives FILE_RENAMED_NEW;
		 * any value outside 0..5 returns null.
		 */
		public static Event getEvent(int i)
		{
			for (Event e : Event.values())
			{
				if (e.ordinal() == i)
					return e;
			}
			return null;
		}
	};

	@Override
	public boolean isNewEntry()
	{
		return isNewEntry;
	}

	@Override
	public void wasInserted()
	{
		this.isNewEntry = false;
	}

	public long getWatchedFolderInfoId()
	{
		return watchedFolderInfoId;
	}

	public String getRelativePath()
	{
		return relativePath;
	}

	public int getEventId()
	{
		return eventId;
	}

	public long getProcessTime()
	{
		return processTime;
	}

	public void setWatchedFolderInfoId(long watchedFolderInfoId)
	{
		this.watchedFolderInfoId = watchedFolderInfoId;
	}

	public void setRelativePath(String relativePath)
	{
		this.relativePath = relativePath;
	}

	public void setEventId(int eventId)
	{
		this.eventId = eventId;
	}

	public void setProcessTime(long processTime)
	{
		this.processTime = processTime;
	}

	public void updateProcessTime()
	{
		// Adds to the stored time, not to the current time: for example, 1000 becomes 6000.
		this.processTime = this.processTime + PROCESS_DELAY;
	}

	/** This constructor is used to form the object on the sql fetch */
	public FsEvent()
	{
		isNewEntry = false;
	}

	public FsEvent(long _watchedFolderInfoId, String _relativePath, int _eventId)
	{
		watchedFolderInfoId = _watchedFolderInfoId;
		relativePath = _relativePath;
		eventId = _eventId;
		processTime = System.currentTimeMillis() + PROCESS_DELAY;
		isNewEntry = true;
	}

	public static FsEvent getByWatchedFolderInfoIdAndPath(long watchedFolderInfoId, String relativePath)
	{
		return null;
	}

	public static void deleteAllByWatchedFolderInfoId(long watchedFolderInfoId)
	{
	}
}
