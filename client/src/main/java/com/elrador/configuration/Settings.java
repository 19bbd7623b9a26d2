package com.elrador.configuration;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the settings classes. Settings live in the user's Java preferences store, under keys of
 * the form "group.name".
 */
public class Settings {
    private static Log log = LogFactory.getLog(Settings.class);

    /**
     * One node, for Settings' package, shared by every subclass, so keys differ only by their
     * group prefix.
     */
    protected static Preferences prefs = Preferences.userNodeForPackage(Settings.class);

    public static void clearPrefs() {
        try {
            // Removes every key of every group, then writes at once rather than waiting for a
            // later flush.
            prefs.clear();
            prefs.flush();
        } catch (BackingStoreException e) {
            log.error("Could not clear the settings", e);
        }
    }

    protected static void flush() {
        try {
            prefs.flush();
        } catch (BackingStoreException e) {
            log.error("Could not save the settings", e);
        }
    }
}
