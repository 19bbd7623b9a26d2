package com.elrador.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The user at the screen, for tests: runs the UI thread, and answers a dialog once it shows.
 */
public class DialogUser {

    /** Runs the UI on a thread of its own, as Application does on its main thread. */
    public static void startUI() throws InterruptedException {
        // startup and mainLoop run on the same thread, because SWT widgets may only be used on the
        // thread that created their display.
        Thread ui = new Thread(() -> {
            ZumoUI.getInstance().startup();
            ZumoUI.getInstance().mainLoop();
        });
        // As a daemon, the UI thread does not keep the JVM alive after the tests end.
        ui.setDaemon(true);
        ui.start();
        // press needs the display. This waits with no limit, so a startup that never creates a
        // display hangs the caller.
        while (ZumoUI.getInstance().getDisplay() == null) {
            Thread.sleep(10);
        }
    }

    /**
     * Waits for a window with the button, types the text into its field (unless null) and
     * presses the button.
     */
    public static void press(String button, String typed) {
        // The flag is an array because a lambda can only capture effectively final locals, while
        // the UI thread still has to set it.
        boolean[] pressed = new boolean[1];
        // 300 tries with 100 ms sleeps give roughly 30 seconds. If no such button appears, the
        // method returns without pressing anything and without an error.
        for (int i = 0; i < 300 && !pressed[0]; i++) {
            ZumoUI.syncExec(() -> {
                for (Shell shell : ZumoUI.getInstance().getDisplay().getShells()) {
                    // Only the shell's direct children are searched, so a field or button inside a
                    // composite is not found.
                    for (Control c : shell.getChildren()) {
                        // The text goes into every Text control that comes before the button among
                        // the children. A field placed after the button is never filled, because
                        // the search returns first.
                        if (c instanceof Text && typed != null) {
                            ((Text) c).setText(typed);
                        } else if (c instanceof Button && ((Button) c).getText().equals(button)) {
                            c.notifyListeners(SWT.Selection, null);
                            pressed[0] = true;
                            // This return leaves only the lambda. The outer loop stops because
                            // pressed[0] is now set.
                            return;
                        }
                    }
                }
            });
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait without pressing.
                return;
            }
        }
    }
}
