package com.elrador.ui;

import com.elrador.file.RemoteFile;
import com.elrador.io.ProgressDispatcher;
import com.elrador.io.ProgressListener;
import com.elrador.util.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Small progress windows, each a label and a progress bar bound to a ProgressDispatcher and
 * closed when it completes. Callable from any thread; without a display they do nothing.
 */
public class MiniProgressManager {
    private static Log log = LogFactory.getLog(MiniProgressManager.class);
    protected static I18n i18n = I18nFactory.getI18n(MiniProgressManager.class, "com.elrador.i18n.Messages");

    /** A file window that made no progress this long is closed: its transfer stopped part way. */
    private static final long STALE_TIME = 30 * 1000L;
    private static final int STALE_CHECK_INTERVAL = 5000;
    private static final int WIDTH = 320;

    /** The open file windows by file id, so that all transfers of one file share a window. UI thread. */
    private static final Map<Long, Window> fileWindows = new HashMap<Long, Window>();
    /** How many windows are open, to stack them. UI thread. */
    private static int openCount = 0;

    /**
     * Opens a window with the title and text at once, showing the dispatcher's progress.
     */
    public static void openProgress(ProgressDispatcher dispatcher, final String title, final String text) {
        if (!hasDisplay()) {
            return;
        }
        // A window without a file draws its own bar and never enters fileWindows.
        final Window window = new Window(null);
        // The window is made before any progress can reach it: both are posted in order.
        ZumoUI.asyncExec(new SafeRunnable() {
            public void safeRun() {
                window.open(title, text);
            }
        });
        dispatcher.addProgressListener(window);
    }

    /**
     * Shows a file's transfer: the window comes with the first progress short of the whole file
     * (transfers that end at once show none) and serves every transfer of that file.
     */
    public static void openFileProgress(ProgressDispatcher dispatcher, RemoteFile file) {
        if (!hasDisplay() || file == null) {
            return;
        }
        // Each call adds another listener. All listeners of the same file draw into the one window
        // held in fileWindows.
        dispatcher.addProgressListener(new Window(file));
    }

    private static boolean hasDisplay() {
        Display display = ZumoUI.getInstance().getDisplay();
        return display != null && !display.isDisposed();
    }

    /**
     * A progress window; as a listener it posts each report to the UI thread.
     */
    private static class Window implements ProgressListener {
        private final RemoteFile file;
        private Shell shell;
        private ProgressBar bar;
        private long lastUpdate;
        private boolean done;

        Window(RemoteFile file) {
            this.file = file;
        }

        public void progressUpdate(RemoteFile updated, final long current, final long total) {
            ZumoUI.asyncExec(new SafeRunnable() {
                public void safeRun() {
                    update(current, total);
                }
            });
        }

        public void progressComplete(RemoteFile updated) {
            ZumoUI.asyncExec(new SafeRunnable() {
                public void safeRun() {
                    // Set first, so a report arriving after completion does not open a new window.
                    done = true;
                    close();
                }
            });
        }

        public void currentFileChanged(RemoteFile updated) {
        }

        /** UI thread. */
        private void update(long current, long total) {
            // A total of 0 or less gives 0, and the result is capped at 100. For example, 3 of 4
            // gives 75.
            int percent = total > 0 ? (int) Math.min(100, current * 100 / total) : 0;
            if (file == null) {
                if (isOpen()) {
                    bar.setSelection(percent);
                }
                return;
            }
            // The shown window may be another listener's. This listener then moves that window's
            // bar and stale clock.
            Window shown = fileWindows.get(file.getId());
            if (shown == null || !shown.isOpen()) {
                // Without a window, a finished transfer or one already at its total opens none.
                if (done || current >= total) {
                    return;
                }
                shown = this;
                // This listener becomes the file's window, and later reports from other listeners
                // draw into it.
                fileWindows.put(file.getId(), this);
                open(i18n.tr("Streaming {0}", file.getName()), i18n.tr("Loading file..."));
                // Only file windows are watched for staleness; openProgress windows close only on
                // completion.
                watchStale();
            }
            // This keeps the window that is actually shown from being closed as stale.
            shown.lastUpdate = System.currentTimeMillis();
            shown.bar.setSelection(percent);
        }

        /** UI thread. */
        private void open(String title, String text) {
            Display display = ZumoUI.getInstance().getDisplay();
            shell = new Shell(display, SWT.TITLE | SWT.ON_TOP | SWT.TOOL);
            shell.setText(title);
            GridLayout layout = new GridLayout(1, false);
            layout.marginWidth = 10;
            layout.marginHeight = 10;
            shell.setLayout(layout);
            Label label = new Label(shell, SWT.NONE);
            label.setText(text.replace("&", "&&"));
            label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            bar = new ProgressBar(shell, SWT.HORIZONTAL | SWT.SMOOTH);
            bar.setMinimum(0);
            bar.setMaximum(100);
            bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            Point size = shell.computeSize(WIDTH, SWT.DEFAULT);
            Rectangle area = display.getPrimaryMonitor().getClientArea();
            // Bottom right of the screen, stacked above the windows already open.
            shell.setBounds(area.x + area.width - size.x - 10,
                    area.y + area.height - (size.y + 10) * (openCount + 1), size.x, size.y);
            // This is decremented in close only when a shell is really disposed there.
            openCount++;
            lastUpdate = System.currentTimeMillis();
            shell.open();
        }

        private void watchStale() {
            // The check re-arms itself every 5 s while the window is open and stops once it is
            // closed.
            ZumoUI.getInstance().getDisplay().timerExec(STALE_CHECK_INTERVAL, new SafeRunnable() {
                public void safeRun() {
                    if (!isOpen()) {
                        return;
                    }
                    if (System.currentTimeMillis() - lastUpdate > STALE_TIME) {
                        log.debug("No progress for " + file + "; closing its window");
                        close();
                    } else {
                        watchStale();
                    }
                }
            });
        }

        /** UI thread. Closes this window, or the file's window when this one is not shown. */
        private void close() {
            // For a file, the window in fileWindows is closed and its entry removed. A later
            // completion of another listener then finds none and returns.
            Window shown = this;
            if (file != null) {
                shown = fileWindows.remove(file.getId());
                if (shown == null) {
                    return;
                }
            }
            if (shown.isOpen()) {
                shown.shell.dispose();
                openCount--;
            }
        }

        private boolean isOpen() {
            return shell != null && !shell.isDisposed();
        }
    }
}
