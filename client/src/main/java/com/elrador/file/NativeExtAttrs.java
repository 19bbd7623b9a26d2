package com.elrador.file;

import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.util.AppUtil;
import com.elrador.util.LRUCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stores native FS file extended attributes.
 * 
 */
public class NativeExtAttrs extends IdentifiableDatabaseObject {
	
	protected long fileId;	
	protected Map<String, Object> extAttr;
	protected static Log log = LogFactory.getLog(NativeExtAttrs.class);
	/**
	 * Holds at most 10 entries, keyed by file id; entries are shared instances, so edits through
	 * one caller are seen by all.
	 */
	protected static LRUCache<Long, NativeExtAttrs> fsExtAttrsCache = new LRUCache<Long, NativeExtAttrs>(10);

	public NativeExtAttrs() {}
	
	/**
	 * Constructor private because NativeExtAttrs objects
	 * should be obtained through the static #findOrCreate and
	 * #getByFileId methods.
	 */
	private NativeExtAttrs(long fileId) {
		setFileId(fileId);
	}
	

	public long getFileId() {
		return this.fileId;		
	}
	
	public void setFileId(long fileId) {
		this.fileId = fileId;		
	}
	
	public byte[] getExtAttrInternal(){
	    return serialize();
	}
	
    @NoColumn
	public Object getAttribute(String attr){
	    if (extAttr == null) return null;
	    return extAttr.get(attr);
	}
	
	@NoColumn
	public void setAttribute(String attr, Object value) {
	    // The map is created lazily and the creation itself is not synchronized.
	    if (extAttr == null){
	        extAttr = new HashMap<String, Object>();
	    }
	    synchronized (extAttr) {
	    	// A null value removes the key rather than storing null.
	    	if(value == null) {
	    		extAttr.remove(attr);
	    	}
	    	else {
	    		extAttr.put(attr, value);
	    	}
		}
	}

	public List<String> getKeys(String prefixFilter) {
		List<String> keys = new ArrayList<String>();
		if (extAttr == null) {
			return keys;
		}

		// return a copy of the keys in our map because we don't want to allow
		// access to the internal map
		Set<String> ourKeys = extAttr.keySet();
		// Keys are copied under the map lock so callers never hold the internal key set; a null
		// filter returns every key.
		synchronized (extAttr) {
			for (String key : ourKeys) {
				if (prefixFilter == null || key.startsWith(prefixFilter)) {
					keys.add(key);
				}
			}
		}
		return keys;
	}

	public void setExtAttrInternal(byte[] serializedExtAttr){
	    // Replaces the whole attribute map with the deserialized one.
	    deserialize(serializedExtAttr);
	}

	protected Map<String, Object> deserialize(byte[] serialExtAttr) {
		extAttr = (Map<String, Object>) AppUtil.deserialize(serialExtAttr);
		return extAttr;
	}
	
	protected byte[] serialize(){
	    return AppUtil.serialize(this.extAttr);
	}
		
	public static NativeExtAttrs findOrCreate(long fileId){
	    NativeExtAttrs ea = NativeExtAttrs.getByFileId(fileId);
	    if (ea == null){
	        ea = new NativeExtAttrs(fileId);
	    }
	    return ea;
	}

	
    public static NativeExtAttrs getByFileId(long fileId) {
		NativeExtAttrs ea = fsExtAttrsCache.get(fileId);
		if (ea != null)
			return ea;

		List<NativeExtAttrs> attrs = readList(
				NativeExtAttrs.class,
				SQL.GET_NATIVE_ATTR_BY_FILE_ID.prepared(),
				"Could not get fs ext attrs", fileId);
	    // No row means no attributes; callers such as findOrCreate then build a new, unsaved
	    // object.
	    if (attrs.size() == 0) {
	    	return null;
	    }
	    ea = attrs.remove(0);
	    for (NativeExtAttrs a : attrs) {
	    	// duplicate entries in the db: delete them, use the first one on the list
	    	log.warn("Deleting duplicate nativeAttr for fileId: " + fileId);
	    	// Only the first row is kept and cached; the rest are deleted from the database.
	    	a.delete();
	    }
	    fsExtAttrsCache.put(fileId, ea);
	    
	    return ea;
	}
	
	public static boolean delete(RemoteFile oldFile){
	    if (oldFile == null) return false;
	    NativeExtAttrs ea = NativeExtAttrs.getByFileId(oldFile.getId());
	    if (ea == null) return false;
	    // The cache entry is dropped before the row is deleted so later lookups go back to the
	    // database.
	    NativeExtAttrs.invalidateFsExtAttrCache(oldFile.getId());
	    return ea.delete();
	}
	
	/**
	 * Moves the ext attr object from the old file to the new file when a file is moved.
	 * @param oldFile
	 * @param newFile
	 */
	public static void move(RemoteFile oldFile, RemoteFile newFile){
	    // Re-points the stored row by file id only; cached entries for both ids are then dropped
	    // so later lookups go back to the database.
	    DBServer.getInstance().executeUpdate(SQL.UPDATE_NATIVE_ATTRS.getQuery(), "Could not update ext attrs", newFile.getId(), oldFile.getId());
	    NativeExtAttrs.invalidateFsExtAttrCache(oldFile.getId());
	    NativeExtAttrs.invalidateFsExtAttrCache(newFile.getId());
	}
	
	@NoColumn
	public static void invalidateFsExtAttrCache(long fileId){
		fsExtAttrsCache.invalidate(fileId);
	}
	
}
