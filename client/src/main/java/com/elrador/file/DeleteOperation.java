/*
 * Transactional operation that deletes its source file on the server. The delete can be flagged as
 * coming from a watched folder through the operation's extra properties. A successful delete
 * updates the parent's modification time, saves the file and clears the cached local space figure
 * in Quota. Any other failure throws.
 */
package com.elrador.file;

import com.elrador.transactions.TransactionalOperation;

import java.util.Hashtable;

import net.sf.persist.annotations.Table;

/**
 * An object that tracks an delete operation on the server.
 * 
 */

@Table(name = "TransactionalOperation")
public class DeleteOperation extends TransactionalOperation {
	public static String FROM_FW = "fw";

	public DeleteOperation() {
		super();
	}

	/**
	 * @param sourceFileId
	 *            - the available file id that is being deleted
	 */
	public DeleteOperation(long sourceFileId) {
		super(sourceFileId, Action.DELETE);
	}

	@Override
	public void doOperation() throws Exception {
		RemoteFile sourceFile = RemoteFileService.getService().getById(
				getSourceFileId());
		// A file that no longer exists counts as already deleted, so the operation ends without
		// error.
		if (sourceFile == null) {
			return;
		}

		if (sourceFile.deleteServer(getFromFW())) {
			sourceFile.updateParentLastModified();
			sourceFile.save();

			// Sets Quota's local space figure back to its expired marker, so the next reading
			// recalculates it instead of using a stale value.
			Quota.getQuota().expireLocalSpaceUsedCache();
		} else {
			throw new Exception("Could not delete: " + sourceFile);
		}
	}

	/**
	 * Reads the watched-folder flag from the other properties under FROM_FW; it defaults to false
	 * when the map or the key is missing.
	 */
	public boolean getFromFW() {
		Hashtable otherProps = getOtherProperties();
		if (otherProps != null && otherProps.containsKey(FROM_FW)) {
			return (Boolean) otherProps.get(FROM_FW);
		}
		return false;
	}

}
