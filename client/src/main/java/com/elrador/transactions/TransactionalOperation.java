/*
 * Base record for a multi-step operation stored in the database, holding an action code, source
 * and destination ids and paths, a parent operation id, a timestamp and a serialized table of
 * extra properties. start runs doOperation inside a database transaction and deletes the record
 * when the work completes, so it is not repeated. When the work is interrupted, aborted or stopped
 * for shutdown, the record stays, where getByAction can find it and performStartupOps can replay
 * it. The extra-properties table and its byte blob are kept in step by paired setters, each of
 * which updates the other side.
 */
package com.elrador.transactions;

import com.elrador.app.component.ShutdownRequest;
import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.util.AppUtil;

import java.util.Hashtable;
import java.util.List;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransactionalOperation extends IdentifiableDatabaseObject
{
    public static enum Action
    {
        LINK,
        DELINK,
        ROLLBACK,
        ROLLBACK_CHILD,
        RENAME,
        DELETE,
        CREATE_SYMLINK,
        DELETE_SYMLINK,
        MOVE_CACHE_DIR,
        DEFLATE,
        WRITE,
        COMPUTER_NAMING,
        WATCH_AVAILABLITY;
        
        /**
         * The stored code is the ordinal, so reordering or inserting constants changes what
         * existing rows mean; for example MOVE_CACHE_DIR is 8 and COMPUTER_NAMING is 11.
         */
        public int getValue()
        {
            return this.ordinal();
        }
        /**
         * Linear search over the 13 constants; a code outside 0 to 12 returns null.
         */
        public static Action getAction(int i)
        {
            for (Action a : Action.values())
                if (a.getValue() == i)
                    return a;
            return null;
        }
    }
    /**
     * Holds the ordinal of an Action constant, not the enum itself.
     */
    protected int action;
    protected long sourceFileId;
    protected String sourcePath;
    protected long destFileId;
    protected String destPath;
    protected long parentOp;
    protected long lastModified;
    protected byte otherPropertiesInternal[];
    /**
     * The Hashtable object which is persisted as a blob in this member: otherPropertiesInternal
     */
    protected Hashtable<String, Object> otherProperties;
    /**
     * Per-instance logger named after the runtime subclass, so subclasses log under their own
     * name.
     */
    protected Log log = LogFactory.getLog(getClass());
    
    public TransactionalOperation()
    {
    }
    
    public TransactionalOperation(long fileId, Action action)
    {
        super();
        setSourceFileId(fileId);
        setAction(action.getValue());
    }
    
    public void setAction(int action)
    {
        this.action = action;
    }
    
    public int getAction()
    {
        return this.action;
    }
    
    public void setSourceFileId(long sourceFileId)
    {
        this.sourceFileId = sourceFileId;
    }
    
    public long getSourceFileId()
    {
        return this.sourceFileId;
    }
    
    public void setSourcePath(String sourcePath)
    {
        this.sourcePath = sourcePath;
    }
    
    public String getSourcePath()
    {
        return this.sourcePath;
    }
    
    public void setDestFileId(long destFileId)
    {
        this.destFileId = destFileId;
    }
    
    public long getDestFileId()
    {
        return this.destFileId;
    }
    
    public void setDestPath(String destPath)
    {
        this.destPath = destPath;
    }
    
    public String getDestPath()
    {
        return this.destPath;
    }
    
    public void setParentOp(long parentOp)
    {
        this.parentOp = parentOp;
    }
    
    public long getParentOp()
    {
        return this.parentOp;
    }
    
    public void setLastModified(long lastMod)
    {
        this.lastModified = lastMod;
    }
    
    public long getLastModified()
    {
        return this.lastModified;
    }
    
    public void setOtherProperties(Hashtable<String, Object> props)
    {
        setOtherProperties(props, true);
    }
    
    /**
     * The flag stops the two setters from calling each other endlessly: this public path
     * serializes the table into the blob with the reverse update off, and a blob set through
     * setOtherPropertiesInternal is deserialized with this update off.
     */
    protected void setOtherProperties(Hashtable<String, Object> props, boolean setInternal)
    {
        this.otherProperties = props;
        if (setInternal)
            setOtherPropertiesInternalCore(serializeOtherProperties(), false);
    }
    
    @NoColumn
    public Hashtable<String, Object> getOtherProperties()
    {
        return this.otherProperties;
    }
    
    public void setOtherPropertiesInternal(byte[] props)
    {
        setOtherPropertiesInternalCore(props, true);
    }
    
    protected void setOtherPropertiesInternalCore(byte[] props, boolean setOthers)
    {
        this.otherPropertiesInternal = props;
        if (setOthers)
            setOtherProperties(deSerializeOtherProperties(), false);
    }
    
    public byte[] getOtherPropertiesInternal()
    {
        return this.otherPropertiesInternal;
    }
    
    protected byte[] serializeOtherProperties()
    {
        return AppUtil.serialize(otherProperties);
    }
    
    protected Hashtable<String, Object> deSerializeOtherProperties()
    {
        // A null blob yields a null table, which getOtherProperties then returns, so callers must
        // handle null.
        if (otherPropertiesInternal == null)
            return null;
        return (Hashtable<String, Object>) AppUtil.deserialize(otherPropertiesInternal);
    }
    
    public void startTransaction()
    {
        DBServer.getInstance().startTransaction();
    }
    
    public void endTransaction()
    {
        // Reached only when doOperation returned normally or threw an exception that start does
        // not catch.
        delete();
        DBServer.getInstance().finishTransaction();
    }
    
    public void start() throws Exception
    {
        boolean exceptionThrown = false;
        try
        {
            startTransaction();
            doOperation();
        }
        catch (InterruptedException e)
        {
            // Interrupt, abort and a shutdown request keep the record for the next startup; the
            // transaction is still finished. Any other exception skips the catch blocks and the
            // flag, so endTransaction runs and deletes the record while the exception propagates.
            exceptionThrown = true; // In case of interrupt, do not delete the TransactionalOperation
        }
        catch (TransactionException e)
        {
            exceptionThrown = true; // In case of abort, do not delete the TransactionalOperation
        }
        catch (ShutdownRequest e)
        {
            exceptionThrown = true; // The program stops; the operation resumes on the next start
            throw e;
        }
        finally
        {
            if (!exceptionThrown)
                endTransaction();
            else
                DBServer.getInstance().finishTransaction();
        }
    }
    
    /**
     * Does nothing here, so starting a plain base record only deletes it; subclasses put their
     * work in overrides.
     */
    public void doOperation() throws Exception
    {
    }
    
    public static <T extends TransactionalOperation> List<T> getByAction(Class<T> klass, Action action)
    {
        // Rows are matched by the action's ordinal; the startup replays check the result for null
        // before iterating.
        return readList(
                klass,
                SQL.GET_TRANSACTIONAL_OPERATIONS_BY_ACTION.prepared(),
                "Could not get transactional operations by action",
                action.getValue());
    }
    
    public static <T extends TransactionalOperation> List<T> getByParentOpAndAction(Class<T> klass, long parentOp, Action action)
    {
        return readList(
            klass,
            SQL.GET_TRANSACTIONAL_OPERATIONS_BY_PARENT_OP_AND_ACTION.prepared(),
            "Could not get transactional operations by parent op",
            parentOp, action.getValue());
    }
    
    @Override
    public boolean delete()
    {
        log.debug("Deleting transactions with id: " + getId());
        // The record's id is bound to both parameters of the query.
        return DBServer.getInstance().executeUpdate(SQL.DELETE_ALL_TRANSACTIONS_BY_ID.getQuery(), 
            "Could not delete transactional operation and it's children", getId(), getId());
    }
    
    @Override
    public boolean save()
    {
        try
        {
            // The save gets its own transaction, and finishTransaction runs even when super.save
            // throws.
            DBServer.getInstance().startTransaction();
            return super.save();
        }
        finally
        {
            DBServer.getInstance().finishTransaction();
        }
    }
    
    public boolean run(String errorMessage)
    {
        boolean isSuccess = true;
        try
        {
            start();
        }
        catch (Exception e)
        {
            isSuccess = false;
            // Any Exception from start is logged with the caller's message and reported as false
            // instead of propagating.
            log.error(errorMessage, e);
        }
        return isSuccess;
    }
    
    public static <T extends TransactionalOperation> void performStartupOps(Class<T> klass, Action action, String errorMessage)
    {
        List<TransactionalOperation> ops = (List<TransactionalOperation>)getByAction(klass, action);
        if (ops != null)
        {
            for (TransactionalOperation op : ops)
                op.run(errorMessage);
        }
    }
}
