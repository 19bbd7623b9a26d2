package com.elrador.configuration;

import com.elrador.configuration.whitelabel.GeneralConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Settings of the program as a whole: the computer's name, folders, server and modes.
 */
public class AppSettings extends Settings {
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms. The L keeps the product a long.
     */
    private static final long QUOTA_REFRESH_PERIOD = 24 * 60 * 60 * 1000L;

    private static boolean debugMode;
    private static String debugHost;
    private static boolean runningDebugger;
    private static boolean showHost;

    public static String getComputerName() {
        return getComputerName(true);
    }

    /**
     * The name the user gave this computer; without one, the host name when useDefault is set,
     * else "".
     */
    public static String getComputerName(boolean useDefault) {
        // An empty stored name counts as no name.
        String name = prefs.get("app.computerName", "");
        if (name.length() == 0 && useDefault) {
            try {
                name = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                // Used when the local host name can't be resolved.
                name = "localhost";
            }
        }
        return name;
    }

    public static void setActualComputerName(String name) {
        prefs.put("app.computerName", name);
    }

    /**
     * Holds the settings files, database, logs and cache.
     */
    public static File getConfigDirectory() {
        // E.g. the brand "My Brand" gives ~/.my-brand. Locale.ENGLISH keeps the lowercasing the
        // same under any default locale.
        return new File(System.getProperty("user.home"), "." + GeneralConfig.getBrandName().toLowerCase(Locale.ENGLISH).replace(' ', '-'));
    }

    /**
     * Holds what belongs to this computer only.
     */
    public static File getLocalConfigDirectory() {
        return new File(getConfigDirectory(), "local");
    }

    /**
     * The API host: the debug host when one was given, else the service's server.
     */
    public static String getCurrentDomain() {
        return debugHost != null ? debugHost : GeneralConfig.getServer();
    }

    /**
     * Where the drive shows the account's files: a folder path on Linux.
     */
    public static String getMountedDrive() {
        // The default is ~/<brand name>, with the brand name as is, spaces included.
        return prefs.get("app.mountedDrive", new File(System.getProperty("user.home"), GeneralConfig.getBrandName()).getPath());
    }

    public static String getDrivePath() {
        return getMountedDrive();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Turns debug mode on; a host, when given, replaces the service's server.
     */
    public static void setDebugHost(String host) {
        // host may be null. Debug mode is then on, while getCurrentDomain keeps the service's
        // server.
        debugMode = true;
        debugHost = host;
    }

    public static void setRunningDebugger(boolean running) {
        runningDebugger = running;
    }

    public static void setShowHost(boolean show) {
        showHost = show;
    }

    public static boolean showHost() {
        return showHost;
    }

    public static boolean isFolderLinkingEnabled() {
        return prefs.getBoolean("app.folderLinkingEnabled", true);
    }

    public static boolean isHPApp() {
        return GeneralConfig.getFlavor().equals("hp");
    }

    public static boolean getThirdParty() {
        return prefs.getBoolean("app.thirdParty", false);
    }

    public static void setThirdParty(boolean thirdParty) {
        prefs.putBoolean("app.thirdParty", thirdParty);
    }

    public static void setServerPort(String name, int port) {
        prefs.putInt("app.port." + name, port);
    }

    public static int getServerPort(String name) {
        // -1 when no port was stored under that name.
        return prefs.getInt("app.port." + name, -1);
    }

    public static void setInitialized() {
        prefs.putBoolean("app.initialized", true);
    }

    public static void save() {
        // Writes all pending setting changes; a failure is only logged.
        flush();
    }

    /**
     * The quota is refreshed on the server at most once a day.
     */
    public static boolean allowQuotaRefresh() {
        // Last refresh 0 (never) allows it. After a refresh at time T, it is allowed again once
        // the clock passes T + 86,400,000 ms.
        return prefs.getLong("app.lastQuotaRefresh", 0) < System.currentTimeMillis() - QUOTA_REFRESH_PERIOD;
    }

    public static void didQuotaRefresh(long time) {
        prefs.putLong("app.lastQuotaRefresh", time);
    }
}
