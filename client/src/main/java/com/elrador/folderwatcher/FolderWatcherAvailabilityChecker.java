/*
 * Periodically reconciles every WatchedFolderInfo with its remote file and with whether its local
 * cache folder exists. startUp runs one startup pass on the calling thread, which registers native
 * observers and shortcuts and queues every existing folder for a scan. It then starts a background
 * thread that repeats a non-startup pass every two minutes until stop clears the running flag. A
 * folder that is missing gets a WatchAvailabilityOperation with ancestor -2. A folder that exists
 * but whose remote file is not an actual watched folder gets one with its own folder id and is
 * queued for scanning.
 */
package com.elrador.folderwatcher;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class FolderWatcherAvailabilityChecker implements Runnable
{

	protected static I18n i18n = I18nFactory.getI18n(FolderWatcherAvailabilityChecker.class, "com.elrador.i18n.Messages");

	protected Thread availabilityThread;
	private static FolderWatcherAvailabilityChecker instance = null;
	/**
	 * 2 * 60 * 1000 = 120000 ms between passes.
	 */
	private static long AC_SLEEP_TIME = 2 * 60 * 1000; // 2 minutes
	private boolean isRunning = false;
	protected static Log log = LogFactory.getLog(FolderWatcherAvailabilityChecker.class);

	private static RemoteFileService rfService = RemoteFileService.getService();

	private FolderWatcherAvailabilityChecker()
	{
		// A Thread can be started only once, so calling startUp again on this singleton, even
		// after stop, throws IllegalThreadStateException.
		availabilityThread = new Thread(this);
	}

	protected static FolderWatcherAvailabilityChecker getInstance()
	{
		if (instance == null)
			instance = new FolderWatcherAvailabilityChecker();
		return instance;
	}

	protected void startUp()
	{
		// Must be set before the thread starts, because run loops only while this flag is true.
		isRunning = true;
		// The startup pass finishes on the caller's thread before the background loop begins.
		handleFolderAvailability(true);
		availabilityThread.start();
	}

	protected void stop()
	{
		try
		{
			isRunning = false;
			// join(1) waits at most one millisecond, so stop usually returns while the worker is
			// still sleeping; the worker exits after waking and rechecking the flag, which can
			// take up to two minutes.
			availabilityThread.join(1);
		}
		catch (InterruptedException e)
		{
			log.error("Thread interrupted.", e);
		}
	}

	public void run()
	{
		while (isRunning)
		{
			try
			{
				// Exceptions are caught and logged so that one failed pass does not end the loop.
				handleFolderAvailability(false);
			}
			catch (Exception e)
			{
				log.error("Error while checking folder availability ", e);
			}
			// Sleep for AC_SLEEP_TIME units
			try
			{
				Thread.sleep(AC_SLEEP_TIME);
			}
			catch (InterruptedException e)
			{
				// An interrupt is only logged; the loop ends solely when isRunning becomes false.
				log.error("Thread interrupted exception", e);
			}
		}
	}

	/**
	 * On startup, add native driver observers to all existing folders If a
	 * folder is available now, but was not available earlier, add observers,
	 * and enqueue it for scanning
	 */

	protected void handleFolderAvailability(boolean isStartup)
	{
		synchronized (this)
		{
			List<WatchedFolderInfo> wfiList = WatchedFolderInfo.getAllWFIs();
			for (WatchedFolderInfo wfi : wfiList)
			{
				File cacheFile = new File(wfi.getCachePath());
				log.debug("Perform sanity checks on: " + wfi.getCachePath());
				RemoteFile rFile = rfService.getById(wfi.getFolderId());
				if (rFile == null)
				{
					// No remote file for this watched folder: unwatch it.
					log.info("remotefile correcponding to " + wfi.getCachePath() + " is null. Misleading to user. Need to unwatch.");
					// Removal goes by the cache path; the remote-file argument is null at this
					// point.
					FolderWatcher.getWatcher().removeFolder(rFile, new File(wfi.getCachePath()), false);
					continue;
				}
				if (!cacheFile.exists())
				{
					log.info("watched folder " + cacheFile.getAbsolutePath() + " does not exist. Need to handle it.");
					// Tell the user if the folder does not exist
					if (isStartup || rFile.isActualWatchedFolder())
					{
						// On startup the user is always notified; on later passes, only while the
						// remote file still reports being an actual watched folder.
						NotificationManager.notifyUser(
								i18n.tr("Linked folder does not exist"),
								i18n.tr("Linked folder {0} does not exist. Please make sure it is accessible.", cacheFile.getName()));
					}

					// -2 is also the value WatchAvailabilityOperation.getWatchedAncestorId reports
					// when no ancestor was stored.
					addWatchAvailabilityTransaction(rFile, -2L);
					continue;
				}
				else
				{
					// On startup every existing folder is scanned; otherwise only folders
					// re-enabled below are scanned.
					boolean needsScan = isStartup;
					if (isStartup)
					{
						NativeHelper.addFolder(wfi.getCachePath(), wfi.getId());
						NativeHelper.createWatchedShortcut(rFile, wfi.getCachePath(), true);
					}
					// For non-startup scenarios, if a folder has come back
					// online,
					// re-enable the watch.
					if (rFile.isActualWatchedFolder() == false)
					{
						log.info("watched folder " + cacheFile.getAbsolutePath() + " exists, but " + rFile + " is not an actual Watched folder");
						addWatchAvailabilityTransaction(rFile, wfi.getFolderId());
						needsScan = true;
					}

					if (needsScan)
					{
						// The remote file is re-read by id instead of reusing rFile, so the queue
						// receives an object read after the operation ran.
						FolderWatcher.getWatcher().addToScanQueue(rfService.getById(wfi.getFolderId()));
					}
				}
			}
		}
	}

	/**
	 * Returns true for a null file without doing anything. Otherwise it saves the operation before
	 * running it and returns run's result. It locks the same monitor as handleFolderAvailability,
	 * which is reentrant, so the call from inside that method does not block.
	 */
	private boolean addWatchAvailabilityTransaction(RemoteFile rFile, long newAncestorId)
	{
		synchronized (this)
		{
			if (rFile != null)
			{
				WatchAvailabilityOperation op = new WatchAvailabilityOperation(rFile, newAncestorId);
				op.save();
				return op.run("Failed checking watch availability");
			}
			else
			{
				return true;
			}
		}
	}

}
