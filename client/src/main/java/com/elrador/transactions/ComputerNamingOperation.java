/*
 * Checks a user-chosen computer name, renames the watched remote root folder to match it, stores
 * the name locally and then sends it to the server on a background thread. The name is kept in the
 * inherited otherProperties table under the key computerName, so it goes into the persisted blob
 * along with the rest of the record. An empty string comes back from getComputerName when no name
 * was stored, and the validation in doOperation then rejects it.
 */
package com.elrador.transactions;

import com.elrador.configuration.AppSettings;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.remote.ServerAPI;
import com.elrador.sync.SyncManager;
import com.elrador.util.SafeRunnable;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import net.sf.persist.annotations.NoColumn;
import net.sf.persist.annotations.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Transactional operation that renames the computer to the name the user chose,
 * both locally and on the server.
 */
@Table(name = "TransactionalOperation")
public class ComputerNamingOperation extends TransactionalOperation
{
    protected static I18n i18n = I18nFactory.getI18n(ComputerNamingOperation.class, "com.elrador.i18n.Messages");
    protected static Log logger = LogFactory.getLog(ComputerNamingOperation.class);
    /**
     * Key of the name in otherProperties; changing it makes names already held in persisted
     * records unreadable.
     */
    protected static String COMPUTER_NAME = "computerName";
    private static RemoteFileService rfService = RemoteFileService.getService();

    public ComputerNamingOperation()
    {
        super();
    }

    public ComputerNamingOperation(String computerName)
    {
        super();
        setAction(Action.COMPUTER_NAMING.getValue());
        setComputerName(computerName);
    }
    
	@Override
    public void doOperation() throws Exception
	{
        String computerName = getComputerName();
	    if (computerName.length() == 0 ||
	        computerName.matches(RemoteFileService.getInvalidCharsRegex(false)))
	    {
	        throw new Exception(i18n.tr("The computer name you entered is invalid.\n\n" +
	                "The name must not be empty and must not contain any of the following " +
	                "characters: {0}", RemoteFileService.getInvalidCharsString()));
	    }
	    // Rename the remote Folder to be the same as the user's computer name.
	    String oldComputerName = AppSettings.getComputerName(false);
	    // The rename is tried only when a name was already set, and it is skipped without error if
	    // there is no watched root, a sibling under the same parent already uses the new name, or
	    // renameToTransaction returns false; any name that passes validation still gets the local
	    // and server updates.
	    if (oldComputerName != null && oldComputerName.length() > 0)
	    {
	        RemoteFile oldRemoteFile = rfService.getWatchedRoot();
	        if( oldRemoteFile != null &&
	            oldRemoteFile.getParentFile().getChildByName(computerName, true) == null &&
	            oldRemoteFile.renameToTransaction(
	                oldRemoteFile,
	                rfService.getRemotePath(oldRemoteFile.getRemotePath(), computerName),
	                false, false ))
            {
                oldRemoteFile.save();
                SyncManager.getInstance().forceUpload();
            }
	    }
        AppSettings.setActualComputerName(computerName);
        // The server update is asynchronous, so doOperation returns, and start may delete the
        // record, before the server has answered.
        setComputerNameOnServer();
	}

    protected void setComputerName(String name)
    {
        Hashtable<String, Object> others = getOtherProperties();
        if (others == null)
            others = new Hashtable<String, Object>();
        // Hashtable rejects null values, so a null name throws NullPointerException here.
        others.put(COMPUTER_NAME, name);
        // Calling setOtherProperties again is what writes the table back into the persisted blob;
        // changing the table alone would not reach it.
        setOtherProperties(others);
    }

    @NoColumn
    protected String getComputerName()
    {
        String name = "";
        Hashtable<String, Object> others = getOtherProperties();
        if (others != null && others.containsKey(COMPUTER_NAME))
            name = (String)others.get(COMPUTER_NAME);
        return name;
    }
	
    protected void setComputerNameOnServer()
    {
        Thread t = new Thread(new SafeRunnable()
        {        
            @Override
            public void safeRun()
            {
                try
                {
                    Map props = new HashMap();
                    props.put("name", ComputerNamingOperation.this.getComputerName());
                    ServerAPI.getInstance().updateMachineInfo(props);
                } 
                catch (RemoteServerException e)
                {
                    ComputerNamingOperation.this.log.error("Could not update computer name on the server", e);
                }
            }
        }, "UpdateComputer");
        // As a daemon thread it does not keep the JVM running, and a RemoteServerException is only
        // logged, so the local rename stays in place.
        t.setDaemon(true);
        t.start();
    }
}
