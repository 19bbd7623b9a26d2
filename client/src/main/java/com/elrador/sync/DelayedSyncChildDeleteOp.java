/*
 * Stored operation (table SpecialFileOp, type DELAYED_SYNC_CHILD_DELETE) that keeps, per folder,
 * server info holding a content_last_mod time in seconds and a child_names list. addOp keeps one
 * op per file id and overwrites its info. processAll later runs each stored op and then deletes
 * it. Processing checks, under the folder's lock, that the folder has no local changes and a
 * server time no later than the recorded one. Each local child whose name is absent from
 * child_names and whose server time is at least a minute older than the folder's is then unwatched
 * if it is a watched folder, or else deleteFromServer is called on it.
 */
package com.elrador.sync;

import com.elrador.file.MiscFileOp;
import com.elrador.file.RemoteFile;
import com.elrador.filesystem.FileLock;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.os.NativeHelper;
import com.elrador.util.APIHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sf.persist.annotations.Table;

@Table(name="SpecialFileOp")
public class DelayedSyncChildDeleteOp extends MiscFileOp 
{
    /**
     * 60,000 ms, one minute. A child is a candidate only when its server time plus this is at most
     * the folder's server time. For example, with the folder at 200000, a child at 150000 gives
     * 210000 and is kept, while a child at 130000 gives 190000 and qualifies.
     */
    private static final long CHILD_DELETE_GRACE = 60 * 1000;
    
    public DelayedSyncChildDeleteOp() {
    }
    
    public DelayedSyncChildDeleteOp(long fileId, Map<String, Object>info) 
    {
        super(fileId, MiscFileOp.Type.DELAYED_SYNC_CHILD_DELETE);
        setAdditionalInfo(info);
    }
    
    public static List<DelayedSyncChildDeleteOp> getOps() {
        return MiscFileOp.getByType(DelayedSyncChildDeleteOp.class, 
            MiscFileOp.Type.DELAYED_SYNC_CHILD_DELETE);
    }
    
    /**
     * Returns the first match or null. It is synchronized on the class together with addOp, so
     * addOp's lookup and save are not interleaved with another addOp.
     */
    public static synchronized DelayedSyncChildDeleteOp getOpByFileId(long fileId) {
        List<DelayedSyncChildDeleteOp> ops = MiscFileOp.getByTypeAndFileId(
            DelayedSyncChildDeleteOp.class, 
            MiscFileOp.Type.DELAYED_SYNC_CHILD_DELETE, 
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
     * Updates the existing op for this file if there is one, otherwise creates it, so a file has
     * one op.
     */
    public static synchronized DelayedSyncChildDeleteOp addOp(RemoteFile file, 
        Map<String, Object> info) {
        DelayedSyncChildDeleteOp op = getOpByFileId(file.getId());
        if(op == null) {
            op = new DelayedSyncChildDeleteOp(file.getId(), info);
        }
        op.setAdditionalInfo(info);
        op.save();
        return op;
    }
    
    public static void processAll() {
        List<DelayedSyncChildDeleteOp> ops = getOps();
        // Each op is deleted after one attempt, including when its file or info is missing, so
        // failures are not retried.
        for(DelayedSyncChildDeleteOp op : ops) {
            RemoteFile file = op.getFile();
            Map<String, Object> info = op.getAdditionalInfo();
            
            if(file != null) {
                if(info != null) {
                    op.process(file, info);
                }
            }
            op.delete();
        }
    }
    
    private boolean process(RemoteFile dir, Map<String, Object>info) {
        // content_last_mod arrives in seconds and is scaled to milliseconds. A missing key gives
        // 0, which lets the check pass only if the folder's server time is at most 0.
        long lastModified = 
            APIHelper.getLongValue(info, "content_last_mod", 0) * 1000;
        FileLock lock = new FileLock(dir);
        try
        {
            lock.acquire();
            // Reloading under the lock sees the current stored state, and a null result means the
            // folder no longer exists.
            dir = dir.reload();
            boolean canResolveChildToDelete = 
                dir != null && 
                !dir.getIsLocalContentOrMetadataChanged() && 
                dir.getServerLastModified() <= lastModified;
            // The folder lock is let go before children are handled, and each child takes its own
            // lock.
            lock.release();
            if(canResolveChildToDelete) {
                resolveChildrenDelete(dir, info);
            }
        }
        catch(Exception e)
        {
            log.error("Error resolving children delete on  " + dir, e);
        }
        finally
        {
            lock.release();
        }
        return false;
    }
    
    private boolean resolveChildrenDelete(RemoteFile dir, Map<String, Object> info) {
        List<RemoteFile> children = dir.getChildren();
        List<String> childNames = (List<String>)info.get("child_names");
        
        // With no name list or no local children there is nothing to compare, so it returns false.
        if ((childNames == null) || (children == null) || 
            (children.size() == 0)) {
            return false;
        }
        
        // Names are compared lowercased in the English locale, so a server name "Readme.TXT"
        // matches a local "readme.txt".
        childNames = lower(childNames);
        Set<String> childNamesSet = new HashSet<String>(childNames);
        
        // Stays true until any deleteFromServer returns false. Because the call sits on the left
        // of &&, later children are still processed after a failure.
        boolean allSuccess = true;
        for (RemoteFile child : children) {
            FileLock childLock = new FileLock(child);
            try {
                // A first check on the unlocked object. The conditions are checked again after
                // reload under the child's lock, because the child can change in between.
                if (!childNamesSet.contains(child.getName().toLowerCase(
                    Locale.ENGLISH)) && !child.getIsLocalContentOrMetadataChanged() && 
                    !child.shouldIgnore() && ((child.getServerLastModified() +
                    CHILD_DELETE_GRACE) <= dir.getServerLastModified())) {
                    childLock.acquire();
                    child = child.reload();
                    // Skips a child that is gone, no longer on the server, changed locally, or
                    // ignored.
                    if (child == null || !child.isOnServer() || child.getIsLocalChanged() ||
                        child.shouldIgnore()) {
                        continue;
                    }
                    if ((child.getServerLastModified() + CHILD_DELETE_GRACE) > dir.getServerLastModified()) {
                        // yes, that file got updated recently.
                        continue;
                    }
                    // After reload the child must still belong to this folder, otherwise it is
                    // left alone.
                    if (child.getParentId() != dir.getId()) {
                        log.error("WIERD..Child's parent id " + child.getParentId() + 
                            " and parent's id " + dir.getId());
                        continue;
                    }

                    // A watched folder is removed from the FolderWatcher instead of being deleted.
                    if (child.isActualWatchedFolder()) {
                        log.info("Unwatching folder: " + child.getRemotePath() +
                            ", because of parent: " + dir);
                        FolderWatcher.getWatcher().removeFolder(child, null, true);
                    } else {
                        log.info("ResolveChildDelete deleting file: " + child.getRemotePath() +
                            ", because of parent: " + dir);
                        // delete it, note that the return value of deleting the file is &&
                        // of all the previous files
                        allSuccess = child.deleteFromServer() && allSuccess;
                    }
                }
            }
            catch (Exception ex) {
                // An error on one child is logged and the loop moves on to the next.
                log.error("In resolve children delete: error deleting " + child, ex);
            }
            finally {
                childLock.release();
            }
        }
        
        // now, refresh the directory, NOT holding the lock, so things may have changed.
        NativeHelper.refreshFile(dir);
        return allSuccess;
    }
    
    /**
     * Returns a new list holding each string lowercased in the English locale, in the same order.
     */
    private List<String>lower(List<String>list) {
        List<String>ret = new ArrayList<String>(
            list.size());
        for(String s : list)
            ret.add(s.toLowerCase(Locale.ENGLISH));
        return ret;
    }
}
