/*
 * Static getters and setters over the shared preferences node, each under its own "misc." key with
 * its own default. Setters only put values into the node. save calls flush to push pending changes
 * to the backing store, and it logs a failure rather than throwing.
 */
package com.elrador.configuration;

import com.elrador.configuration.whitelabel.GeneralConfig;

/**
 * Settings that belong to no other group: the disk quota and the error flags sync keeps.
 */
public class MiscSettings extends Settings {
    public static long getDiskQuota() {
        // With no stored value, the quota falls back to GeneralConfig.getDriveSpace().
        return prefs.getLong("misc.diskQuota", GeneralConfig.getDriveSpace());
    }

    public static void setDiskQuota(long quota) {
        prefs.putLong("misc.diskQuota", quota);
    }

    public static boolean getHasCriticalErrors() {
        return prefs.getBoolean("misc.hasCriticalErrors", false);
    }

    public static void setHasCriticalErrors(boolean hasErrors) {
        prefs.putBoolean("misc.hasCriticalErrors", hasErrors);
    }

    public static boolean getHasOrphans() {
        return prefs.getBoolean("misc.hasOrphans", false);
    }

    public static void setHasOrphans(boolean hasOrphans) {
        prefs.putBoolean("misc.hasOrphans", hasOrphans);
    }

    public static long getLastErrorReportTimeInSec() {
        // The time is kept in seconds, and it reads 0 until it is first set.
        return prefs.getLong("misc.lastErrorReportTimeInSec", 0);
    }

    public static void setLastErrorReportTimeInSec(long time) {
        prefs.putLong("misc.lastErrorReportTimeInSec", time);
    }

    /**
     * Debug mode: store every download as chunks.
     */
    public static boolean getAlwaysChunk() {
        return prefs.getBoolean("misc.alwaysChunk", false);
    }

    public static void setAlwaysChunk(boolean alwaysChunk) {
        prefs.putBoolean("misc.alwaysChunk", alwaysChunk);
    }

    /**
     * True when the account is already used from another computer.
     */
    public static boolean hasOtherDesktop() {
        return prefs.getBoolean("misc.hasOtherDesktop", false);
    }

    public static void removeHasAudio(String key) {
        // The key is appended to the prefix, so key "abc" removes "misc.hasAudio.abc". Removing an
        // absent key does nothing.
        prefs.remove("misc.hasAudio." + key);
    }

    public static void save() {
        flush();
    }
}
