/*
 * Transactional operation that switches the watch state of one remote file. The constructor
 * records the file id and a target watched-ancestor id, keeping the ancestor in the inherited
 * other-properties table. doOperation later reloads the file by its id and asks the folder watcher
 * to switch it to the stored ancestor. It throws when the switch reports failure.
 */
package com.elrador.folderwatcher;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.transactions.TransactionalOperation;

import java.util.Hashtable;

import net.sf.persist.annotations.NoColumn;
import net.sf.persist.annotations.Table;

/*
 * This is used to take watch-availability actions
 */
@Table(name = "TransactionalOperation")
@SuppressWarnings("unused")
public class WatchAvailabilityOperation extends TransactionalOperation
{

	private static String WATCHED_ANCESTOR_ID = "watched_ancestor_id";

	public WatchAvailabilityOperation()
	{
	}

	/**
	 * @param rFile
	 * @param newWatchedAncestorId
	 */
	public WatchAvailabilityOperation(RemoteFile rFile, long newWatchedAncestorId)
	{
		super(rFile.getId(), TransactionalOperation.Action.WATCH_AVAILABLITY);
		setWatchedAncestorId(newWatchedAncestorId);
	}

	@Override
	public void doOperation() throws Exception
	{
		int result = 0;
		// The file is looked up again by id, so it reflects whatever is stored when the operation
		// runs, not when it was built.
		RemoteFile rFile = RemoteFileService.getService().getById(getSourceFileId());

		if (!FolderWatcher.getWatcher().switchWatchState(rFile, getWatchedAncestorId()))
		{
			// A false result from the watcher is turned into an exception so that the failure
			// surfaces through doOperation.
			throw new Exception("Could not switch watched state for  " + rFile);
		}
	}

	@NoColumn
	public long getWatchedAncestorId()
	{
		Hashtable<String, Object> properties = getOtherProperties();
		if (properties == null || properties.containsKey(WATCHED_ANCESTOR_ID) == false)
		{
			// With no table or no key, -2 is returned.
			return -2L;
		}
		// The setter stores a boxed Long, so this cast matches what setWatchedAncestorId put.
		return (Long)properties.get(WATCHED_ANCESTOR_ID);
	}

	public void setWatchedAncestorId(long newAncestorId)
	{
		// The existing table is reused so that other keys survive; it is passed back through
		// setOtherProperties in both cases.
		Hashtable<String, Object> properties = getOtherProperties();
		if (properties == null)
		{
			properties = new Hashtable<String, Object>();
		}
		properties.put(WATCHED_ANCESTOR_ID, newAncestorId);
		setOtherProperties(properties);
	}
}
