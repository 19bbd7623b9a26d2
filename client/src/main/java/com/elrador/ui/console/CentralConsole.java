package com.elrador.ui.console;

import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.ui.ZumoUI;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The console window: one tab per page. The page objects exist from the start, so other threads
 * can feed them before the window was ever opened; the window itself is made on the UI thread by
 * show().
 */
public class CentralConsole {
    protected static I18n i18n = I18nFactory.getI18n(CentralConsole.class, "com.elrador.i18n.Messages");

    public enum Page {
        Status
    }

    /**
     * A page of the console: makes its controls in the window's tab.
     */
    public abstract static class ConsolePage {
        abstract String getTitle();

        abstract Control createControl(Composite parent);
    }

    /**
     * Every Page constant needs an entry here, put by the constructor: create() asks each one for
     * its title and control, and a missing page would fail there.
     */
    private final Map<Page, ConsolePage> pages = new EnumMap<Page, ConsolePage>(Page.class);
    private Page currentPage = Page.Status;
    private Shell shell;
    private TabFolder folder;

    public CentralConsole() {
        pages.put(Page.Status, new StatusConsolePage());
    }

    public ConsolePage getPage(Page page) {
        return pages.get(page);
    }

    /**
     * Opens the console (making it if needed) on the page; null keeps the page it shows now.
     * UI thread.
     */
    public void show(Page page) {
        if (page != null) {
            currentPage = page;
        }
        // Closing the window disposes it, so it is made again here; the page objects outlive it
        // and build fresh controls in the new tab.
        if (shell == null || shell.isDisposed()) {
            create();
        }
        // Tab index equals the page's ordinal, as create() adds one tab per constant in
        // declaration order.
        folder.setSelection(currentPage.ordinal());
        shell.setMinimized(false);
        shell.open();
        shell.forceActive();
    }

    private void create() {
        shell = new Shell(ZumoUI.getInstance().getDisplay(), SWT.SHELL_TRIM);
        shell.setText(i18n.tr("{0} Console", GeneralConfig.getBrandName()));
        shell.setLayout(new FillLayout());
        folder = new TabFolder(shell, SWT.TOP);
        // One tab per Page constant, in declaration order, so a tab's index is its page's ordinal.
        for (Page page : Page.values()) {
            ConsolePage consolePage = pages.get(page);
            TabItem tab = new TabItem(folder, SWT.NONE);
            tab.setText(consolePage.getTitle());
            tab.setControl(consolePage.createControl(folder));
        }
        folder.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // The reverse of that mapping, so show(null) reopens on the tab the user last
                // picked.
                currentPage = Page.values()[folder.getSelectionIndex()];
            }
        });
        shell.setSize(600, 400);
    }
}
