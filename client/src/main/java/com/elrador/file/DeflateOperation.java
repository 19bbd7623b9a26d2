/*
 * Transactional operation that loads its source file by the stored id and asks that file to
 * deflate, passing an optional force flag read from the operation's extra properties. On success
 * it updates the parent's last-modified time and persists the file. On failure it throws, so the
 * caller learns the operation did not take effect. It shares the TransactionalOperation table with
 * other operation kinds.
 */
package com.elrador.file;

import com.elrador.transactions.TransactionalOperation;

import java.util.Hashtable;

import net.sf.persist.annotations.Table;

/**
 * An object that tracks an deflate operation on the server.
 * 
 */

@Table(name = "TransactionalOperation")
public class DeflateOperation extends TransactionalOperation {
	/**
	 * Key under which the force flag is stored in the operation's other properties; when the key
	 * is absent the flag is false.
	 */
	public static String FORCE_FLAG = "force";

	public DeflateOperation() {
		super();
	}

	/**
	 * @param sourceFileId
	 *            - the available file id that is being deflated
	 */
	public DeflateOperation(long sourceFileId) {
		super(sourceFileId, Action.DEFLATE);
	}

	@Override
	public void doOperation() throws Exception {
		RemoteFile sourceFile = RemoteFileService.getService().getById(
				getSourceFileId());
		// A false result from deflateCore is turned into an exception, so the parent is not
		// touched and nothing is saved.
		if (sourceFile.deflateCore(getForceFlag())) {
			sourceFile.updateParentLastModified();
			sourceFile.save();
		} else {
			throw new Exception("Could not deflate: " + sourceFile);
		}
	}

	@SuppressWarnings("unchecked")
	public boolean getForceFlag() {
		Hashtable otherProps = getOtherProperties();
		if (otherProps != null && otherProps.containsKey(FORCE_FLAG)) {
			// The stored value must be a Boolean; any other type fails the cast at run time.
			return (Boolean) otherProps.get(FORCE_FLAG);
		}
		return false;
	}
}
