package com.elrador.ui;

import com.elrador.app.Application;
import com.elrador.app.RunnableManager;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.file.Quota;
import com.elrador.file.RecentFile;
import com.elrador.file.RemoteFile;
import com.elrador.sync.SyncManager;
import com.elrador.ui.console.CentralConsole;
import com.elrador.util.FileUtility;
import com.elrador.util.ResourceHelper;
import com.elrador.util.SafeRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The tray icon and its menu. From top to bottom the menu holds the additional items other code
 * adds (such as Upgrade), the space used, the default items (open, transfer status, pause or
 * resume, recently changed files) and Quit. Where the display has no system tray the menu is
 * still built and kept up to date, without an icon to open it from. Members other than
 * requestRecentMenuRefresh run on the UI thread.
 */
public class SystemTray {
    private static Log log = LogFactory.getLog(SystemTray.class);
    protected static I18n i18n = I18nFactory.getI18n(SystemTray.class, "com.elrador.i18n.Messages");

    /** How many recently changed files the menu lists. */
    private static final int RECENT_COUNT = 10;
    /** Requests within this time make one refresh of the recent files. */
    private static final long RECENT_REFRESH_DELAY = 1000L;

    public enum MenuItemType {
        Upgrade
    }

    private Shell shell;
    private Menu menu;
    private TrayItem trayItem;
    private Image icon;
    private ToolTip notification;
    private String sizeText;

    private MenuItem sizeItem;
    private MenuItem openItem;
    private MenuItem pauseItem;
    private Menu recentMenu;
    private MenuItem quitItem;

    /** Items added through addItem and addSeparator (a separator has no text), put back by addAddtionalItems. */
    private final List<AdditionalItem> additionalItems = new ArrayList<AdditionalItem>();

    private final AtomicBoolean recentRefreshPending = new AtomicBoolean(false);

    SystemTray() {
    }

    /**
     * Makes the menu and, where the display has a system tray, the icon. Called by ZumoUI on the
     * UI thread once the display exists.
     */
    void create(Display display) {
        // The shell is never shown; it parents the menu and the balloon tooltips.
        shell = new Shell(display);
        menu = new Menu(shell, SWT.POP_UP);

        File iconFile = ResourceHelper.findResource(GeneralConfig.getTrayIcon());
        if (iconFile != null) {
            icon = new Image(display, iconFile.getAbsolutePath());
        } else {
            log.warn("Tray icon not found: " + GeneralConfig.getTrayIcon());
        }

        Tray tray = display.getSystemTray();
        if (tray != null) {
            trayItem = new TrayItem(tray, SWT.NONE);
            if (icon != null) {
                trayItem.setImage(icon);
            }
            // Both a right click and a left click on the icon open the same menu.
            Listener showMenu = new Listener() {
                public void handleEvent(Event event) {
                    menu.setVisible(true);
                }
            };
            trayItem.addListener(SWT.MenuDetect, showMenu);
            trayItem.addListener(SWT.Selection, showMenu);
        } else {
            log.warn("This display has no system tray; the tray menu has no icon");
        }
        // At this point sizeText is null and there is no pause item, so the tooltip is the brand
        // name alone.
        updateToolTip();

        // Signed out: open (which offers the sign-in) and quit. AuthenticatedStartup builds the
        // full menu once signed in.
        addQuitMenu();
        // Quit goes in first at the end, then Open at 0 and the separator at 1, so the menu reads
        // Open, separator, Quit.
        addOpenItem(0);
        new MenuItem(menu, SWT.SEPARATOR, 1);
    }

    void dispose() {
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
        if (trayItem != null && !trayItem.isDisposed()) {
            trayItem.dispose();
        }
        if (icon != null && !icon.isDisposed()) {
            icon.dispose();
        }
    }

    /**
     * This also removes the additional items and the recent submenu. The fields are cleared so
     * isLive turns false, while additionalItems is kept for addAddtionalItems.
     */
    public void removeAllItems() {
        for (MenuItem item : menu.getItems()) {
            item.dispose();
        }
        sizeItem = null;
        openItem = null;
        pauseItem = null;
        recentMenu = null;
        quitItem = null;
    }

    /**
     * Adds Quit as the last item. Quit shuts the program down, off the UI thread since shutdown
     * waits for the UI.
     */
    public void addQuitMenu() {
        // Inserted at the current item count, so it is last.
        quitItem = addActionItem(menu.getItemCount(), i18n.tr("Quit"), new Runnable() {
            public void run() {
                // On the UI thread, the shutdown would stall the event loop it waits on.
                Thread thread = new Thread(new SafeRunnable() {
                    public void safeRun() {
                        Application.getInstance().shutdown();
                    }
                }, "Quit");
                thread.start();
            }
        });
    }

    /**
     * Puts back, at their positions, the items added through addItem and addSeparator (after
     * removeAllItems).
     */
    public void addAddtionalItems() {
        // Items go back in the order they were added, each at its position clamped to the current
        // item count.
        for (AdditionalItem item : additionalItems) {
            insert(item);
        }
    }

    /**
     * Adds, before Quit: open the drive, the transfer status, pause or resume, and the recently
     * changed files.
     */
    public void addDefaultItems() {
        // The default items go before Quit, or at the end when Quit is absent.
        int index = isLive(quitItem) ? menu.indexOf(quitItem) : menu.getItemCount();

        addOpenItem(index++);
        addActionItem(index++, i18n.tr("Transfer Status"), new Runnable() {
            public void run() {
                ZumoUI.getInstance().getConsole().show(CentralConsole.Page.Status);
            }
        });
        pauseItem = addActionItem(index++, pauseText(), new Runnable() {
            public void run() {
                SyncManager sync = SyncManager.getInstance();
                // Sync and transfer are paused or resumed together, following the sync state.
                boolean pause = !sync.isSyncPaused();
                sync.setPauseSync(pause);
                sync.setPauseTransfer(pause);
                log.info(pause ? "Sync paused from the tray" : "Sync resumed from the tray");
                // The label is read back from the state after the toggle.
                pauseItem.setText(pauseText());
                updateToolTip();
            }
        });

        MenuItem recentItem = new MenuItem(menu, SWT.CASCADE, index++);
        recentItem.setText(i18n.tr("Recently Changed"));
        recentMenu = new Menu(recentItem);
        recentItem.setMenu(recentMenu);
        // This shows "Nothing changed recently" until the scheduled refresh fills the list.
        setRecentFiles(new ArrayList<RemoteFile>());

        // The separator sits between the recent files and Quit; index is not advanced since it is
        // the last insert.
        new MenuItem(menu, SWT.SEPARATOR, index);
        requestRecentMenuRefresh();
    }

    /**
     * Adds an item at the position and keeps it, so that addAddtionalItems puts it back after
     * the menu was cleared.
     */
    public void addItem(MenuItemType type, String text, Image image, Runnable action, int pos) {
        AdditionalItem item = new AdditionalItem(text, image, action, pos);
        additionalItems.add(item);
        insert(item);
    }

    /**
     * Adds a separator at the position and keeps it like addItem does.
     */
    public void addSeparator(int pos) {
        AdditionalItem item = new AdditionalItem(null, null, null, pos);
        additionalItems.add(item);
        insert(item);
    }

    /**
     * Shows the space used against the quota in the menu (above the default items) and the
     * tooltip.
     */
    public void refreshSize() {
        Quota quota = Quota.getQuota();
        sizeText = i18n.tr("{0} of {1} used",
                UIHelper.readableBytes(quota.getStorageUsed(false)),
                UIHelper.readableBytes(quota.getStorageLimit()));
        updateToolTip();
        // The size item and a separator below it are made once, above Open (else above Quit, else
        // at the end). For example, Open, separator, Quit becomes Size, separator, Open,
        // separator, Quit. Later calls only change its text.
        if (!isLive(sizeItem)) {
            int index;
            if (isLive(openItem)) {
                index = menu.indexOf(openItem);
            } else if (isLive(quitItem)) {
                index = menu.indexOf(quitItem);
            } else {
                index = menu.getItemCount();
            }
            sizeItem = new MenuItem(menu, SWT.PUSH, index);
            // Disabled so that it shows information and cannot be chosen.
            sizeItem.setEnabled(false);
            new MenuItem(menu, SWT.SEPARATOR, index + 1);
        }
        sizeItem.setText(sizeText);
    }

    /**
     * Reloads the recently changed files into the menu. Any thread; requests close together
     * make one reload.
     */
    public void requestRecentMenuRefresh() {
        // Before startup there is no UI to refresh, so the request is dropped.
        if (ZumoUI.getInstance().getDisplay() == null) {
            return;
        }
        // Only the first request schedules a reload; the others return until that task clears the
        // flag.
        if (recentRefreshPending.getAndSet(true)) {
            return;
        }
        RunnableManager.getInstance().scheduleOneTimeTask(new SafeRunnable() {
            public void safeRun() {
                // Cleared before reading, so a request that comes in during the read schedules
                // another reload rather than being lost.
                recentRefreshPending.set(false);
                final List<RemoteFile> files = new ArrayList<RemoteFile>();
                // The files are read on a RunnableManager task, off the UI thread; only the menu
                // change is posted back to it.
                for (RecentFile recent : RecentFile.getRecentlyChanged(RECENT_COUNT)) {
                    RemoteFile file = recent.getRemoteFile();
                    // Entries without a remote file are skipped, so the list may hold fewer than
                    // RECENT_COUNT files.
                    if (file != null) {
                        files.add(file);
                    }
                }
                ZumoUI.asyncExec(new SafeRunnable() {
                    public void safeRun() {
                        setRecentFiles(files);
                    }
                });
            }
        }, RECENT_REFRESH_DELAY);
    }

    /**
     * Shows a balloon from the tray icon; clicking it runs onClick (may be null). Without a tray
     * icon nothing is shown (NotificationManager has logged it).
     */
    public void showNotification(String title, String message, final Runnable onClick) {
        if (trayItem == null || trayItem.isDisposed()) {
            return;
        }
        // Only one balloon exists at a time; the previous one is disposed.
        if (notification != null && !notification.isDisposed()) {
            notification.dispose();
        }
        notification = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
        notification.setText(title);
        notification.setMessage(message);
        if (onClick != null) {
            notification.addListener(SWT.Selection, new Listener() {
                public void handleEvent(Event event) {
                    onClick.run();
                }
            });
        }
        trayItem.setToolTip(notification);
        notification.setVisible(true);
    }

    private void setRecentFiles(List<RemoteFile> files) {
        // Without the submenu (signed out, or after removeAllItems), the list is dropped.
        if (recentMenu == null || recentMenu.isDisposed()) {
            return;
        }
        for (MenuItem item : recentMenu.getItems()) {
            item.dispose();
        }
        if (files.isEmpty()) {
            MenuItem none = new MenuItem(recentMenu, SWT.PUSH);
            none.setText(i18n.tr("Nothing changed recently"));
            none.setEnabled(false);
            return;
        }
        for (final RemoteFile file : files) {
            MenuItem item = new MenuItem(recentMenu, SWT.PUSH);
            item.setText(menuText(file.getName()));
            item.addListener(SWT.Selection, new Listener() {
                public void handleEvent(Event event) {
                    FileUtility.reveal(file);
                }
            });
        }
    }

    private void insert(AdditionalItem item) {
        // A position past the end appends the item.
        int index = Math.min(item.pos, menu.getItemCount());
        // A null text marks a separator, as addSeparator stores it.
        if (item.text == null) {
            new MenuItem(menu, SWT.SEPARATOR, index);
            return;
        }
        MenuItem menuItem = addActionItem(index, item.text, item.action);
        if (item.image != null) {
            menuItem.setImage(item.image);
        }
    }

    /** Open reveals the drive; signed out it shows the sign-in wizard instead. */
    private void addOpenItem(int index) {
        openItem = addActionItem(index, i18n.tr("Open {0}", GeneralConfig.getBrandName()), new Runnable() {
            public void run() {
                Application.getInstance().open();
            }
        });
    }

    private MenuItem addActionItem(int index, String text, final Runnable action) {
        MenuItem item = new MenuItem(menu, SWT.PUSH, index);
        item.setText(menuText(text));
        item.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                action.run();
            }
        });
        return item;
    }

    private String pauseText() {
        return SyncManager.getInstance().isSyncPaused() ? i18n.tr("Resume") : i18n.tr("Pause");
    }

    private void updateToolTip() {
        if (trayItem == null || trayItem.isDisposed()) {
            return;
        }
        String text = GeneralConfig.getBrandName();
        // SyncManager is asked only once the signed-in menu (with the pause item) is built
        if (isLive(pauseItem) && SyncManager.getInstance().isSyncPaused()) {
            text += " - " + i18n.tr("Paused");
        }
        if (sizeText != null) {
            text += "\n" + sizeText;
        }
        trayItem.setToolTipText(text);
    }

    private static boolean isLive(MenuItem item) {
        return item != null && !item.isDisposed();
    }

    /** An '&' in a menu text marks a mnemonic in SWT; a file name's own '&' is doubled. */
    private static String menuText(String text) {
        return text.replace("&", "&&");
    }

    private static class AdditionalItem {
        final String text;
        final Image image;
        final Runnable action;
        final int pos;

        AdditionalItem(String text, Image image, Runnable action, int pos) {
            this.text = text;
            this.image = image;
            this.action = action;
            this.pos = pos;
        }
    }
}
