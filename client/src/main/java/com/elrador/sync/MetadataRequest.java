/*
 * Unit of work that refreshes one RemoteFile's metadata from the server. SELF fetches its info,
 * CHILDREN lists its children in batches, and BOTH does both in that order. execute runs the
 * chosen steps and then the optional update handler. A DisableListException switches listing off
 * in the file service, and another RemoteServerException resets the file's last-fetched time to 0
 * and saves it; either is rethrown and the handler does not run. Two requests are equal when their
 * files are equal and their types match. execute does not check the canceled flag.
 */
package com.elrador.sync;

import com.elrador.exceptions.DisableListException;
import com.elrador.exceptions.NotAppliedException;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.FileLock;
import com.elrador.remote.ServerAPI;
import com.elrador.util.APIHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MetadataRequest
{
    private static Log log = LogFactory.getLog(MetadataRequest.class);
    
    private RemoteFile file;
    private Type type;
    private boolean isCanceled;
    private Runnable updateHandler;
    
    private static RemoteFileService rfService = RemoteFileService.getService();
    
    /**
     * Number of children asked for in each list call.
     */
    private static int CHILD_BATCH_SIZE = 300;
    
    public MetadataRequest(RemoteFile file, Type type)
    {
        setFile(file);
        setType(type);
        isCanceled = false;
    }
    
    public RemoteFile getFile()
    {
        return file;
    }
    
    public void setFile(RemoteFile file)
    {
        this.file = file;
    }
    
    public Type getType()
    {
        return type;
    }
    
    public void setType(Type type)
    {
        this.type = type;
    }
    
    public Runnable getUpdateHandler()
    {
        return updateHandler;
    }

    public void setUpdateHandler(Runnable updateHandler)
    {
        this.updateHandler = updateHandler;
    }
    
    public void cancel()
    {
        isCanceled = true;
    }
    
    public boolean isCanceled()
    {
        return isCanceled;
    }
    
    public void execute() throws RemoteServerException
    {
        try
        {
            // BOTH is the last case, so its missing break lets nothing fall through.
            switch(getType())
            {
                case SELF: getInfo(); break;
                case CHILDREN: listChildren(); break;
                case BOTH: { getInfo(); listChildren(); }
            }
        }
        catch (DisableListException e)
        {
            log.warn("list was disabled", e); 
            
            rfService.setDisableList(true);
            throw e;
        }
        catch (RemoteServerException e)
        {
            // The file is saved with a last-fetched time of 0 before the error is passed on.
            file.setLastFetched(0L);
            file.save();
            throw e;
        }
        
        Runnable updateHandler = getUpdateHandler();
        if(updateHandler != null)
            updateHandler.run();
    }
    
    /**
     * Fetches the file's info from the server and updates and saves its
     * attributes.
     * 
     * @throws RemoteServerException on error transferring with the server
     */
    private void getInfo() 
        throws RemoteServerException
    {
        // A null map leaves the file unchanged. Otherwise the file is reloaded under its lock and
        // the update is applied to the reloaded copy, and if the file is gone the field keeps its
        // old value.
        Map map = ServerAPI.getInstance().getInfo(file, 0);
        if(map != null)
        {
            FileLock lock = new FileLock(file);
            lock.acquire();
            try {
                RemoteFile reloaded = file.reload();
                if(reloaded == null) {
                    log.error("Could not update file info, file became null");
                    return;
                }
                file = reloaded;
                file.updateAttributesAndSave(map, true);
            } finally {
                lock.release();
            }
        }
    }
    
    private void listChildren() throws RemoteServerException
    {
        if(!file.getIsDir()) // Only folders have children
            return;
        
        // An empty name asks the server for the first batch. Each reply's last_name becomes the
        // starting point for the next call.
        String lastName = "";
        List files = null;
        Map self = null;
        
        // On a first sync it lists everything since 0, otherwise only changes since the folder's
        // server time. newListLastModified starts at that time and takes the server's
        // list_last_mod when one is sent.
        long listLastModified =
            SyncInfo.getInstance().firstSync() ?
            0 : file.getServerLastModified();
        long newListLastModified = file.getServerLastModified();
        boolean listSuccess = true;
        boolean receivedAdditionalInfo = false;
        
        // This HashSet collects the children of the current file that have
        // been identified during list.
        HashSet foundChildren = new HashSet();
        
        log.info("Lazy Listing: " + file);
        
        // Loops while the reply has files and either the batch was non-empty or last_name moved to
        // a new non-empty value. For example, 300 files ending at "m.txt" lead to a call starting
        // after "m.txt", and an empty batch with the same last_name ends the loop.
        do {
            receivedAdditionalInfo = false;
            Map map = ServerAPI.getInstance().list(file, listLastModified, lastName,
                                             CHILD_BATCH_SIZE);
            // A failed call ends the loop and marks the listing incomplete, so
            // handleDestroyedFiles is skipped below.
            if (map == null) {
                files = null;
                listSuccess = false;
            }
            else {
                files = (List) map.get("files");
                
                if (map.get("list_last_mod") != null) {
                    newListLastModified = 
                        APIHelper.getLongValue(map, "list_last_mod", 
                            newListLastModified);
                }
                if (map.get("self") != null) {
                    self = APIHelper.getMap(map, "self", null);
                }
                
                if (map.get("last_name") != null) {
                    String previous = lastName;
                    // Replaced only when the reply has a last_name, and receivedAdditionalInfo is
                    // true only when it is non-empty and differs from the previous one.
                    lastName = APIHelper.getValue(map, "last_name", lastName);
                    receivedAdditionalInfo = (lastName != null) &&
                        (lastName.length() > 0) && (!lastName.equals(previous));
                }
                
                rfService.processChildren(file, files, foundChildren);
            }
        }
        while((files != null) && ((files.size() > 0) || receivedAdditionalInfo));
        
        // Receives every child collected across all batches and the newest list time.
        if (listSuccess) {
            rfService.handleDestroyedFiles(file, foundChildren, newListLastModified);
        }
        
        // update the self
        if(self != null)
        {
            // self holds the most recent self entry from any batch. It is applied as a change
            // under the parent, then the reloaded file gets the server time and error state
            // updated and is saved. A NotAppliedException is logged and not thrown.
            try {
                rfService.processFileChanges(self, false, file.getParentFile(), true);
                file = file.reload();
                if(file != null) {
                    file.safeUpdateServerLastMod(self, true);
                    file.safeUnsetFileErrorState();
                    file.save();
                }
            } catch(NotAppliedException nae) {
                log.error("Listing change was not applied for " + file, nae);
            }
        }
    }
    
    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, the file and the type's ordinal.
        return file.hashCode() + type.ordinal();
    }
    
    @Override
    public boolean equals(Object o)
    {
        // For any object that is not a MetadataRequest it falls back to Object.equals, which
        // returns false here because o cannot be this.
        if(o instanceof MetadataRequest)
        {
            MetadataRequest req = (MetadataRequest)o;
            
            return 
                req.getFile().equals(getFile()) &&
                req.getType().equals(getType());
        }
        else
            return super.equals(o);
    }
    
    public static enum Type
    {
        SELF,
        CHILDREN,
        BOTH
    }
}
