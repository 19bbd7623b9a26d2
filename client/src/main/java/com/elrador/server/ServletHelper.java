package com.elrador.server;

import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Constants;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.folderwatcher.FolderWatcherException;
import com.elrador.folderwatcher.WatchedFolderInfo;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;
import com.elrador.ui.ShareDialog;
import com.elrador.ui.ZumoUI;
import com.elrador.util.SafeRunnable;
import com.mellavel.share.Share;
import com.mellavel.share.ShareAction;
import com.mellavel.share.UserShare;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The shell extension's context menu and icon overlays, for InfoServlet and
 * ShellExtIconOverlayHandler. A menu is a list of items {"id": n, "title": text}; the shell
 * extension shows the titles and sends the chosen id back with executeAction. An action is offered
 * only when it applies to every selected file:
 * <ul>
 * <li>a plain local folder: link it (an excluded subfolder of a linked folder: also include it);
 * <li>a linked-folder root: unlink it;
 * <li>a folder inside a linked folder: exclude it;
 * <li>a drive or linked file: refresh it;
 * <li>one drive file the user may share: share it; one with shares: stop sharing it.
 * </ul>
 */
public class ServletHelper {
    private static Log log = LogFactory.getLog(ServletHelper.class);
    protected static I18n i18n = I18nFactory.getI18n(ServletHelper.class, "com.elrador.i18n.Messages");

    private static RemoteFileService rfService = RemoteFileService.getService();

    /* The overlay index of a file without an icon, as RemoteFileConstants.IconIndex.NONE. */
    private static final String NO_ICON = "-1";

    /**
     * The context-menu actions; the id is what the shell extension sends back.
     */
    private enum MenuAction {
        /**
         * Each id must stay unique and unchanged: getAction returns the first action with a
         * matching id, and the shell extension sends the number, not the name.
         */
        LINK(1), UNLINK(2), EXCLUDE(3), INCLUDE(4), REFRESH(5), SHARE(6), STOP_SHARING(7);

        private final int id;

        MenuAction(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Null for an unknown id.
         */
        public static MenuAction getAction(int id) {
            for (MenuAction action : values()) {
                if (action.id == id) {
                    return action;
                }
            }
            return null;
        }
    }

    /**
     * The overlay index of the file as text; NO_ICON for null.
     */
    public static String getIconOverlayIndex(RemoteFile rf) {
        if (rf == null) {
            return NO_ICON;
        }
        return String.valueOf(rf.getIconIndex());
    }

    /**
     * Menu items for files the program has entries for: drive files, or files in linked folders
     * when underWatch.
     */
    public static List<Map<String, Object>> generateMenuItems(ArrayList<RemoteFile> rFiles,
            boolean underWatch) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        // This early return is needed: on an empty list both flags below would stay true, and
        // Unlink and Exclude would be offered for nothing.
        if (rFiles.isEmpty()) {
            return items;
        }
        // Each flag starts true and is ANDed with every file, so one file that doesn't qualify
        // drops the action. For example, two roots and one subfolder get neither Unlink nor
        // Exclude.
        boolean allRoots = true;
        boolean allSubfolders = true;
        for (RemoteFile rf : rFiles) {
            allRoots &= isLinkedRoot(rf);
            allSubfolders &= isLinkedSubfolder(rf);
        }
        int count = rFiles.size();
        String brand = GeneralConfig.getBrandName();
        if (allRoots) {
            items.add(item(MenuAction.UNLINK, count == 1 ? i18n.tr("Unlink this folder")
                    : i18n.tr("Unlink {0} folders", count)));
        }
        if (allSubfolders) {
            items.add(item(MenuAction.EXCLUDE, i18n.tr("Exclude from {0}", brand)));
        }
        // Refresh is offered for any non-empty selection.
        items.add(item(MenuAction.REFRESH, i18n.tr("Refresh")));
        // Sharing is offered only for a single drive file, never for one under a linked folder.
        if (count == 1 && !underWatch && rFiles.get(0).getCanShare()) {
            items.add(item(MenuAction.SHARE, i18n.tr("Share {0}", rFiles.get(0).getName())));
        }
        // An empty string from sharedWith means the file has no explicit user shares.
        if (count == 1 && !underWatch && sharedWith(rFiles.get(0)).length() > 0) {
            items.add(item(MenuAction.STOP_SHARING, i18n.tr("Stop sharing file")));
        }
        return items;
    }

    /**
     * Menu items for local files the program has no entries for.
     */
    public static List<Map<String, Object>> generateMenuItemsForFiles(ArrayList<File> files) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        // Needed for the same reason as in generateMenuItems: on an empty list allFolders would
        // stay true and Link would be offered.
        if (files.isEmpty()) {
            return items;
        }
        boolean allFolders = true;
        boolean allExcluded = true;
        for (File file : files) {
            allFolders &= file.isDirectory();
            allExcluded &= getExcludingFolder(file) != null;
        }
        // A single non-folder in the selection removes every item, Include as well.
        if (!allFolders) {
            return items;
        }
        int count = files.size();
        String brand = GeneralConfig.getBrandName();
        // Whether the folder can really be linked is checked when the user chooses it, so that
        // the reason it can't is shown then.
        items.add(item(MenuAction.LINK, count == 1 ? i18n.tr("Link folder to {0}", brand)
                : i18n.tr("Link {0} folders to {1}", count, brand)));
        if (allExcluded) {
            items.add(item(MenuAction.INCLUDE, i18n.tr("Include in {0}", brand)));
        }
        return items;
    }

    /**
     * Runs a menu action on files the program has entries for.
     */
    public static void executeAction(ArrayList<RemoteFile> rFiles, int id) {
        MenuAction action = MenuAction.getAction(id);
        if (action == null) {
            log.error("Unknown menu action " + id);
            return;
        }
        // Each file is checked again against the action's condition. Files that don't qualify are
        // logged and skipped, and the remaining files are still processed.
        for (RemoteFile rf : rFiles) {
            if (action == MenuAction.UNLINK && isLinkedRoot(rf)) {
                log.info("Unlinking " + rf + " from the context menu");
                FolderWatcher.getWatcher().removeFolder(rf);
            } else if (action == MenuAction.EXCLUDE && isLinkedSubfolder(rf)) {
                // isLinkedSubfolder has just checked that this lookup is not null.
                WatchedFolderInfo wfi = WatchedFolderInfo.getByFolderId(rf.getWatchedAncestorId());
                FolderWatcher.getWatcher().addExclusion(new File(wfi.getCachePath()),
                        rf.getLocalFile());
            } else if (action == MenuAction.REFRESH) {
                refresh(rf);
            } else if (action == MenuAction.SHARE && rf.getCanShare()) {
                share(rf);
            } else if (action == MenuAction.STOP_SHARING && sharedWith(rf).length() > 0) {
                stopSharing(rf);
            } else {
                log.error("Menu action " + action + " does not apply to " + rf);
            }
        }
    }

    /**
     * Runs a menu action on local files the program has no entries for.
     */
    public static void executeActionForFiles(ArrayList<File> files, int id) {
        MenuAction action = MenuAction.getAction(id);
        if (action == null) {
            log.error("Unknown menu action " + id);
            return;
        }
        for (File file : files) {
            // Link is not checked here; link() checks each folder and tells the user why one can't
            // be linked.
            if (action == MenuAction.LINK) {
                link(file);
                continue;
            }
            // Only INCLUDE has a case here. Any other action leaves wfi null and is logged.
            WatchedFolderInfo wfi = action == MenuAction.INCLUDE ? getExcludingFolder(file) : null;
            if (wfi != null) {
                FolderWatcher.getWatcher().removeExclusion(new File(wfi.getCachePath()), file);
            } else {
                log.error("Menu action " + action + " does not apply to " + file);
            }
        }
    }

    /**
     * Runs a menu action on a file given by its path in the drive.
     */
    public static void executeRemoteAction(RemoteFile rf, int id) {
        // The single file is wrapped in a list so it goes through the same checks as a selection.
        ArrayList<RemoteFile> rFiles = new ArrayList<RemoteFile>();
        rFiles.add(rf);
        executeAction(rFiles, id);
    }

    private static Map<String, Object> item(MenuAction action, String title) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("id", action.getId());
        item.put("title", title);
        return item;
    }

    private static boolean isLinkedRoot(RemoteFile rf) {
        // A folder flagged as watched counts as a root only if it also has a linked-folder entry.
        return rf.isActualWatchedFolder() && WatchedFolderInfo.getByFolderId(rf.getId()) != null;
    }

    private static boolean isLinkedSubfolder(RemoteFile rf) {
        return rf.getIsDir() && rf.isWatchedChild() && !rf.isActualWatchedFolder() &&
                WatchedFolderInfo.getByFolderId(rf.getWatchedAncestorId()) != null;
    }

    /**
     * The linked folder that excludes exactly this folder, or null. Protected folders stay
     * excluded, so none is returned for them.
     */
    private static WatchedFolderInfo getExcludingFolder(File file) {
        List<WatchedFolderInfo> wfis = WatchedFolderInfo.getAllWFIs();
        // With no linked-folder list, no folder is treated as excluded.
        if (wfis == null || NativeHelper.isProtectedFolder(file)) {
            return null;
        }
        for (WatchedFolderInfo wfi : wfis) {
            Set<String> excluded = wfi.getExcludedPaths();
            // This is an exact match on the absolute path. A folder below an excluded folder
            // doesn't match, so Include is not offered for it.
            if (excluded != null && excluded.contains(file.getAbsolutePath())) {
                return wfi;
            }
        }
        return null;
    }

    private static void link(File file) {
        try {
            FolderWatcher.canAddFolder(file);
        } catch (FolderWatcherException e) {
            NotificationManager.notifyUser(
                    i18n.tr("Linking folder {0} unsuccessful ", file.getName()), e.getMessage());
            return;
        }
        log.info("Linking " + file + " from the context menu");
        // A false result is only logged; the user is not notified.
        if (!FolderWatcher.getWatcher().addFolder(file)) {
            log.error("Could not link " + file);
        }
    }

    /**
     * The users the file itself is shared with, separated by commas as ShareAction takes them.
     */
    private static String sharedWith(RemoteFile rf) {
        List<String> users = new ArrayList<String>();
        for (UserShare share : Share.getUserShares(rf.getExplicitShares())) {
            users.add(share.getUser().toString());
        }
        // With no shares this is the empty string, which callers test with length() > 0.
        return String.join(",", users);
    }

    /**
     * Asks on the UI thread whom to share the file with; the share is sent with the next sync.
     */
    private static void share(final RemoteFile rf) {
        ZumoUI.syncExec(new SafeRunnable() {
            @Override
            public void safeRun() {
                String users = new ShareDialog(ZumoUI.getInstance()).open(rf.getName());
                // Nothing is saved when the dialog returns null.
                if (users != null && new ShareAction(ShareAction.SHARE_OP.CREATE_SHARE, rf.getId(),
                        users, false).save()) {
                    NotificationManager.notifyUser(i18n.tr("Files will be shared"), i18n.tr(
                            "{0} will be shared the next time you connect to the internet", rf.getName()));
                }
            }
        });
    }

    private static void stopSharing(RemoteFile rf) {
        String users = sharedWith(rf);
        String question = i18n.tr("Are you sure you want to stop sharing {0} with {1}?", rf.getName(), users);
        // The share is deleted only on an explicit Yes.
        if (ZumoUI.getInstance().showMessage(question, i18n.tr("Stop sharing file"),
                SWT.YES | SWT.NO | SWT.ICON_QUESTION) == SWT.YES) {
            new ShareAction(ShareAction.SHARE_OP.DELETE_SHARE, rf.getId(), users, false).save();
        }
    }

    /**
     * Fetches the file's metadata from the server when it is due and tells the shell the file
     * changed, as the debug action refreshPath does.
     */
    private static void refresh(final RemoteFile rf) {
        // If nothing is queued, the shell is told right away. Either way it is told once.
        boolean queued = rfService.updateWhenDirty(rf, new SafeRunnable() {
            @Override
            public void safeRun() {
                NativeHelper.reportExternalChanges(rf, Constants.ExternalFsAction.MODIFIED);
            }
        });
        if (!queued) {
            NativeHelper.reportExternalChanges(rf, Constants.ExternalFsAction.MODIFIED);
        }
    }
}
