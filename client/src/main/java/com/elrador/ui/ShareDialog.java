/*
 * Builds a modal SWT window with one text field for share addresses. It blocks in an event loop
 * until the shell is disposed by Ok with a non-blank entry, by Cancel, or by closing the window.
 * Ok's listener stores the trimmed text in result before disposing, and open then returns result.
 */
package com.elrador.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Asks for the e-mail addresses (separated by commas) to share a file with. Used on the UI thread.
 */
public class ShareDialog {
    protected static I18n i18n = I18nFactory.getI18n(ShareDialog.class, "com.elrador.i18n.Messages");

    private final ZumoUI ui;
    private String result;

    public ShareDialog(ZumoUI ui) {
        this.ui = ui;
    }

    /**
     * Shows the dialog, modal, and returns the addresses once Ok closes it; null when it is
     * cancelled or closed. An empty field is refused.
     */
    public String open(String fileName) {
        Display display = ui.getDisplay();
        final Shell shell = new Shell(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.ON_TOP);
        shell.setText(i18n.tr("{0} - Share...", fileName));
        // Three columns: the label, then the field spanning two; the message row across all three;
        // Ok spanning two, with Cancel in the last.
        GridLayout layout = new GridLayout(3, false);
        layout.marginWidth = 15;
        layout.marginHeight = 15;
        layout.verticalSpacing = 8;
        shell.setLayout(layout);

        new Label(shell, SWT.NONE).setText(i18n.tr("Email: "));
        final Text users = new Text(shell, SWT.BORDER | SWT.SINGLE);
        GridData fieldData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        fieldData.widthHint = 300;
        users.setLayoutData(fieldData);
        // Stays empty until Ok is pressed with a blank field.
        final Label message = new Label(shell, SWT.WRAP);
        message.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        message.setForeground(display.getSystemColor(SWT.COLOR_DARK_RED));

        Button ok = new Button(shell, SWT.PUSH);
        ok.setText(i18n.tr("Ok"));
        ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
        ok.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // A field holding only spaces counts as empty, and the dialog stays open showing
                // the message.
                if (users.getText().trim().length() == 0) {
                    message.setText(i18n.tr("Please enter the email addresses to share with"));
                    // Repacks so the window grows to show the message text.
                    shell.pack();
                    return;
                }
                // The text is trimmed but not split or checked as addresses here.
                result = users.getText().trim();
                shell.dispose();
            }
        });
        Button cancel = new Button(shell, SWT.PUSH);
        cancel.setText(i18n.tr("Cancel"));
        cancel.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // Disposes without touching result.
                shell.dispose();
            }
        });
        // Enter in the field presses Ok and runs the same check.
        shell.setDefaultButton(ok);

        // Packs to the preferred size, then centres that size on the primary monitor.
        shell.pack();
        Rectangle area = display.getPrimaryMonitor().getClientArea();
        shell.setLocation(area.x + (area.width - shell.getSize().x) / 2, area.y + (area.height - shell.getSize().y) / 2);
        shell.open();
        shell.forceActive();
        // Runs events until the shell is disposed, so open does not return before Ok, Cancel or
        // close.
        while (!shell.isDisposed() && !display.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }
}
