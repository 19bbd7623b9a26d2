/*
 * Starts and stops the desktop client as one process-wide instance built from the command line.
 * main parses the arguments and sets the locale. start() then runs an ordered list of base
 * components on the calling thread, launches the remaining components on a separate thread and
 * hands the calling thread to the UI main loop. Events dispatched here notify listeners and can
 * start the additional components again after authentication. shutdown() walks a separate ordered
 * list of shutdown components once, then halts the JVM, and the shared shutdown state tells other
 * code whether that has begun.
 */
package com.elrador.app;

import com.elrador.app.component.AuthenticatedStartup;
import com.elrador.app.component.CacheDirMover;
import com.elrador.app.component.ComponentException;
import com.elrador.app.component.NativeHandler;
import com.elrador.app.component.SettingsInitializer;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.ShutdownRequest;
import com.elrador.app.component.SilentUpdate;
import com.elrador.app.component.SpecialStartupHandler;
import com.elrador.app.component.StartupComponent;
import com.elrador.app.component.TestHandler;
import com.elrador.app.component.ThirdParty;
import com.elrador.callbacks.OpenZDriveCallback;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.configuration.UISettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.db.DBServer;
import com.elrador.filesystem.StreamerManager;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.io.ThrottleManager;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;
import com.elrador.remote.Authentication;
import com.elrador.server.MainServer;
import com.elrador.server.ShellExtIconOverlayServer;
import com.elrador.server.ShellExtSocketServer;
import com.elrador.sync.PushHandler;
import com.elrador.sync.SyncInfo;
import com.elrador.sync.SyncManager;
import com.elrador.ui.ZumoUI;
import com.elrador.ui.wizard.setup.SetupWizard;
import com.elrador.update.AutoUpdater;
import com.elrador.util.Constants;
import com.elrador.util.FileUtility;
import com.elrador.util.LogUtil;
import com.elrador.util.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public class Application
{
    /**
     * Set by /desktop, /opendrive or /uninstall; passed to SpecialStartupHandler and read once the
     * additional components have started, to decide what to open.
     */
    private StartMode startMode;

    /**
     * Filled from /u, /p and /noreset and handed to TestHandler during base startup.
     */
    private TestOptions testOptions;
    /**
     * Set in main before start() runs; getInstance returns null before that.
     */
    private static Application instance;

    /**
     * Returned by getVersion and written to the startup log line.
     */
    private static float version = 0.9901f;

    protected static I18n i18n;
    protected static Log log = LogFactory.getLog(Application.class);

    /**
     * Started in order and synchronously before the UI loop, so a component that depends on
     * another must come after it.
     */
    private List<StartupComponent> baseComponents;
    /**
     * Filled on the first startAdditionalComponents call and reused by later calls;
     * removeStartupComponent takes entries out under this list's own lock.
     */
    private List<StartupComponent> additionalComponents;
    /**
     * Shut down in list order; filled at the same time as additionalComponents, so it is still
     * empty if shutdown runs before that.
     */
    private List<ShutdownComponent> shutdownComponents;
    /**
     * Every dispatched Event reaches these in registration order.
     */
    private List<EventListener> eventListeners;

    /**
     * Moves from NOT_STARTED to IN_PROCESS to DONE; leaving NOT_STARTED is what lets shutdown()
     * run its body only once.
     */
    protected static Constants.CmdState shutdown = Constants.CmdState.NOT_STARTED;

    public static void main(String[] args)
    {
        // The instance is assigned before start() so that components started inside it can reach
        // it through getInstance.
        instance = new Application(args);
        instance.start();
    }

    public static float getVersion()
    {
        return version;
    }

    public static Application getInstance()
    {
        return instance;
    }

    private Application(String[] args)
    {
        // The locale and i18n are set first so that any text built while parsing or starting uses
        // the chosen language.
        setLanguage();

        startMode = StartMode.NORMAL;
        testOptions = new TestOptions();
        baseComponents = new ArrayList<StartupComponent>();
        additionalComponents = new ArrayList<StartupComponent>();
        shutdownComponents = new ArrayList<ShutdownComponent>();
        eventListeners = new ArrayList<EventListener>();
        // Runs after the fields are created because it writes startMode and testOptions.
        parseStartupArguments(args);
    }

    public void start()
    {
        // A TERM signal from the OS goes through the normal shutdown path; sun.misc.Signal is a
        // JDK-internal API.
        Signal.handle(new Signal("TERM"), new SignalHandler () {
            public void handle(Signal sig) {
                log.info("Received TERM signal");
                shutdown();
            }
        });

        // Add in all the core components
        baseComponents.add(LogUtil.getInstance());
        baseComponents.add(new SpecialStartupHandler(startMode));
        baseComponents.add(new TestHandler(testOptions));
        baseComponents.add(new SettingsInitializer());
        baseComponents.add(new SilentUpdate());
        baseComponents.add(new NativeHandler());
        baseComponents.add(ZumoUI.getInstance());
        startComponents(baseComponents);
        // runInline false runs the rest on a new non-daemon thread so this thread can enter the UI
        // loop; performStartup true makes that thread act on startMode when it is done.
        startAdditionalComponents(false, true);

        log.info("Starting ZumoDrive version: " + getVersion() + ", OS: " + System.getProperty("os.name") +
                ", OS Version: " + System.getProperty("os.version") + " Computer Name: " + AppSettings.getComputerName());

        // Components have started up so run the UI
        ZumoUI.getInstance().mainLoop();
    }

    /**
     * runInline chooses between the calling thread and a new non-daemon thread; performStartup
     * decides whether startMode is acted on afterwards. start() calls this with (false, true), and
     * the AUTHENTICATED event calls it with (false, false), so the same list is started again
     * after sign-in.
     */
    public synchronized void startAdditionalComponents(final boolean runInline, final boolean performStartup)
    {
        SafeRunnable runnable = new SafeRunnable()
        {
            @Override
            public void safeRun()
            {
                // Both lists are built only while additionalComponents is empty, so a repeated
                // call restarts the existing entries instead of adding duplicates.
                if (additionalComponents.isEmpty())
                {
                    additionalComponents.add(AutoUpdater.getForPlatform());
                    additionalComponents.add(DBServer.getInstance());
                    additionalComponents.add(new CacheDirMover());
                    additionalComponents.add(DriveMounter.getInstance());
                    additionalComponents.add(MainServer.getInstance());
                    additionalComponents.add(ThirdParty.getInstance());
                    additionalComponents.add(new AuthenticatedStartup());

                    // Place the setup wizard right after basic init, drive mount, and authentication.
                    if (UISettings.getShowWizardOnStartup() && SetupWizard.shouldShow()) {
                        // SetupWizard.getWizard() is called inside ZumoUI.syncExec rather than
                        // directly on this thread, and the wizard is queued after
                        // AuthenticatedStartup in the start order.
                        ZumoUI.syncExec(new SafeRunnable() {
                            public void safeRun() {
                                additionalComponents.add(SetupWizard.getWizard());
                            }
                        });
                    }
                    // Uses the same check as the shutdown list below, so the watcher is stopped
                    // only when it was started.
                    if (AppSettings.isFolderLinkingEnabled()) {
                        additionalComponents.add(FolderWatcher.getWatcher());
                    }
                    additionalComponents.add(PushHandler.getHandler());
                    additionalComponents.add(ShellExtSocketServer.getServer());
                    additionalComponents.add(ShellExtIconOverlayServer.getServer());
                    additionalComponents.add(SyncManager.getInstance());
                    additionalComponents.add(Authentication.getInstance());

                    // DBServer comes first, so the ten-second cutoff armed in shutdown() begins
                    // early and every later component shares that window.
                    shutdownComponents.add(DBServer.getInstance());
                    shutdownComponents.add(DriveMounter.getInstance());
                    if (AppSettings.isFolderLinkingEnabled())
                    	shutdownComponents.add(FolderWatcher.getWatcher());
                    shutdownComponents.add(MainServer.getInstance());
                    shutdownComponents.add(PushHandler.getHandler());
                    shutdownComponents.add(ShellExtSocketServer.getServer());
                    shutdownComponents.add(ShellExtIconOverlayServer.getServer());
                    shutdownComponents.add(SyncManager.getInstance());
                    // A new NativeHandler is created here; it is not the instance that was started
                    // in baseComponents.
                    shutdownComponents.add(new NativeHandler());
                    shutdownComponents.add(StreamerManager.getInstance());
                    shutdownComponents.add(ZumoUI.getInstance());
                    shutdownComponents.add(ThrottleManager.getInstance());
                }

                startComponents(additionalComponents);

                if (performStartup)
                {
                    // Only FROM_DESKTOP and OPEN_DRIVE act here; NORMAL and UNINSTALL do nothing
                    // at this point.
                    switch (startMode)
                    {
                        case FROM_DESKTOP:
                            // Shows the setup wizard if the user is not signed in; otherwise
                            // reveals the drive.
                            open();
                            break;
                        case OPEN_DRIVE:
                            FileUtility.revealDrive();
                    }
                }
            }
        };

        // Start up the components that are dependent on authentication or other core component
        if (runInline) {
            runnable.run();
        } else {
            Thread thread = new Thread(runnable);
            // Non-daemon, so the JVM stays alive while components start even if every other thread
            // ends.
            thread.setDaemon(false);
            thread.start();
        }
    }

    /**
     * The first caller moves the state to IN_PROCESS, and any later call, whether from the TERM
     * handler, a component or the UI, returns at once. It never returns normally after that,
     * because it ends in Runtime.halt.
     */
    public void shutdown()
    {
        synchronized(shutdown)
        {
            if (shutdown != Constants.CmdState.NOT_STARTED)
                return;
            else
                shutdown = Constants.CmdState.IN_PROCESS;
        }

        // Only refresh icons in a try catch so that it is guaranteed to not block shutdown
        if (AppSettings.isFolderLinkingEnabled()) {
            try {
                FolderWatcher.getWatcher().refreshAll();
            } catch (Exception e) {
                log.error("Error while refreshing icons on shutdown.", e);
            }
        }

        log.info("Shutting down ZumoDrive");
        shutdown = Constants.CmdState.IN_PROCESS;
        // Each component is shut down in its own try, so one failure is logged and the rest still
        // run.
        for (ShutdownComponent component : shutdownComponents)
        {
            try
            {
                component.shutdown();
                // The classes must match exactly, so only a DBServer instance itself, not a
                // subclass, arms the cutoff.
                if (component.getClass() == DBServer.class) {
                	// Cutoff shutdown shortly after the DB closes
                	log.info("DB Successfully shut down");
                	// From here the process is halted after 10,000 ms even if later components
                	// hang.
                	forceTermination(10000L);
                }
            }
            catch (ComponentException e)
            {
                log.error("Error shutting down component ", e);
            }
            catch (Exception e)
            {
                log.error("Unexpected error shutting down component ", e);
            }
        }
        shutdown = Constants.CmdState.DONE;
        log.info("Successfully shut down ZumoDrive");
        // halt skips shutdown hooks and finalizers, so anything that must be closed has to be in
        // shutdownComponents.
        Runtime.getRuntime().halt(0);
    }
    
    /**
     * Starts a maximum-priority thread that sleeps for time milliseconds and then halts the JVM
     * with status 0; if the sleep is interrupted, it halts early.
     */
    private void forceTermination(final long time) {
    	Thread t = new Thread() {
    		public void run() {
    			try {
    				Thread.sleep(time);
    			} catch (Exception e) {
    				
    			}
    			log.info("Forcefully shut down ZumoDrive");
                Runtime.getRuntime().halt(0);
    		}
    	};
    	t.setPriority(Thread.MAX_PRIORITY);
    	t.start();
    }

    /**
     * True only after every shutdown component has been tried.
     */
    public boolean isShutdown()
    {
        return shutdown == Constants.CmdState.DONE;
    }

    /**
     * True from the moment shutdown() claims the state, including while components are still
     * stopping.
     */
    public boolean isShuttingDown() {
        return shutdown == Constants.CmdState.DONE || shutdown == Constants.CmdState.IN_PROCESS;
    }


    public void restart()
    {
        NativeHelper.restartApplication();
    }

    /**
     * Reached through the FROM_DESKTOP start mode; the wizard is shown asynchronously on the UI
     * thread, so this returns before the wizard appears.
     */
    public void open()
    {
        if (!Authentication.getInstance().isAuthenticated())
        {
            ZumoUI.asyncExec(new SafeRunnable() {
                public void safeRun() {
                    SetupWizard.getWizard().show();
                }
            });
        }
        else
        {
            FileUtility.revealDrive();
        }
    }

    /**
     * startComponents holds this same lock only while copying, so a component removed after a copy
     * was taken still starts in that pass.
     */
    public void removeStartupComponent(StartupComponent component) {
        synchronized(additionalComponents) {
            additionalComponents.remove(component);
        }
    }

    public void addEventListener(EventListener listener)
    {
        eventListeners.add(listener);
    }

    /**
     * All listeners see the event before the built-in handling below; a listener that throws is
     * logged and skipped.
     */
    public void dispatchEvent(Event event)
    {
        for (EventListener listener : eventListeners)
        {
            try
            {
                listener.onApplicationEvent(event);
            }
            catch (Exception e)
            {
                log.error("Failed to send event to: " + listener, e);
            }
        }

        switch (event)
        {
            case AUTHENTICATED:
                // Starts the additional components again on a new thread without acting on
                // startMode a second time.
                startAdditionalComponents(false, false);
                break;

            case WIZARD_COMPLETED:
                // When MiscSettings.hasOtherDesktop() is true, a notice is shown only while
                // SyncInfo reports a pending first sync; otherwise the user gets a hint about the
                // tray icon, or the status menu icon on macOS.
                if (MiscSettings.hasOtherDesktop()) {
                    if(SyncInfo.getInstance().firstSync()) NotificationManager.notifyUser(i18n.tr("Preparing your files"), i18n.tr("Please wait while we retrieve your file structure, this may take a few minutes."), new OpenZDriveCallback());
                }
                else {
                    String msg = i18n.tr("You can right click this icon to start {0}, change settings, or check the transfer status of your files.", GeneralConfig.getBrandName());
                    if (Platform.isMacOS()) {
                       msg = i18n.tr("You can click the status menu icon to open {0}, change settings, or check the transfer status of your files.", GeneralConfig.getBrandName());
                    }
                    
                    NotificationManager.notifyUser(i18n.tr("{0} Tray Icon", GeneralConfig.getBrandName()), msg, new OpenZDriveCallback());
                }
                break;
        }
    }

    /**
     * Copies the list under its lock and then starts each entry in order outside the lock, so
     * startup code can call removeStartupComponent without waiting on this loop.
     */
    private void startComponents(List<StartupComponent> componentsToStart) {
        List<StartupComponent> copiedComponentsToStart;
        synchronized (componentsToStart) {
            copiedComponentsToStart = new ArrayList<StartupComponent>(componentsToStart);
        }

        for (StartupComponent component : copiedComponentsToStart) {
            try {
                // A ComponentException is logged and the next component still starts.
                component.startup();

            } catch (ShutdownRequest shutdownRequest) {
                // After logging, shutdown() is called, which ends the process; if shutdown had
                // already begun, it returns at once and the loop goes on.
                log.info("Shutdown requested by " + component + "with message: " + shutdownRequest.getMessage());
                if (copiedComponentsToStart == baseComponents) {
                    return;
                } else {
                    shutdown();
                }
            } catch (ComponentException e) {
                log.error("Component exception", e);
            }
        }
    }

    /**
     * Only FROM_DESKTOP and OPEN_DRIVE are acted on in this class.
     */
    public static enum StartMode
    {
        NORMAL,
        UNINSTALL,
        FROM_DESKTOP,
        OPEN_DRIVE
    }

    /**
     * Besides reaching the listeners, only AUTHENTICATED and WIZARD_COMPLETED get extra handling
     * in dispatchEvent.
     */
    public static enum Event
    {
        START_COMPLETE,
        DRIVE_MOUNTED,
        DRIVE_UNMOUNTED,
        AUTHENTICATED,
        DEAUTHENTICATED,
        WIZARD_COMPLETED,
        CONNECTED,
        DISCONNECTED;
    }

    /**
     * An inner class, so each instance belongs to an Application; shouldReset starts true and
     * /noreset turns it off.
     */
    public class TestOptions {
        private String username;
        private String password;
        private boolean shouldReset;

        public TestOptions() {
            setShouldReset(true);
        }

        public String getUsername() {
            return username;
        }
        public void setUsername(String username) {
            this.username = username;
        }
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean shouldReset() {
            return shouldReset;
        }

        public void setShouldReset(boolean shouldReset) {
            this.shouldReset = shouldReset;
        }

    }

    private void HPChangeDefaultLocale() {
        Locale chineseTW = Locale.CHINA;
        if (Locale.getDefault()==chineseTW)
            Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * A stored language code replaces the default locale before the message bundle is loaded.
     */
    private void setLanguage() {
        if (UISettings.getLanguage() != null)
            Locale.setDefault(new Locale(UISettings.getLanguage()));

        if (AppSettings.isHPApp())
            HPChangeDefaultLocale();
        
        // Created last so that the bundle follows the default locale set above.
        i18n = I18nFactory.getI18n(Application.class, "com.elrador.i18n.Messages");
    }

    /**
     * Scans the arguments left to right and ignores unknown ones; a later mode flag overrides an
     * earlier one. /showhost is matched without regard to case, and the rest are matched exactly.
     */
    private void parseStartupArguments(String[] argument)
    {
        for (int i = 0; i < argument.length; i++)
        {
            
            if (argument[i].equals("/debug"))
            {
                String host = null;

                // The next argument is taken as the host only if it does not start with "/". For
                // example, "/debug myhost /desktop" sets the host to myhost and moves on to
                // /desktop, while "/debug /desktop" leaves the host null.
                if (i + 1 < argument.length && !argument[i + 1].startsWith("/"))
                    host = argument[++i];

                AppSettings.setDebugHost(host);
                // Debug runs need a computer name, so "Elrador" is set when none is stored.
                if (AppSettings.getComputerName(false).length() == 0) {
                    AppSettings.setActualComputerName("Elrador");
                }
            } else if (argument[i].equals("/debugger")) {
                AppSettings.setRunningDebugger(true);
            }
            else if (argument[i].equals("/desktop"))
            {
                startMode = StartMode.FROM_DESKTOP;
            }
            else if (argument[i].equalsIgnoreCase("/showhost"))
            {
                AppSettings.setShowHost(true);
            }
            else if (argument[i].equals("/opendrive"))
            {
                startMode = StartMode.OPEN_DRIVE;
            }
            else if (argument[i].equals("/uninstall"))
            {
                startMode = StartMode.UNINSTALL;
            }
            else if(argument[i].equals("/u") && i+1 < argument.length)
            {
                // Consumes the next argument as the user name; when /u or /p is the last argument,
                // it matches no branch and is ignored.
                testOptions.setUsername(argument[++i]);
            }
            else if(argument[i].equals("/p") && i+1 < argument.length)
            {
                testOptions.setPassword(argument[++i]);
            }
            else if(argument[i].equals("/noreset"))
            {
                testOptions.setShouldReset(false);
            }
        }
    }
}
