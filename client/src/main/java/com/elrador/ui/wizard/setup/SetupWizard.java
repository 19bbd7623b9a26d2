/*
 * Runs the first sign-in: at startup, while nobody is signed in, it queues the window's opening on
 * the UI thread. The window is built lazily and rebuilt after it is disposed. Pressing sign-in
 * reads and checks the fields on the UI thread, disables them, and hands the server calls to a new
 * worker thread. The worker posts the outcome back to the UI thread through ZumoUI.asyncExec, and
 * on success it dispatches the completion event itself. The singleton and every widget field are
 * only touched on the UI thread.
 */
package com.elrador.ui.wizard.setup;

import com.elrador.app.Application;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.remote.Authentication;
import com.elrador.transactions.ComputerNamingOperation;
import com.elrador.ui.ZumoUI;
import com.elrador.util.SafeRunnable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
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
import org.eclipse.swt.widgets.Text;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The setup wizard: a window with the sign-in page (email, password and this computer's name). A
 * successful sign-in renames the computer when its name was changed, closes the window and
 * completes the setup; a refusal of either shows the reason and leaves the page open. As a
 * startup component it opens itself while signed out.
 */
public class SetupWizard implements StartupComponent {
    private static Log log = LogFactory.getLog(SetupWizard.class);
    protected static I18n i18n = I18nFactory.getI18n(SetupWizard.class, "com.elrador.i18n.Messages");

    /**
     * Made lazily by getWizard without locking, which holds only because every caller is on the UI
     * thread.
     */
    private static SetupWizard wizard;

    private Shell shell;
    private Text email;
    private Text password;
    private Text computerName;
    private Button signIn;
    private Label message;

    /**
     * The wizard; UI thread only.
     */
    public static SetupWizard getWizard() {
        if (wizard == null) {
            wizard = new SetupWizard();
        }
        return wizard;
    }

    /**
     * Whether there is a setup to do: nobody is signed in.
     */
    public static boolean shouldShow() {
        return !Authentication.getInstance().isAuthenticated();
    }

    private SetupWizard() {
    }

    public void startup() {
        if (shouldShow()) {
            // startup may run on another thread, so show is queued on the UI thread;
            // ZumoUI.asyncExec drops it with a warning if there is no display yet.
            ZumoUI.asyncExec(new SafeRunnable() {
                public void safeRun() {
                    show();
                }
            });
        }
    }

    /**
     * Opens the wizard on its sign-in page, or brings it to the front when it is open. UI thread.
     */
    public void show() {
        // A successful sign-in disposes the shell, so a later show builds a fresh window with
        // empty fields and the stored computer name.
        if (shell == null || shell.isDisposed()) {
            create();
        }
        shell.setMinimized(false);
        shell.open();
        shell.forceActive();
        email.setFocus();
    }

    private void create() {
        Display display = ZumoUI.getInstance().getDisplay();
        shell = new Shell(display, SWT.DIALOG_TRIM | SWT.MIN);
        shell.setText(i18n.tr("Welcome to {0}", GeneralConfig.getBrandName()));
        // Two columns: each label sits beside its field, while the heading, the message and the
        // button span both.
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 20;
        layout.marginHeight = 20;
        layout.verticalSpacing = 10;
        shell.setLayout(layout);

        Label heading = new Label(shell, SWT.WRAP);
        heading.setText(i18n.tr("Please sign in to your {0} account", GeneralConfig.getBrandName()));
        heading.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        new Label(shell, SWT.NONE).setText(i18n.tr("Email: "));
        email = new Text(shell, SWT.BORDER | SWT.SINGLE);
        GridData fieldData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // Only the email field gets a width hint; the other fields fill the same column, so they
        // take the same width.
        fieldData.widthHint = 250;
        email.setLayoutData(fieldData);

        new Label(shell, SWT.NONE).setText(i18n.tr("Password: "));
        password = new Text(shell, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
        password.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(shell, SWT.NONE).setText(i18n.tr("Name this computer"));
        computerName = new Text(shell, SWT.BORDER | SWT.SINGLE);
        computerName.setText(AppSettings.getComputerName());
        computerName.setMessage(i18n.tr("Please give a name to this computer"));
        computerName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        message = new Label(shell, SWT.WRAP);
        GridData messageData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        messageData.widthHint = 350;
        message.setLayoutData(messageData);
        message.setForeground(display.getSystemColor(SWT.COLOR_DARK_RED));

        signIn = new Button(shell, SWT.PUSH);
        signIn.setText(i18n.tr("Sign in"));
        signIn.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
        signIn.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                signIn();
            }
        });
        shell.setDefaultButton(signIn);

        // Centres the window on the primary monitor's client area: for an area of 1920x1040 at 0,0
        // and a size of 400x300, the window goes to x 760, y 370.
        Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        Rectangle area = display.getPrimaryMonitor().getClientArea();
        shell.setBounds(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2, size.x, size.y);
    }

    /**
     * Checks the fields and signs in off the UI thread, since that calls the server.
     */
    private void signIn() {
        // The texts are read here on the UI thread, since the worker may not touch widgets. The
        // password is not trimmed, so spaces around it count.
        final String emailText = email.getText().trim();
        final String passwordText = password.getText();
        final String nameText = computerName.getText().trim();
        // An empty email or password gets the same message as a refusal from the server, and no
        // thread starts.
        if (emailText.length() == 0 || passwordText.length() == 0) {
            showMessage(authenticationFailed());
            return;
        }
        // The controls stay disabled while the worker runs, so a second press cannot start a
        // second sign-in; only a failure re-enables them, in finishSignIn.
        setBusy(true);
        showMessage(i18n.tr("Signing in..."));
        Thread thread = new Thread(new SafeRunnable() {
            public void safeRun() {
                String failure = null;
                try {
                    Authentication.getInstance().login(emailText, passwordText);
                    // Renames only when the trimmed name differs from the stored one. An exception
                    // from save or start lands in the catch below and is shown like a refused
                    // sign-in.
                    if (!nameText.equals(AppSettings.getComputerName())) {
                        ComputerNamingOperation naming = new ComputerNamingOperation(nameText);
                        naming.save();
                        naming.start();
                    }
                } catch (Exception e) {
                    log.info("Sign-in refused: " + e.getMessage());
                    // The exception's own message is used when it has one, else the generic text.
                    failure = e.getMessage() != null ? e.getMessage() : authenticationFailed();
                }
                final String reason = failure;
                ZumoUI.asyncExec(new SafeRunnable() {
                    public void safeRun() {
                        finishSignIn(reason);
                    }
                });
                // The event goes out from the worker thread right after finishSignIn is queued,
                // without waiting for it to run.
                if (reason == null) {
                    log.info("Signed in through the setup wizard");
                    Application.getInstance().dispatchEvent(Application.Event.WIZARD_COMPLETED);
                }
            }
        }, "SetupWizard sign-in");
        thread.start();
    }

    /**
     * UI thread: closes the wizard after a sign-in, else shows why it failed.
     */
    private void finishSignIn(String failure) {
        // The window may have been closed while the worker ran; then nothing is shown.
        if (shell == null || shell.isDisposed()) {
            return;
        }
        if (failure == null) {
            shell.dispose();
            return;
        }
        setBusy(false);
        showMessage(failure);
        // After a failure, focus goes to the password field for the retry.
        password.setFocus();
    }

    private void setBusy(boolean busy) {
        signIn.setEnabled(!busy);
        email.setEnabled(!busy);
        password.setEnabled(!busy);
        computerName.setEnabled(!busy);
    }

    private void showMessage(String text) {
        // A Label reads & as a mnemonic marker, so each one is doubled to show it as typed: "A &
        // B" is set as "A && B".
        message.setText(text.replace("&", "&&"));
        shell.layout(true);
        Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        // Only grows the height when the new message needs more room; a shorter message later
        // leaves the window as tall as it was.
        if (size.y > shell.getSize().y) {
            shell.setSize(shell.getSize().x, size.y);
        }
    }

    private static String authenticationFailed() {
        return i18n.tr("Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}.",
                "support@service.example");
    }
}
