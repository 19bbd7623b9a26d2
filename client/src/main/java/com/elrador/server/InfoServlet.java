/*
 * Answers local HTTP requests that pick an operation through the "action" parameter, reading
 * optional "path" values and a "data" value, and writes plain text or JSON to the response writer.
 * For menu and action requests it resolves every path one way: either all as tracked remote files
 * or all as readable local files. It then either builds menu items through ServletHelper or queues
 * the chosen action on one worker thread, so the request returns first. Other branches look up one
 * file, forward callbacks, or start sync, and further actions exist only in debug mode. shutdown
 * stops the worker.
 */
package com.elrador.server;

import com.elrador.app.Application;
import com.elrador.callbacks.NotificationCallback;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.file.Quota;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Constants;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.os.NativeHelper;
import com.elrador.sync.SyncInfo;
import com.elrador.sync.SyncManager;
import com.elrador.ui.ZumoUI;
import com.elrador.util.FileUtility;
import com.elrador.util.JSONWriter;
import com.elrador.util.RemoteTreeWalker;
import com.elrador.util.SafeRunnable;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * File handling Actions. To enable common behaviors for File Explorer integration. This servlet will be used mostly
 * for Actions related to File Explorer Integration.
 */
public class InfoServlet extends HttpServlet {
	private static final long serialVersionUID = 4357819163472773636L;
	private static Log log = LogFactory.getLog(InfoServlet.class);

	// Single worker thread that runs the requested file actions outside of
	// the servlet threads.
	private ExecutorService _actionThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			return new Thread(runnable, "InfoServlet Worker");
		}
	});

	/**
	 * Shared by every request and thread; paths are resolved through it by physical path, by
	 * remote path (getByPath) or as a file inside a watched folder.
	 */
	private static RemoteFileService rfService = RemoteFileService.getService();

	/**
	 * Handles both POST and GET actions
	 */
	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST is routed to doGet, so parameters are read the same way for either method.
		doGet(request, response);
	}

	/**
	 * Dispatches the request on its "action" parameter.
	 */
	@Override
	public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException,
			IOException {

		String action = request.getParameter("action");
		String[] paths = request.getParameterValues("path");
		// Only the first "path" value decides how the whole request is classified; for
		// path=a&path=b, path is "a" and both values are handled in the loop below.
		String path = paths != null && paths.length > 0 ? paths[0] : null;
		final String data = request.getParameter("data");

		// The writer is fetched before the null check, so a request with no action ends with an
		// empty body.
		final Writer writer = response.getWriter();
		JSONWriter jr = new JSONWriter();
		if (action == null) {
			return;
		}

		// Generic Services
		if (action.equals("desktop")) {
			Application.getInstance().open();
		}

		// File and Folder Actions
		else if (action.equals("menuItems") || action.equals("executeAction")) {
			// Without any "path" value the request returns an empty body.
			if (paths == null) {
				return;
			}

			RemoteFile rf = null;
			final ArrayList<RemoteFile> rFiles = new ArrayList<RemoteFile>();
			File file = null;
			final ArrayList<File> files = new ArrayList<File>();

			boolean allRemoteFiles = false;
			boolean isUnderWatch = false;

			if (path != null) {
				// Lookup order is by physical path first, then as a watched-folder file;
				// isUnderWatch records that the second lookup matched, so the loop below resolves
				// every path the same way.
				rf = rfService.getByPhysicalPath(path);
				if (rf == null) {
					// if we get a null take it in as local file under watch
					file = new File(path);
					rf = rfService.getFileUnderWatch(file, false);
					if (rf != null)
						isUnderWatch = true;
				}
			}

			// The first path alone sets the mode; a first path that is neither remote nor readable
			// gets the "Unexpected action" reply.
			if (rf != null) {
				allRemoteFiles = true;
			} else {
				// if after making above attempt it is still null then it must
				// be a
				// local file or folder so we dont want to proceed if we cant
				// read it
				file = new File(path);
				if (!file.canRead()) {
					writer.write("Unexpected action");
					return;
				} else {
					allRemoteFiles = false;
				}
			}

			RemoteFile childRfile = null;

			// Every path, the first included, is resolved again with the first path's method. If
			// any path does not resolve that way, the request returns with an empty body and
			// nothing is built or queued. For example, a remote first path followed by a local
			// second path stops at the return inside the remote branch.
			for (String p : paths) {
				if (allRemoteFiles) {
					if (isUnderWatch) {
						childRfile = rfService.getFileUnderWatch(new File(p), false);
					} else {
						childRfile = rfService.getByPhysicalPath(p);
					}

					if (childRfile != null) {
						rFiles.add(childRfile);
					} else {
						return;
					}
				} else {
					// check if local
					if (rfService.getByPhysicalPath(p) != null) {
						return;
					} else {
						// we know its not a remote file so lets
						// check if its readable before going ahead
						File f = new File(p);
						if (!f.canRead()) {
							return;
						} else {
							files.add(f);
						}
					}
				}
			}

			// The reply is a JSON object whose single key is "menuItems".
			if (action.equals("menuItems")) {
				Map<String, Object> returnValue;
				if (allRemoteFiles) {
					returnValue = this.generateMenuItems(rFiles, isUnderWatch);
				} else {
					returnValue = this.generateMenuItemsForFiles(files);
				}

				String resp = jr.write(returnValue);
				writer.write(resp);

				return;
			} else if (action.equals("executeAction")) {
				// Copied into a final local so the anonymous task can read it.
				final boolean img = allRemoteFiles;
				// Tasks run one at a time in submit order on the single worker, and the client
				// gets an empty reply at once. Because data is parsed inside the task, a
				// non-numeric value is only logged by the worker and never reported to the client.
				_actionThreadExecutor.submit(new SafeRunnable() {
					@Override
					public void safeRun() {
						try {
							if (img) {
								ServletHelper.executeAction(rFiles, Integer.parseInt(data));
							} else {
								ServletHelper.executeActionForFiles(files, Integer.parseInt(data));
							}
						}
						catch (NumberFormatException e) {
							log.error("Cannot parse integer data.", e);
						}
					}
				});
			}

		} else if (action.equals("getIconOverlayIndex")) {
			// Uses the same two-step lookup as above but with no readability check; the reply is
			// ServletHelper's result, written as a string.
			RemoteFile rf = null;
			if (path != null) {
				rf = rfService.getByPhysicalPath(path);
				if (rf == null) {
					rf = rfService.getFileUnderWatch(new File(path), false);
				}
			}

			if (rf == null) {
				writer.write("Unexpected action");
				return;
			} else {
				writer.write(ServletHelper.getIconOverlayIndex(rf));
			}
		} else if (action.equals("executeRemoteAction")) {
			RemoteFile rf = null;
			if (path != null) {
				// Unlike the branches above, this looks the path up with getByPath and runs the
				// action on the request thread before returning.
				rf = rfService.getByPath(path);
			}

			if (rf == null) {
				writer.write("Unexpected Action");
				return;
			} else {
				try {
					ServletHelper.executeRemoteAction(rf, Integer.parseInt(data));
				}
				catch (NumberFormatException e) {
					log.error("Cannot parse integer data.", e);
				}
			}
		} else if (action.equals("notificationCallback")) {
			String callbackType = request.getParameter("callbackType");
			if (callbackType == null) {
				log.error("No callback type specified.");
				return;
			}

			// Every request parameter, including "action" and "callbackType", is copied into the
			// map given to the callback.
			Map<String, String> callbackData = new HashMap<String, String>();
			@SuppressWarnings("unchecked")
			Enumeration<String> enumeration = request.getParameterNames();
			while (enumeration.hasMoreElements()) {
				String paramKey = enumeration.nextElement();
				callbackData.put(paramKey, request.getParameter(paramKey));
			}

			// callbackType is parsed as an int and mapped to a callback type; a null callback
			// means no callback exists for it.
			NotificationCallback callback = NotificationCallback.getCallback(NotificationCallback.CallbackType
					.getCallback(Integer.parseInt(callbackType)), callbackData);
			if (callback == null) {
				log.error("Callback type does not exist.");
				return;
			}
			// The callback is handed to ZumoUI.asyncExec instead of being run on the request
			// thread.
			ZumoUI.asyncExec(callback);
		} else if (action.equals("startSync")) {
			// A download-side sync is requested first, then an upload.
			SyncManager.getInstance().forceSync();
			SyncManager.getInstance().forceUpload();
		} else {
			// Debug Only Actions
			if (AppSettings.isDebugMode()) {
				if (action.equals("destroyAndReset")) {
					log.info("Deleting local and db");
					rfService.getRemoteRoot().deleteLocalAndDb();
					rfService.getRemoteRoot();
					SyncInfo si = SyncInfo.getInstance();
					// The last-synced value is reset to 0 and saved before the sync is forced.
					si.setLastSynced(0);
					si.save();
					SyncManager.getInstance().forceSync();
				} else if (action.equals("getStorageLimit")) {
					writer.write(String.valueOf(Quota.getQuota().getStorageLimit()));

				} else if (action.equals("hasFilesToUpload")) {
					// Deadline is now plus 1000 * 60 * 5 = 300000 ms (five minutes), passed to
					// both the count and the list queries.
					long timeout = System.currentTimeMillis() + (1000 * 60 * 5);

					boolean hasFilesToUpload = rfService.getLocalChangeCount(timeout) > 0;

					if (hasFilesToUpload) {
						// A positive count is only a first test. The two lists (flag true, then
						// false, each with arguments 0 and 100) are joined, and the reply is true
						// only if some entry has shouldIgnoreRecursive false.
						List<RemoteFile> localChanged = rfService.getLocalChanged(true, timeout, 0, 100);
						localChanged.addAll(rfService.getLocalChanged(false, timeout, 0, 100));

						// check that there is at least one file that is not marked to be ignored
						hasFilesToUpload = false;
						for (RemoteFile child : localChanged) {
							if (!child.shouldIgnoreRecursive()) {
								hasFilesToUpload = true;
								break;
							}
						}
					}

					writer.write(String.valueOf(hasFilesToUpload));
				} else if (action.equals("hasFilesToDownload")) {
					writer.write(Boolean.toString(rfService.getNumFilesToSync() > 0));
				} else if (action.equals("isDeflated")) {
					// test isDeflated
					RemoteFile rf = rfService.getByPath(path);
					if (rf == null)
						return;
					// The reply is true when the file is not cached locally.
					writer.write(Boolean.toString(!rf.isCached()));
				} else if (action.equals("chunk")) {
					// Boolean.parseBoolean gives true only for "true" in any case; any other
					// value, or null, gives false.
					MiscSettings.setAlwaysChunk(Boolean.parseBoolean(data));
				} else if (action.equals("testFwPath")) {
					// test testFwPath
					File configDir = AppSettings.getConfigDirectory();

					// the test folder is created next to configDir, in its parent
					File firewallPathDir = new File(configDir.getParentFile(), "__Zumo__Fw__Test__");
					// The result of mkdir is ignored, so the path is written whether the folder
					// was just made or already there.
					firewallPathDir.mkdir();
					writer.write(firewallPathDir.getAbsolutePath());
				} else if (action.equals("forceUpload")) {
					SyncManager.getInstance().forceUpload();
				} else if (action.equals("forceDeflate")) {
					RemoteFile rf = rfService.getByPath(path);
					if (rf == null)
						return;

					// A one-element array lets the anonymous walker update the flag. Results are
					// ORed, so the reply is true if at least one file deflated. An IOException on
					// one file is swallowed and the walk goes on.
					final boolean[] success = { false };
					// deflate all files in the folder
					RemoteTreeWalker walker = new RemoteTreeWalker() {
						@Override
						public void processFile(RemoteFile remoteFile) {
							try {
								if (!remoteFile.getIsDir()) {
									log.info("Deflating file: " + remoteFile.getName());

									// note that we are deflating the local cache of a file
									success[0] |= remoteFile.deflate(true);
								}
							}
							catch (IOException e) {
							}
						}
					};

					walker.walk(rf, true, false);

					writer.write(Boolean.toString(success[0]));
				} else if (action.equals("getZumoPath")) {
					if (path != null) {
						RemoteFile rf = rfService.getFileUnderWatch(new File(path), false);
						// The literal text "null" is written when the path is not inside a watched
						// folder.
						String remotePath = (rf == null ? "null" : rf.getRemotePath());
						log.info("linked folder path for: " + path + " is " + remotePath);
						writer.write(remotePath);
					}
				} else if (action.equals("isScanning")) {
					writer.write(String.valueOf(FolderWatcher.getWatcher().hasFilesToScan()));
				} else if (action.equals("refreshPath")) {
					log.debug("************Path is " + path);
					// The path is cleaned before the getByPath lookup; this action writes nothing
					// back.
					String cleanPath = FileUtility.getCleanPath(path);
					RemoteFile rf = rfService.getByPath(cleanPath);
					if (rf != null) {
						log.debug("Refreshing file " + rf);
						NativeHelper.reportExternalChanges(rf, Constants.ExternalFsAction.MODIFIED);
					}
				} else if (action.equals("getUserEmail")) {
					writer.write(UserSettings.getEmail());
				}
			}

		}

	}

	/**
	 * Wraps the helper's list in a Hashtable under "menuItems"; Hashtable throws
	 * NullPointerException on a null value, so the helper's result must not be null.
	 */
	protected Map<String, Object> generateMenuItemsForFiles(ArrayList<File> files2) {
		Map<String, Object> returnMap = new Hashtable<String, Object>();
		returnMap.put("menuItems", ServletHelper.generateMenuItemsForFiles(files2));
		return returnMap;
	}

	protected Map<String, Object> generateMenuItems(ArrayList<RemoteFile> rFiles, boolean isUnderWatch) {
		Map<String, Object> returnMap = new Hashtable<String, Object>();
		returnMap.put("menuItems", ServletHelper.generateMenuItems(rFiles, isUnderWatch));
		return returnMap;
	}

	/**
	 * shutdownNow interrupts the running task and drops queued ones; the method returns true in
	 * every case.
	 */
	public boolean shutdown() {
		_actionThreadExecutor.shutdownNow();
		return true;
	}
	public void onStartup() {
	}

	public void reset() {
	}

}
