/*
 * Moves the cache directory from the stored source path to the stored destination path, then hides
 * the destination and records it as the cache location. doOperation first checks free space in a
 * loop that asks the user to retry until the space exists or they decline. It then opens a
 * progress window sized by a file count and moves the tree entry by entry, copying each file and
 * deleting its source. Failures become ShutdownRequest or TransactionException, which the
 * inherited start method handles by keeping the record. performStartupOps replays each pending
 * record of this action at startup, and since moved entries are already gone from the source, a
 * replay carries on with what remains.
 */
package com.elrador.transactions;

import com.elrador.app.component.ComponentException;
import com.elrador.app.component.ShutdownRequest;
import com.elrador.configuration.CacheSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.link.MoveProgressDispatcher;
import com.elrador.os.NativeHelper;
import com.elrador.ui.MiniProgressManager;
import com.elrador.ui.UIHelper;
import com.elrador.ui.ZumoUI;
import com.elrador.util.FileUtility;
import com.elrador.util.TreeWalker;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.sf.persist.annotations.Table;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

@Table(name = "TransactionalOperation")
public class MoveCacheDirOperation extends TransactionalOperation
{
    protected static I18n i18n = I18nFactory.getI18n(MoveCacheDirOperation.class, "com.elrador.i18n.Messages");

    public MoveCacheDirOperation()
    {
        super();
    }

    public MoveCacheDirOperation(File src, File dest)
    {
        super();
        setAction(Action.MOVE_CACHE_DIR.getValue());
        setSourcePath(src.getAbsolutePath());
        setDestPath(dest.getAbsolutePath());
    }

	@Override
    public void doOperation() throws Exception
	{
	    File src = new File(getSourcePath());
        File dest = new File(getDestPath());

	    try
	    {
	        int retryResult;

	        do
            {
                // Reset each pass: with enough space the value stays -1 and the loop ends; YES
                // measures again, NO throws, and any other dialog result also leaves the loop.
                // Example: a 5 GB source and 3 GB free on the destination asks for 2 GB more.
                retryResult = -1;

                final long currentSize = FileUtility.folderSize(src);
                // The destination is created first so that its disk space can be queried.
                if (!dest.exists())
                    dest.mkdirs();
                long destSize = NativeHelper.getDiskSpace(dest.getAbsolutePath());

                if (currentSize > destSize)
                    retryResult = ZumoUI.getInstance().showMessage(
                            i18n.tr("You need {0} of free space on {1} in order to move your " +
                                    "{2} cache directory.  Please free up some space and try again.  " +
                                    "Would you like to try again now?", UIHelper.readableBytes(currentSize - destSize, 0),
                                    dest.getAbsolutePath(), GeneralConfig.getBrandName()),
                                    i18n.tr("Not enough space"), SWT.YES | SWT.NO | SWT.ICON_ERROR);

                if (retryResult == SWT.NO)
                {
                    throw new ShutdownRequest("User chose not to try again");
                }
            }
	        while (retryResult == SWT.YES);

	        MoveProgressDispatcher dispatcher = new MoveProgressDispatcher();
            MiniProgressManager.openProgress(dispatcher, i18n.tr("Moving Cache Directory"), i18n.tr("Moving Cache Directory..."));
            dispatcher.setTotal(countFilesToMove(src));

            move(src, dest, dispatcher);

            NativeHelper.hideFile(dest.getAbsolutePath());
            CacheSettings.setUserCacheDirReal(dest);

            dispatcher.dispatchComplete();
        }
        catch (IOException e)
        {
            ZumoUI.getInstance().showMessage(
                    i18n.tr("An error occurred while moving your cache directory.  " +
                            "Please free up some more space on {0} and run {1} again to complete the move.",
                            dest.getAbsolutePath(), GeneralConfig.getBrandName()),
                            i18n.tr("Not enough space"), SWT.OK | SWT.ICON_ERROR);

            // Because a ShutdownRequest keeps the record, the partly finished move is tried again
            // on the next start.
            throw new ShutdownRequest("User chose not to try again");
        }
        catch (SWTException e)
        {
            // start catches TransactionException, keeps the record and does not rethrow.
            throw new TransactionException();
        }
    }
	
    public static void performStartupOps() throws ComponentException
    {
        List<MoveCacheDirOperation> ops = getByAction(
                MoveCacheDirOperation.class,
                TransactionalOperation.Action.MOVE_CACHE_DIR);
		
		if (ops != null)
		{
            for (MoveCacheDirOperation mco : ops)
            {
                // A failure leaves the loop at once, so the remaining pending moves wait for the
                // next start.
                try
                {
                    mco.start();
                }
                catch (ComponentException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    throw new ShutdownRequest("Exception encountered in " +
                          "during move operation" + e);
                }
            }
        }
    }
    
    private static long countFilesToMove(File file)
    {
        // A one-element array lets the anonymous walker add to the count, because captured locals
        // must be effectively final.
        final long[] count = {0};
        TreeWalker walker = new TreeWalker()
        {
            @Override
            public void processFile(File file)
            {
                ++count[0];
            }
        };
        walker.walk(file, true);
        return count[0];
    }

    private static void move(File src, File dest, MoveProgressDispatcher dispatcher) throws IOException
    {
        // Directories are recreated at the destination and emptied recursively before they are
        // deleted; files are copied and then deleted; each finished entry, file or directory, is
        // reported to the dispatcher.
        if (src.isDirectory())
        {
            dest.mkdirs();

            File[] children = src.listFiles();
            if (children == null)
                children = new File[0];
            // Repeat until the source directory is empty; fail if a pass removes nothing
            while (children.length != 0)
            {
                int beforeDelete = children.length;

                for (File child : children)
                    move(child, new File(dest, child.getName()), dispatcher);

                children = src.listFiles();
                if (children == null)
                    children = new File[0];

                // Example: a pass that starts with 4 entries and still lists 4 afterwards removed
                // nothing, so the move gives up instead of looping forever.
                if (beforeDelete == children.length)
                    throw new IOException(i18n.tr("Cannot complete move.  Please close all programs."));
            }
            dispatcher.fileFinished();
        }
        else
        {
            FileUtility.copy(src, dest);
            dispatcher.fileFinished();
        }
        
        // Runs for files and emptied directories alike; a failed delete ends the whole move
        // through the IOException handler in doOperation.
        if (!FileUtility.delete(src))
        {
            throw new IOException(i18n.tr("Cannot complete move because {0} " + 
                "is currently open.  Please close all programs.", src.getName()));
        }
    }
}
