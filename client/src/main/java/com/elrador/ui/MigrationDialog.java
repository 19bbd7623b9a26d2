/*
 * Shows a small always-on-top window during the database migration, with a wrapped step text and a
 * 0 to 100 progress bar. open builds the window on the UI thread through ZumoUI.syncExec and hands
 * back the object, which other code then uses as a ProgressListener. setText, the progress calls
 * and close each post their work with ZumoUI.asyncExec, and they do nothing while the shell does
 * not exist or is disposed.
 */
package com.elrador.ui;

import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.file.RemoteFile;
import com.elrador.io.ProgressListener;
import com.elrador.util.SafeRunnable;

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
 * The window shown while the database is migrated: the step's title and its progress. All
 * members may be called from any thread.
 */
public class MigrationDialog implements ProgressListener {
    protected static I18n i18n = I18nFactory.getI18n(MigrationDialog.class, "com.elrador.i18n.Messages");

    private Shell shell;
    private Label label;
    private ProgressBar bar;

    /**
     * Instances come only from open, which makes the shell.
     */
    private MigrationDialog() {
    }

    /**
     * Opens the window; null when there is no display.
     */
    public static MigrationDialog open() {
        // With a null or disposed display open returns null, so callers must check before using
        // the dialog.
        Display display = ZumoUI.getInstance().getDisplay();
        if (display == null || display.isDisposed()) {
            return null;
        }
        final MigrationDialog dialog = new MigrationDialog();
        ZumoUI.syncExec(new SafeRunnable() {
            public void safeRun() {
                dialog.create();
            }
        });
        return dialog;
    }

    private void create() {
        Display display = ZumoUI.getInstance().getDisplay();
        shell = new Shell(display, SWT.TITLE | SWT.ON_TOP);
        shell.setText(i18n.tr("Updating {0}...", GeneralConfig.getBrandName()));
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 15;
        layout.marginHeight = 15;
        shell.setLayout(layout);
        label = new Label(shell, SWT.WRAP);
        label.setText(i18n.tr("Please wait.."));
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        bar = new ProgressBar(shell, SWT.HORIZONTAL | SWT.SMOOTH);
        bar.setMinimum(0);
        // The bar works in percent; progressUpdate scales its reports to this range.
        bar.setMaximum(100);
        bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Width 400, with the height computed for the wrapped label, then centred on the primary
        // monitor.
        Point size = shell.computeSize(400, SWT.DEFAULT);
        Rectangle area = display.getPrimaryMonitor().getClientArea();
        shell.setBounds(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2, size.x, size.y);
        shell.open();
    }

    /**
     * Shows the text (the step being run) and starts its bar from the beginning.
     */
    public void setText(final String text) {
        ZumoUI.asyncExec(new SafeRunnable() {
            public void safeRun() {
                if (isOpen()) {
                    label.setText(text.replace("&", "&&"));
                    // Each new step restarts the bar at zero.
                    bar.setSelection(0);
                    // The new text may wrap to more lines, so the window is resized to fit it at
                    // the same width.
                    shell.setSize(shell.computeSize(400, SWT.DEFAULT));
                    shell.layout();
                }
            }
        });
    }

    public void progressUpdate(RemoteFile file, final long current, final long total) {
        ZumoUI.asyncExec(new SafeRunnable() {
            public void safeRun() {
                if (isOpen()) {
                    // Percent of total: 50 of 200 gives 25. A total of 0 or less shows 0, and
                    // reports past the total are capped at 100.
                    bar.setSelection(total > 0 ? (int) Math.min(100, current * 100 / total) : 0);
                }
            }
        });
    }

    public void progressComplete(RemoteFile file) {
        ZumoUI.asyncExec(new SafeRunnable() {
            public void safeRun() {
                if (isOpen()) {
                    bar.setSelection(100);
                }
            }
        });
    }

    /**
     * This window has no place to show the current file.
     */
    public void currentFileChanged(RemoteFile file) {
    }

    public void close() {
        ZumoUI.asyncExec(new SafeRunnable() {
            public void safeRun() {
                if (isOpen()) {
                    shell.dispose();
                }
            }
        });
    }

    /**
     * False before create has made the shell and after close, so every posted update then does
     * nothing.
     */
    private boolean isOpen() {
        return shell != null && !shell.isDisposed();
    }
}
