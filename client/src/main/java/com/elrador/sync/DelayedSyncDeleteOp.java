/*
 * Stored operation (table SpecialFileOp, type DELAYED_SYNC_DELETE) that holds server info for one
 * file so that its deletion can be applied later. addOp keeps one op per file id and refreshes its
 * info. processAll gives each op's file and content_last_mod time to
 * RemoteFileService.deleteAfterSync, then deletes the op whatever the outcome.
 */
package com.elrador.sync;

import com.elrador.file.MiscFileOp;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.util.APIHelper;

import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.Table;

@Table(name="SpecialFileOp")
public class DelayedSyncDeleteOp extends MiscFileOp 
{
    public DelayedSyncDeleteOp() {
    }
    
    public DelayedSyncDeleteOp(long fileId, Map<String, Object>info) 
    {
        super(fileId, MiscFileOp.Type.DELAYED_SYNC_DELETE);
        setAdditionalInfo(info);
    }
    
    public static List<DelayedSyncDeleteOp> getOps() {
        return MiscFileOp.getByType(DelayedSyncDeleteOp.class, 
            MiscFileOp.Type.DELAYED_SYNC_DELETE);
    }
    
    /**
     * Returns the first stored op for the file or null. It shares the class lock with addOp.
     */
    public static synchronized DelayedSyncDeleteOp getOpByFileId(long fileId) {
        List<DelayedSyncDeleteOp> ops = MiscFileOp.getByTypeAndFileId(
            DelayedSyncDeleteOp.class, 
            MiscFileOp.Type.DELAYED_SYNC_DELETE, 
            fileId);
            
        if(ops != null && ops.size() > 0)
        {
            return ops.get(0);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Reuses the existing op for the file when present, so repeated calls leave one row holding
     * the latest info.
     */
    public static synchronized DelayedSyncDeleteOp addOp(RemoteFile file, 
        Map<String, Object> info) {
        DelayedSyncDeleteOp op = getOpByFileId(file.getId());
        if(op == null) {
            op = new DelayedSyncDeleteOp(file.getId(), info);
        }
        op.setAdditionalInfo(info);
        op.save();
        return op;
    }
    
    public static void processAll() {
        List<DelayedSyncDeleteOp> ops = getOps();
        for(DelayedSyncDeleteOp op : ops) {
            RemoteFile file = op.getFile();
            Map<String, Object> info = op.getAdditionalInfo();
            
            if(file != null) {
                if(info != null) {
                    op.process(file, info);
                }
            }
            // Deleted after one attempt, even when file or info is null, so an op is never
            // retried.
            op.delete();
        }
    }
    
    private boolean process(RemoteFile file, Map<String, Object>info) {
        long lastModified = 
            APIHelper.getLongValue(info, "content_last_mod", 0) * 1000;
        RemoteFileService rfService = RemoteFileService.getService();
        return rfService.deleteAfterSync(file, lastModified);
    }
}
