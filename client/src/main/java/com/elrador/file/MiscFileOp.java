/*
 * Database row, stored in the SpecialFileOp table, that pairs a file id with an operation kind and
 * an optional map of extra data. The map is persisted as serialized bytes. setAdditionalInfo keeps
 * the map and its byte form in step, and getAdditionalInfo deserializes the bytes once and then
 * reuses the result. The static finders let subclasses load rows by kind, by kind and file, or by
 * id.
 */
package com.elrador.file;

import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.NoColumn;
import net.sf.persist.annotations.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A db object that tracks miscellaneous operations on files.
 * 
 */

@Table(name = "SpecialFileOp")
public class MiscFileOp extends IdentifiableDatabaseObject {
	
	protected int type;
	protected long fileId;	
	protected byte[] additionalInfoInternal;
	protected Map<String, Object> additionalInfo;
	protected static Log log = LogFactory.getLog(MiscFileOp.class);
	
	public static enum Type {
		/**
		 * The ordinal is what is stored in the type column, so reordering or inserting constants
		 * changes the meaning of rows already saved.
		 */
		ITUNES_IMPORT, WATCHED_FOLDER_EXCLUSION, DELAYED_SYNC_DELETE, DELAYED_SYNC_CHILD_DELETE;
		
		public int getValue() {
			return this.ordinal();
		}
		
		/**
		 * Linear lookup by stored value; a value with no matching constant, such as 9, returns
		 * null.
		 */
		public static Type getType(int type) {
			Type rt;
			for(Type t : Type.values()) {
				if(t.getValue() == type) {
					rt = t;
					return rt;
				}
			}
			
			return null;
		}
	}

	public MiscFileOp() {}
	
	public MiscFileOp(long fileId, Type type) {
		setFileId(fileId);
		setType(type.ordinal());		
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return this.type;
	}
	
	public void setFileId(long fileId) {
		this.fileId = fileId;		
	}

	public long getFileId() {
		return this.fileId;		
	}
	
	/**
	 * Lookup with a side effect: if the referenced file no longer exists, this row is deleted and
	 * null is returned.
	 */
	public RemoteFile getFile(){
	    RemoteFile file = RemoteFileService.getService().getById(getFileId());
	    if (file == null){
	        this.delete();
	    }
	    return file;
	}

	public byte[] getAdditionalInfoInternal() {		
		return additionalInfoInternal;
	}
	
	@NoColumn
	@SuppressWarnings("unchecked")
	public Map<String, Object> getAdditionalInfo() {
		// The map is cached after the first deserialization, so later changes made only to the
		// internal bytes are not reflected until the cache is replaced.
		if (additionalInfo != null)
			return additionalInfo;
		
		additionalInfo = (Map<String, Object>)AppUtil.deserialize(additionalInfoInternal);
		return additionalInfo;
	}
	
	public void setAdditionalInfoInternal(byte[] additionalInfoInternal) {
		this.additionalInfoInternal = additionalInfoInternal;
	}

	public void setAdditionalInfo(Map<String, Object> additionalInfo) {
		if (additionalInfo != null) {
			// The argument must actually be a HashMap; any other Map implementation fails this
			// cast.
			this.additionalInfo = (HashMap<String, Object>)additionalInfo;
			additionalInfoInternal = AppUtil.serialize(additionalInfo);
		} else {
			this.additionalInfo = null;
			additionalInfoInternal = null;
		}
	}	
	
	/**
	 * Subclasses pass their own class so that rows come back as that type.
	 */
	protected static <T extends MiscFileOp> List<T> getByType(Class<T> c, Type type) {

		return readList(
                c,
				SQL.GET_SPECIAL_FILE_OP_BY_TYPE.prepared(),
				"Could not get transactional operations by action",
				type.getValue());
	}

	protected static <T extends MiscFileOp> List<T> getByTypeAndFileId(Class<T> c, Type type, long fileId) {
		return readList(c,
				SQL.GET_SPECIAL_FILE_OP_BY_TYPE_AND_ID.prepared(),
				"Could not get exclusion op",
				type.getValue(), fileId);
	}
	
	protected static <T extends MiscFileOp> T  getById(Class<T> c, long id) {
		return read(c, SQL.GET_SPECIAL_FILE_OP_BY_ID.prepared(), "Could not get exclusion op", id);
	}
	
}
