package com.elrador.filesystem;

import com.elrador.configuration.SpeedSettings;
import com.elrador.exceptions.OperationCanceledException;
import com.elrador.exceptions.QuotaException;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.io.ProgressDispatcher;
import com.elrador.io.ProgressListener;
import com.elrador.io.SpeedProgressDispatcher;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;
import com.elrador.remote.ConnectionHandler;
import com.elrador.remote.ServerAPI;
import com.elrador.ui.MiniProgressManager;
import com.elrador.ui.ZumoUI;
import com.elrador.ui.console.CentralConsole;
import com.elrador.ui.console.StatusConsolePage;

import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.HttpRequestBase;

public class StreamerThread extends ProgressDispatcher implements Runnable, ProgressListener {

	public enum Source {
		SYNC (1),
		PREFETCH (2),
		/**
		 * A larger number means higher priority: FS requests outrank prefetch and sync.
		 */
		FS (10);
		
		private int priority;		
		Source(int priority) {this.priority=priority;}
		public int getPriority() {return priority;}
	}

	/*
	 * Maximum time a caller waits on the streamer in waitWithTimeout.
	 */
	public static final long MAX_WAIT_TIME = 45000;
	private static final int NUM_TRIES = 3;
	
	private ChunkParser cp;
	private boolean isDone;
	private boolean notified;
    private boolean isCanceled;
    private boolean canNotify;
    private int priority;
    private Source source;
    private long positionToNotify;
    private long chunkSize;
    private List<RemoteDataChunk> chunksToFetch;
    private SpeedProgressDispatcher uiProgress;
	
    private static Log log = LogFactory.getLog(StreamerThread.class);

	StreamerThread(ChunkParser cp, Source source, int priority) {
		uiProgress = new SpeedProgressDispatcher(true);
		this.cp = cp;
		this.isDone = false;
		this.notified = false;
		this.priority = priority;
		this.source = source;
		this.isCanceled = false;
        setCanNotify(false);
		// Only filesystem reads use a chunk size chosen per file; the other sources use the global
		// size.
		if (source==Source.FS) {
			chunkSize = SpeedSettings.getDownloadChunkSize(cp.getRemoteFile());
		} else {
			chunkSize = SpeedSettings.getDownloadChunkSize();
		}

        RemoteFile remoteFile = cp.getRemoteFile();
        setProgressFrequency(500);
		addProgressListener(this);
		
		uiProgress.setProgressFrequency(200);
		uiProgress.setStartSize(remoteFile.getLocalFile().length());
		if (ZumoUI.getInstance() != null) {
			StatusConsolePage console = (StatusConsolePage) ZumoUI.getInstance().getConsole().getPage(CentralConsole.Page.Status);
			console.registerDispatcher(uiProgress);
		}
		setCurrentFile(remoteFile);
        MiniProgressManager.openFileProgress(uiProgress, remoteFile);
	}
	
	@Override
	public void run() {
		// Completion is always signalled in finally so that waiting callers are released.
		ServerAPI server = ServerAPI.getInstance();
		try {
			setCurrentFile(cp.getRemoteFile());
			if (!Platform.isMacOS()) {
				NativeHelper.refreshFile(cp.getRemoteFile());
			}
			chunksToFetch = cp.getRemoteChunks(true);
			// Waiters are released once progress reaches the end of the range they asked for.
			this.positionToNotify = cp.getPosition() + cp.getBytesToRead();
			for (RemoteDataChunk rdc : chunksToFetch) {
				// Empty chunks are skipped so they use up no network attempts.
				if (rdc.getSize() == 0) {
					continue;
				}
				// Loop benefit is to retry only a few times when error happens.
				int attempts = 1;
				boolean failed;
				while (true) {
					failed = true;
					try {
						// While offline, failed stays true, so the loop and the remaining chunks
						// are abandoned without retrying.
						if (ConnectionHandler.isOffline()) {
							break;
						}
						server.getFile(cp.getRemoteFile(), rdc, this);
						failed = false; // Got here - success
					} catch (IOException e) {
						// Quota and cancel errors are rethrown at once with no retry, ending the
						// whole run through the outer catch.
						if (e instanceof QuotaException || e instanceof OperationCanceledException) {
							throw e;
						} else {
							log.error("Attempt #" + attempts + " Error while streaming file " + cp.getRemoteFile(), e);
						}
					}
					// attempts is incremented after the comparison, so a chunk gets at most
					// NUM_TRIES (3) tries before it is reported as failed.
					if (!failed || attempts++ >= NUM_TRIES) {
						break;
					}
				}
				// Stop fetching the remaining chunks once one could not be fetched
				if (failed) {
					break;
				}
			}
			// Last chance to remedy empty chunk list for file. 
			if (cp.getBytesToRead() == 0 || (chunksToFetch.size() == 0 && this.source == Source.SYNC)) {
				log.info("AutoCorrecting file with no remote chunks " + cp.getRemoteFile());
				RemoteFileService.getService().autoCorrectAndSave(cp.getRemoteFile());
			}
		} catch (IOException e) {
			log.error("Error while streaming file " + cp.getRemoteFile(), e);
		} catch (Exception e) {
			log.error("Unexpected error while streaming for file " + cp.getRemoteFile(), e);
		} finally {
			// isDone is set under the monitor before notifyAll, so a waiter rechecking isDone
			// after waking sees true.
			synchronized (this) {
				this.isDone = true;
				this.notifyAll();
			}
			StreamerManager.getInstance().reportCompletion(this);
		}
	}
	
	@Override
	public synchronized void setCurrentFile(RemoteFile currentFile) {
		super.setCurrentFile(currentFile);
		uiProgress.setCurrentFile(currentFile);
	}
	
	@Override
    public synchronized void dispatchProgress(long currentPosition, long total) {
 		RemoteFile remoteFile = getCurrentFile();
		// The total passed in is ignored; progress is always measured against the server size.
		super.dispatchProgress(currentPosition, remoteFile.getServerSize());
		uiProgress.dispatchProgress(currentPosition, remoteFile.getServerSize());
	}
	
	@Override
    public synchronized void dispatchComplete() {
 		super.dispatchComplete();
 		/*
 		 *  The UI progress is only completed when the whole file is present locally.
 		 */
        RemoteFile remoteFile = getCurrentFile();
 		// Partial downloads finish the internal dispatcher but leave the UI bar open.
 		if (remoteFile.getLocalFile().length() == remoteFile.getServerSize()) {
			uiProgress.setStartSize(0);
			uiProgress.dispatchProgress(remoteFile.getServerSize(), remoteFile.getServerSize());
			uiProgress.dispatchComplete();
 		}
 	}
	
	public void waitWithTimeout() throws InterruptedException {
		// The caller must hold this object's monitor, or IllegalMonitorStateException is thrown. A
		// spurious wakeup or a notify can return before MAX_WAIT_TIME.
		wait(MAX_WAIT_TIME);
	}
	
	@Override
	public void currentFileChanged(RemoteFile remoteFile) {
		//Uninteresting event, but required in the interface
	}

	@Override
	public void progressComplete(RemoteFile remoteFile) {
		// Wake up waiters when the download completes before the notify position was reported
		if (needToNotify() && canNotify()) {
			synchronized(this) {
				notifyAll();
			}
		}
	}

	@Override
	public void progressUpdate(RemoteFile remoteFile, long currentPosition, long total) {
		// Notifies only once per target: notified and canNotify are both cleared until concat or
		// setCanNotify re-arm them.
		if (needToNotify() && canNotify() && currentPosition >= getPositionToNotify()) {
				synchronized (this) {
					notifyAll();
				}
				notified = true; 
                setCanNotify(false);
		}
	}
	
	public long getPositionToNotify() {
		return positionToNotify;
	}

	public boolean needToNotify() {
			return (!notified);
	}
	
	public void cancel() {
		// Aborting the active HTTP request unblocks server.getFile so run can reach its finally
		// block.
		HttpRequestBase method = ServerAPI.getInstance().getActiveMethods().get(cp.getRemoteFile());
		if (method != null) {
			method.abort();
		}
        isCanceled = true;
		dispatchComplete();

		//Not really a good practice to notify on a thread you finished, but we may have clients
		//waiting on us for a very long time
		synchronized (this) {
			notifyAll();
		}
	}
	
	public boolean isCanceled() {
		return isCanceled;
	}
	
	public boolean isDone() {
		return isDone;
	}
	
	@Override
	public void setStartSize(long startSize) {
		super.setStartSize(startSize);
		// The UI progress starts from the current length of the local file instead.
		uiProgress.setStartSize(getCurrentFile().getLocalFile().length());
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public int getPriority() {
		return this.priority;
	}
	
	public Source getSource() {
		return this.source;
	}
	
	public void setSource(Source source) {
		this.source = source;
	}
	
	/**
	 * Start of fetch is the position of the chunk parser.
	 * @return
	 */
	public long getFetchStart() {
		return cp.getPosition();
	}
	
	/**
	 * End of fetch tries to prefetch chunkSize if that is larger than the range we are after.  
	 * @return
	 */
	public long getFetchEnd() {
		// Takes the larger of bytesToRead and chunkSize: with 100 bytes requested and a chunk size
		// of 4096, the fetch spans start..start+4096.
		long capped = cp.getBytesToRead() > getChunkSize() ? cp.getBytesToRead() : getChunkSize(); 
		return getFetchStart() + capped;
	}

	public boolean contains(StreamerThread t) {
		if (!getCurrentFile().equals(t.getCurrentFile())) {
			return false;
		}
		// Compares the other thread's requested end, not its prefetch end, so a request is covered
		// if this fetch reaches the bytes it actually needs.
		boolean contained = getFetchStart() <= t.getFetchStart() && getFetchEnd() >= (t.getFetchStart() + t.cp.getBytesToRead());
		if (contained){
			log.debug(this.toString() + " contains " + t.toString() + " for file " + cp.getRemoteFile());
		}
		return contained;
	}
	
	/**
	 * Method to concatenate a thread to the fixed thread. Only changes the position to notify. 
	 * This accommodates scenario where we are already waiting for file and we are now 
	 * also waiting for a bit further down the file. 
	 * Resets the notified flag in case the original position was already reached.
	 */
	public void concat(StreamerThread t) {
		// The notify position is replaced, not maximized; concatenating a thread that ends earlier
		// moves the target backward.
		this.positionToNotify = t.getFetchStart() + t.getChunkParser().getBytesToRead();
		this.notified = false;
	}
	
	public ChunkParser getChunkParser() {
		return cp;
	}
	
	public long getChunkSize() {
		return chunkSize;
	}
	
    public void setCanNotify(boolean canNotify) {
        this.canNotify = canNotify;
    }

    public boolean canNotify() {
        return canNotify;
    }
    
    public ProgressDispatcher getUIProgress() {
    	return this.uiProgress;
    }
    
    @Override
    public String toString() {
    	return "StreamerThread: " + this.getCurrentFile().getName() + " start: " + cp.getPosition() + " and fetching " + this.getFetchEnd();
    }
}
