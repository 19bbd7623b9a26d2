/*
 * Builds a modal SWT window that says who changed a file on the server, and returns one of three
 * choices. The caller fills in the setters and then calls open. open picks its wording by whether
 * the other copy came from the user's other computer or from another person, and by whether a name
 * is known. It then lays out the text rows and three choice buttons and runs an event loop until a
 * button or the window's close disposes the shell. Each button's listener writes result before
 * disposing, so open returns that choice, or RENAME when the window is only closed.
 */
package com.elrador.ui;

import com.elrador.file.RemoteFile;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Asks what to do with a local change that conflicts with a newer copy on the server: overwrite
 * the server's copy, save the local copy under a new name, or discard it. Used on the UI thread.
 */
public class ConflictResolutionDialog {
    /**
     * Looks up the translation of each shown text; trOne also goes through it.
     */
    protected static I18n i18n = I18nFactory.getI18n(ConflictResolutionDialog.class, "com.elrador.i18n.Messages");

    /**
     * What open returns; addChoice binds each value to one button.
     */
    public enum ConflictResolutionOption {
        OVERWRITE,
        RENAME,
        DISCARD
    }

    private final ZumoUI ui;
    /**
     * Only its name is shown; a null file shows an empty line.
     */
    private RemoteFile file;
    /**
     * Used only when lastContributorIsMe is false; null or empty gives the unnamed wording.
     */
    private String lastContributor;
    private long serverLastModified;
    /**
     * True means the other copy came from this user's other computer, so machineName is shown
     * instead of lastContributor.
     */
    private boolean lastContributorIsMe;
    private String machineName;
    private String fileRename;

    /** Closing the window without choosing keeps both copies, so nothing is lost. */
    private ConflictResolutionOption result = ConflictResolutionOption.RENAME;

    public ConflictResolutionDialog(ZumoUI ui) {
        this.ui = ui;
    }

    public void setFile(RemoteFile file) {
        this.file = file;
    }

    public void setLastContributor(String lastContributor) {
        this.lastContributor = lastContributor;
    }

    /** Milliseconds. */
    public void setServerLastModified(long serverLastModified) {
        this.serverLastModified = serverLastModified;
    }

    public void setLastContributorIsMe(boolean lastContributorIsMe) {
        this.lastContributorIsMe = lastContributorIsMe;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    /** The name the local copy gets when saved under a new name. */
    public void setFileRename(String fileRename) {
        this.fileRename = fileRename;
    }

    /**
     * Shows the dialog, modal, and returns the choice once it is closed.
     */
    public ConflictResolutionOption open() {
        Display display = ui.getDisplay();
        final Shell shell = new Shell(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.ON_TOP);
        shell.setText(i18n.tr("File saving conflict"));
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 15;
        layout.marginHeight = 15;
        layout.verticalSpacing = 8;
        shell.setLayout(layout);

        // When the server's copy was last changed by the same user, the clash is with that user's
        // other computer.
        boolean otherComputer = lastContributorIsMe;
        // Whether the relevant name is known; with lastContributorIsMe true and machineName null,
        // the texts fall back to "your other computer".
        boolean named = otherComputer ? !isEmpty(machineName) : !isEmpty(lastContributor);
        String other = otherComputer ? machineName : lastContributor;

        String heading;
        String explanation;
        String overwriteText;
        if (otherComputer) {
            heading = named ? trOne("Conflict with copy from {0}", other)
                    : i18n.tr("Conflict with copy from your other computer");
            explanation = i18n.tr("You have changed this file on another computer before we could save it back.");
            overwriteText = named ? trOne("Save the copy from this computer and replace the copy from {0}. ", other)
                    : i18n.tr("Save the copy from this computer and replace the copy from the other computer. ");
        } else {
            heading = named ? trOne("Conflict with {0}'s copy", other) : i18n.tr("Conflict with another copy");
            // Unnamed, this sentence has no text of its own and starts with the translated
            // "Someone".
            explanation = trOne("{0} has changed this file before we could save it back.", named ? other : i18n.tr("Someone"));
            overwriteText = named ? trOne("Save your copy and replace {0}'s file. ", other)
                    : i18n.tr("Save your copy and replace the other file. ");
        }
        // Each overwrite text ends with a space, so trimming and adding one leaves exactly one
        // space before the note: "Save your copy and replace the other file. " becomes "...other
        // file. All changes...".
        overwriteText = overwriteText.trim() + " "
                + i18n.tr("All changes you replace will be kept in a previous version of this file.");

        addText(shell, heading);
        addText(shell, file != null ? file.getName() : "");
        // The default 0 means the server time was never set, so the Modified line is left out.
        if (serverLastModified > 0) {
            // Medium date and short time in the default locale.
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            addText(shell, trOne("Modified: {0}", format.format(new Date(serverLastModified))));
        }
        addText(shell, explanation);
        addText(shell, i18n.tr("What would you like to do?"));

        addChoice(shell, i18n.tr("Overwrite"), overwriteText, ConflictResolutionOption.OVERWRITE);
        addChoice(shell, i18n.tr("Rename"),
                trOne("Save your copy of the file with a new name: {0}", fileRename != null ? fileRename : ""),
                ConflictResolutionOption.RENAME);
        addChoice(shell, i18n.tr("Discard"), i18n.tr("Discard any changes you have made."),
                ConflictResolutionOption.DISCARD);

        // Width 480 with free height, so the wrapped labels report how tall the window must be.
        Point size = shell.computeSize(480, SWT.DEFAULT);
        Rectangle area = display.getPrimaryMonitor().getClientArea();
        // Centres on the primary monitor: a 1920-wide area and a 480-wide window give x = area.x +
        // 720.
        shell.setBounds(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2, size.x, size.y);
        shell.open();
        shell.forceActive();
        // Blocks until a button or the window's close disposes the shell; it also stops if the
        // display goes away, and then returns the current result.
        while (!shell.isDisposed() && !display.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

    private static void addText(Shell shell, String text) {
        Label label = new Label(shell, SWT.WRAP);
        // SWT reads '&' as a mnemonic marker, so a name like "A&B" is doubled to show as typed.
        label.setText(text.replace("&", "&&"));
        // Spans both grid columns; the 450 width hint makes the label wrap instead of widening the
        // window.
        GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        data.widthHint = 450;
        label.setLayoutData(data);
    }

    /**
     * Adds one row: the button in the first column and its wrapped description in the second.
     */
    private void addChoice(final Shell shell, String name, String description, final ConflictResolutionOption option) {
        Button button = new Button(shell, SWT.PUSH);
        button.setText(name);
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        button.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Set before dispose, because dispose ends the loop in open that returns result.
                result = option;
                shell.dispose();
            }
        });
        Label label = new Label(shell, SWT.WRAP);
        label.setText(description.replace("&", "&&"));
        GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // Narrower than addText's 450, leaving room for the button column.
        data.widthHint = 350;
        label.setLayoutData(data);
    }

    /**
     * The translation with the value in place of {0}. Not through MessageFormat, which would drop
     * the apostrophe of texts like "{0}'s copy".
     */
    private static String trOne(String text, String value) {
        // Replaces every {0} in the translated text; each caller passes a checked non-empty name
        // or another non-null string.
        return i18n.tr(text).replace("{0}", value);
    }

    /**
     * Only null and the empty string count as missing; a name made of spaces still counts as
     * known.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
