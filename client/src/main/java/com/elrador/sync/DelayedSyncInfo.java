/*
 * Database record holding a type (a DelayedType ordinal) and a map of data kept in serialized
 * bytes for storage. The map is deserialized from the bytes on first access and cached, while
 * setDelayedData keeps both forms in step. Static helpers count and fetch records of a type and
 * delete all records.
 */
package com.elrador.sync;

import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DelayedSyncInfo extends IdentifiableDatabaseObject 
{
    /**
     * The stored form of the data; delayedData is only an in-memory copy, as the getter is marked
     * NoColumn.
     */
    protected byte[] delayedDataInternal;
    protected Map<String, Object>delayedData;
    protected int type;
    
    public void setType(int type) {
        this.type = type;
    }
    
    public int getType() {
        return this.type;
    }
    
    public byte[] getDelayedDataInternal() {
        return delayedDataInternal;
    }
    
    /**
     * Deserializes the bytes on the first call and caches the map. A null result is not cached, so
     * it is tried again on the next call.
     */
    @NoColumn
    public Map<String, Object>getDelayedData() {
        if(delayedData != null) {
            return delayedData;
        }
        delayedData = (Map<String, Object>) 
            AppUtil.deserialize(delayedDataInternal);
        return delayedData;
    }
    
    /**
     * Sets only the bytes, and a map already cached by getDelayedData is kept.
     */
    public void setDelayedDataInternal(byte[]data) {
        this.delayedDataInternal = data;
    }
    
    public void setDelayedData(Map<String, Object>data) {
        if(data != null) {
            // The cast requires a HashMap, and any other Map type throws ClassCastException. Null
            // clears both forms.
            this.delayedData = (HashMap<String, Object>)data;
            this.delayedDataInternal = AppUtil.serialize(data);
        }
        else {
            delayedData = null;
            delayedDataInternal = null;
        }
    }
    
    public DelayedSyncInfo() {
    }
    
    protected DelayedSyncInfo(DelayedType type, 
        Map<String, Object>delayedData) {
        setDelayedData(delayedData);
        setType(type.ordinal());
    }
    
    /**
     * Passes the type's ordinal, lastEdited and limit, in that order, to the prepared query.
     */
    public static List<DelayedSyncInfo> getDelayedInfoToApply(DelayedType type, int limit, long lastEdited) {
         return readList(DelayedSyncInfo.class, SQL.GET_DELAYED_INFO_TO_APPLY.prepared(),
            "could not get info to sync", type.ordinal(), lastEdited, limit);
    }
    
    public static void deleteAll() {
        String query = SQL.DELETE_ALL_FROM_DELAYED_INFO.getQuery();
        DBServer.getInstance().executeUpdate(
            query,
            "Error deleting file info"
            );
    }
    
    public static long getCount(DelayedType type) {
        return DBServer.getInstance().read(Long.class,
            SQL.GET_DELAYED_INFO_COUNT.prepared(),
            "count not get count of files to apply", type.ordinal());
    }
    
    /**
     * Records store the ordinal, so reordering these constants changes the meaning of rows already
     * saved.
     */
    public enum DelayedType {
        FILE, CHUNK
    };
    
    protected static Log log = LogFactory.getLog(DelayedSyncInfo.class);
}
