package com.elrador.ui.console;

import com.elrador.file.RemoteFile;
import com.elrador.io.ProgressDispatcher;
import com.elrador.io.ProgressListener;
import com.elrador.ui.ZumoUI;
import com.elrador.util.SafeRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The console's transfer status: a row per file being transferred, with its progress, fed by the
 * dispatchers registered here (from any thread). A file's row comes with its first progress and
 * goes when its transfer completes, or when it has made no progress for a while (a transfer
 * that stopped part way never completes).
 */
public class StatusConsolePage extends CentralConsole.ConsolePage implements ProgressListener {
    protected static I18n i18n = I18nFactory.getI18n(StatusConsolePage.class, "com.elrador.i18n.Messages");

    /**
     * A row with no progress for over 60,000 ms (one minute) is taken as a stopped transfer and
     * dropped.
     */
    private static final long STALE_TIME = 60 * 1000L;
    /**
     * Milliseconds between refreshes that drop stale rows while nothing else redraws the table.
     */
    private static final int PRUNE_INTERVAL = 5000;

    /** Rows by file id, in the order the transfers started. Guarded by itself. */
    private final Map<Long, Row> rows = new LinkedHashMap<Long, Row>();
    /**
     * True while a refresh is queued on the UI thread, so a burst of updates queues only one.
     */
    private final AtomicBoolean refreshPending = new AtomicBoolean(false);
    /**
     * Written on the UI thread and read by the threads that report progress.
     */
    private volatile Table table;

    StatusConsolePage() {
    }

    /**
     * Shows the progress the dispatcher reports. Any thread.
     */
    public void registerDispatcher(ProgressDispatcher dispatcher) {
        dispatcher.addProgressListener(this);
    }

    public void progressUpdate(RemoteFile file, long current, long total) {
        if (file == null) {
            return;
        }
        synchronized (rows) {
            Row row = rows.get(file.getId());
            if (row == null) {
                // Stale rows also go here, so that they don't pile up while the console is closed
                dropStale();
                row = new Row();
                rows.put(file.getId(), row);
            }
            row.name = file.getName();
            row.current = current;
            row.total = total;
            // The time dropStale measures a row's staleness from.
            row.lastUpdate = System.currentTimeMillis();
        }
        // Called after the lock is released, so no UI work is queued while holding it.
        requestRefresh();
    }

    public void progressComplete(RemoteFile file) {
        if (file == null) {
            return;
        }
        synchronized (rows) {
            rows.remove(file.getId());
        }
        requestRefresh();
    }

    public void currentFileChanged(RemoteFile file) {
        // A row appears with the file's first progress.
    }

    String getTitle() {
        return i18n.tr("Transfer Status");
    }

    Control createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FillLayout());
        table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        TableColumn name = new TableColumn(table, SWT.LEFT);
        name.setText(i18n.tr("File Name"));
        name.setWidth(400);
        TableColumn progress = new TableColumn(table, SWT.RIGHT);
        progress.setText(i18n.tr("Progress"));
        progress.setWidth(100);
        refresh();
        schedulePrune(parent.getDisplay());
        return composite;
    }

    /**
     * Redraws the table on the UI thread, once for any number of updates that come meanwhile.
     * Nothing to do while the console is not open.
     */
    private void requestRefresh() {
        Table t = table;
        // Null before the console was first opened, disposed after it was closed; the rows are
        // still kept and are shown when it opens.
        if (t == null || t.isDisposed()) {
            return;
        }
        if (!refreshPending.getAndSet(true)) {
            ZumoUI.asyncExec(new SafeRunnable() {
                public void safeRun() {
                    // Cleared before the refresh reads the rows, so an update that arrives during
                    // the refresh queues another one rather than being lost.
                    refreshPending.set(false);
                    refresh();
                }
            });
        }
    }

    /** Drops stale rows every few seconds while the page is open. */
    private void schedulePrune(final Display display) {
        display.timerExec(PRUNE_INTERVAL, new SafeRunnable() {
            public void safeRun() {
                if (table != null && !table.isDisposed()) {
                    refresh();
                    // Reschedules only while the table is alive, so closing the window ends the
                    // chain; reopening starts a new one from createControl.
                    schedulePrune(display);
                }
            }
        });
    }

    private void refresh() {
        if (table == null || table.isDisposed()) {
            return;
        }
        // The text is copied under the lock and the widgets are built outside it, so reporting
        // threads never wait on a redraw.
        List<String[]> lines = new ArrayList<String[]>();
        synchronized (rows) {
            dropStale();
            for (Row row : rows.values()) {
                // E.g. 250 of 1000 bytes gives 25%; an unknown or zero total gives 0%, and
                // progress past the total shows 100%.
                long percent = row.total > 0 ? Math.min(100, row.current * 100 / row.total) : 0;
                lines.add(new String[] {row.name, percent + "%"});
            }
        }
        // The table is rebuilt whole; redraw is off meanwhile so it doesn't flicker row by row.
        table.setRedraw(false);
        table.removeAll();
        for (String[] line : lines) {
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(line);
        }
        table.setRedraw(true);
    }

    /** Callers hold the rows' lock. */
    private void dropStale() {
        long now = System.currentTimeMillis();
        for (Iterator<Row> it = rows.values().iterator(); it.hasNext(); ) {
            if (now - it.next().lastUpdate > STALE_TIME) {
                it.remove();
            }
        }
    }

    private static class Row {
        String name;
        long current;
        long total;
        long lastUpdate;
    }
}
