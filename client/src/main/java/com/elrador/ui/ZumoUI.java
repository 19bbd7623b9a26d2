package com.elrador.ui;

import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.ui.console.CentralConsole;
import com.elrador.util.SafeRunnable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * The user interface: owns the SWT Display, made on the main thread by startup(), whose events
 * mainLoop() runs until shutdown, and the tray and console built on it. Other threads reach the
 * UI thread through syncExec and asyncExec.
 */
public class ZumoUI implements StartupComponent, ShutdownComponent {
    private static Log log = LogFactory.getLog(ZumoUI.class);

    /**
     * The instance is created on first use under the class lock, which currentDisplay also takes.
     */
    private static ZumoUI instance;

    /**
     * Volatile because it is written on the UI thread and read from any thread.
     */
    private volatile Display display;
    private final SystemTray tray;
    private final CentralConsole console;
    private volatile boolean shutdown = false;
    private volatile boolean looping = false;
    private final CountDownLatch disposed = new CountDownLatch(1);

    public static synchronized ZumoUI getInstance() {
        if (instance == null) {
            instance = new ZumoUI();
        }
        return instance;
    }

    private ZumoUI() {
        // The tray and console exist before the display does, so that other threads can reach
        // them at any time; their windows are made on the UI thread.
        tray = new SystemTray();
        console = new CentralConsole();
    }

    /**
     * Makes the Display on the calling thread, which becomes the UI thread, and the tray on it.
     */
    public void startup() {
        // A second call keeps the existing display and tray.
        if (display != null) {
            return;
        }
        Display.setAppName(GeneralConfig.getBrandName());
        display = new Display();
        tray.create(display);
    }

    /**
     * Runs the UI events on the calling thread (the one that ran startup) until shutdown, then
     * disposes the display.
     */
    public void mainLoop() {
        // A local copy, so the loop works on one display even if the field changes.
        Display d = display;
        if (d == null) {
            log.error("No display: startup did not run");
            return;
        }
        looping = true;
        // The loop ends when shutdown is set from any thread (its wake ends the sleep) or when the
        // display is disposed.
        while (!shutdown && !d.isDisposed()) {
            try {
                if (!d.readAndDispatch()) {
                    d.sleep();
                }
            } catch (Throwable t) {
                log.error("Error in the UI event loop", t);
            }
        }
        // The display is disposed here, after the loop and outside any event, as closeWindows
        // expects.
        if (!d.isDisposed()) {
            closeWindows();
            d.dispose();
        }
        log.info("UI shut down");
        // This releases shutdown() waiting on another thread, even when the display was already
        // disposed.
        disposed.countDown();
    }

    /**
     * Ends the event loop: closes the windows and the tray on the UI thread (which also ends the
     * loop of any modal dialog), and waits a little for mainLoop to dispose the display.
     */
    public void shutdown() {
        shutdown = true;
        Display d = display;
        if (d == null || d.isDisposed()) {
            return;
        }
        // On the UI thread it must not wait for itself. Once the current event returns, the loop
        // sees the flag and disposes the display.
        if (Thread.currentThread() == d.getThread()) {
            closeWindows();
            return;
        }
        try {
            d.asyncExec(new SafeRunnable() {
                public void safeRun() {
                    closeWindows();
                }
            });
            // This makes a sleeping loop return and see the flag.
            d.wake();
            // Without a running loop the latch would never count down, so there is no wait. After
            // 5 s shutdown goes on regardless.
            if (looping) {
                disposed.await(5, TimeUnit.SECONDS);
            }
        } catch (SWTException e) {
            // disposed in the meantime
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** UI thread. The display itself is disposed by mainLoop, outside of any event. */
    private void closeWindows() {
        tray.dispose();
        for (Shell shell : display.getShells()) {
            shell.dispose();
        }
    }

    /**
     * Runs the runnable on the UI thread and waits for it; runs it directly on the UI thread.
     * Without a display (not made yet, or disposed) it does nothing.
     */
    public static void syncExec(Runnable runnable) {
        Display d = currentDisplay();
        if (d == null) {
            log.warn("No display; not running " + runnable);
            return;
        }
        // On the UI thread it runs at once, without going through the display's queue.
        if (Thread.currentThread() == d.getThread()) {
            runnable.run();
            return;
        }
        try {
            d.syncExec(runnable);
        } catch (SWTException e) {
            // The display went away, or the runnable threw (SWT rethrows that here)
            log.warn("Could not run " + runnable, e);
        }
    }

    /**
     * Queues the runnable on the UI thread. Without a display (not made yet, or disposed) it does
     * nothing.
     */
    public static void asyncExec(Runnable runnable) {
        Display d = currentDisplay();
        if (d == null) {
            log.warn("No display; not running " + runnable);
            return;
        }
        try {
            d.asyncExec(runnable);
        } catch (SWTException e) {
            log.warn("Display gone; not running " + runnable, e);
        }
    }

    private static Display currentDisplay() {
        ZumoUI ui;
        // This reads the instance under the same lock as getInstance but never creates it, so a
        // call before startup finds no display.
        synchronized (ZumoUI.class) {
            ui = instance;
        }
        if (ui == null) {
            return null;
        }
        Display d = ui.display;
        if (d == null || d.isDisposed()) {
            return null;
        }
        return d;
    }

    public SystemTray getTray() {
        return tray;
    }

    public Display getDisplay() {
        return display;
    }

    public CentralConsole getConsole() {
        return console;
    }

    /**
     * Shows a message box from any thread and returns the button chosen (SWT.YES, SWT.NO, SWT.OK,
     * ...), or -1 when there is no display.
     */
    public int showMessage(final String msg, final String title, final int swtStyle) {
        // An array so the runnable can write the result; it stays -1 when syncExec ran nothing.
        final int[] result = {-1};
        syncExec(new SafeRunnable() {
            public void safeRun() {
                // The temporary parent shell is disposed in finally, even when open throws.
                Shell parent = new Shell(display);
                try {
                    MessageBox box = new MessageBox(parent, swtStyle);
                    box.setText(title);
                    box.setMessage(msg);
                    result[0] = box.open();
                } finally {
                    if (!parent.isDisposed()) {
                        parent.dispose();
                    }
                }
            }
        });
        // A message that could not be shown is logged so its text is kept.
        if (result[0] == -1) {
            log.info("Message not shown: " + title + ": " + msg);
        }
        return result[0];
    }
}
