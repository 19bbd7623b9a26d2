/*
 * Reads and writes user-interface preferences through the shared prefs store inherited from
 * Settings, every key starting with "ui.". Plain flags, numbers and strings are stored directly.
 * Sets of keys (tutorials viewed, wizard runs, media mover runs) are stored as serialized HashSet
 * byte arrays via AppUtil: each setter reads the whole set, adds one key and writes the whole set
 * back. Four notification values count as present together only when both timings are non-negative
 * and the title or message is non-empty.
 */
package com.elrador.configuration;

import com.elrador.notification.NotificationType;
import com.elrador.util.AppUtil;

import java.util.HashSet;

/**
 * Handles the settings about the UI.
 */
public class UISettings extends Settings {

    /**
     * Writes empty strings and -1, so hasNotificationSettings returns false until new notification
     * values are stored.
     */
    public static void resetNotificationSettings() {
        setNotificationTitle("");
        setNotificationMessage("");
        setFrequencyNotification(-1L);
        setNextNotification(-1L);
    }

    public static boolean hasNotificationSettings() {
        String title = getNotificationTitle();
        String message = getNotificationMessage();
        // Any negative timing (the -1 default or reset value) or a title and message that are both
        // null or empty means no notification. For example, title "", message "Hi", frequency 3600
        // and next 0 counts as present.
        if ((getFrequencyNotification() < 0) || (getNextNotification() < 0) ||
            ((title == null || title.length() <= 0) && (message == null || message.length() <= 0))) {
            return false;
        }

        return true;
    }

    //Display wizard on startup (default is true)
    public static boolean getShowWizardOnStartup() {
        return prefs.getBoolean("ui.showWizardOnStartup", true);
    }

    public static void setShowWizardOnStartup(boolean seed) {
        prefs.putBoolean("ui.showWizardOnStartup", seed);
    }

    //Display wizard on open (default is false)
    public static boolean getShowWizardOnOpen() {
        // The key here has a capital S, and the setter uses the same spelling; preference keys are
        // case-sensitive, so any other spelling would read a separate value.
        return prefs.getBoolean("ui.ShowWizardOnOpen", false);
    }

    public static void setShowWizardOnOpen(boolean seed) {
        prefs.putBoolean("ui.ShowWizardOnOpen", seed);
    }

    //Display wizard on tray (default is false)
    public static boolean getShowTrayWizard() {
        return prefs.getBoolean("ui.showTrayWizard", false);
    }

    public static void setShowTrayWizard(boolean seed) {
        prefs.putBoolean("ui.showTrayWizard", seed);
    }

    //Next time notifications are shown
    public static long getNextNotification() {
        // The -1 default marks that no notification is scheduled; hasNotificationSettings treats
        // any negative value as absent.
        return prefs.getLong("ui.nextNotification", -1);
    }

    public static void setNextNotification(long seed) {
        prefs.putLong("ui.nextNotification", seed);
    }

    //Frequency of notifications
    public static long getFrequencyNotification() {
        return prefs.getLong("ui.frequencyNotification", -1);
    }

    public static void setFrequencyNotification(long seed) {
        prefs.putLong("ui.frequencyNotification", seed);
    }

    //Title of current notification
    public static String getNotificationTitle() {
        // Returns null when no title was ever stored, while resetNotificationSettings stores "",
        // and hasNotificationSettings treats both as empty.
        return prefs.get("ui.notificationTitle", null);
    }

    public static void setNotificationTitle(String seed) {
        prefs.put("ui.notificationTitle", seed);
    }

    //Message of current notification
    public static String getNotificationMessage() {
        return prefs.get("ui.notificationMessage", null);
    }

    public static void setNotificationMessage(String seed) {
        prefs.put("ui.notificationMessage", seed);
    }

    /**
     * True if user has viewed a specific tutorial.
     */
    public static boolean getTutorialViewed(String key) {
        return getTutorialViewedInternal().contains(key);
    }

    public static void setTutorialViewed(String key) {
        // Read-modify-write of the whole stored set; adding a key that is already present leaves
        // the set as it was.
        HashSet<String> viewed = getTutorialViewedInternal();
        viewed.add(key);
        setTutorialViewedInternal(viewed);
    }

    private static HashSet<String> getTutorialViewedInternal() {
        byte[] bytes = prefs.getByteArray("ui.tutorialViewed", null);
        // The stored bytes are null when the key has never been written; a new empty HashSet is
        // passed along with them.
        return (HashSet<String>)AppUtil.deserialize(bytes, new HashSet<String>());
    }

    private static void setTutorialViewedInternal(HashSet<String> viewed) {
        byte[] bytes = AppUtil.serialize(viewed);
        // When serialization returns null nothing is written, so the key just added is not
        // persisted.
        if (bytes != null) {
            prefs.putByteArray("ui.tutorialViewed", bytes);
        }
    }

    /**
     * True if the wizard has been run for a given key.
     */
    public static boolean getWizardRun(String key) {
        return getWizardRunInternal().contains(key);
    }

    public static void setWizardRun(String key) {
        HashSet<String> viewed = getWizardRunInternal();
        viewed.add(key);
        setWizardRunInternal(viewed);

        //Remove the stored audio flag for this key
        MiscSettings.removeHasAudio(key);
    }

    private static HashSet<String> getWizardRunInternal() {
        byte[] bytes = prefs.getByteArray("ui.wizardRun", null);
        return (HashSet<String>)AppUtil.deserialize(bytes, new HashSet<String>());
    }

    private static void setWizardRunInternal(HashSet<String> run) {
        byte[] bytes = AppUtil.serialize(run);
        if (bytes != null) {
            prefs.putByteArray("ui.wizardRun", bytes);
        }
    }

    /**
     * True if user has seen the media mover window for a given folder.
     */
    public static boolean getMediaMoverRun(String key) {
        return getMediaMoverRunInternal().contains(key);
    }

    public static void setMediaMoverRun(String key) {
        HashSet<String> run = getMediaMoverRunInternal();
        run.add(key);
        setMediaMoverRunInternal(run);
    }

    private static HashSet<String> getMediaMoverRunInternal() {
        byte[] bytes = prefs.getByteArray("ui.mediaMoverRun", null);
        return (HashSet<String>)AppUtil.deserialize(bytes, new HashSet<String>());
    }

    private static void setMediaMoverRunInternal(HashSet<String> run) {
        byte[] bytes = AppUtil.serialize(run);
        if (bytes != null) {
            prefs.putByteArray("ui.mediaMoverRun", bytes);
        }
    }
    /**
     * True if user has opted out of seeing these dialogs.
     */
    public static boolean getDontBother(NotificationType key) {
        // The key is built from the enum constant's name, for example "ui.X.dontBother" for a
        // constant named X, so renaming a constant makes any stored opt-out unreachable.
        return prefs.getBoolean("ui." + key.name() + ".dontBother", false);
    }

    public static void setDontBother(NotificationType key, boolean seed) {
        prefs.putBoolean("ui." + key.name() + ".dontBother", seed);
    }

    /**
     * True only the first time this is called; the flag is cleared afterwards.
     */
    public static boolean getFirstPopupClose() {
        // The default of true makes the very first call return true and store false; every later
        // call returns false, and the store is written only on that first call.
        boolean was = prefs.getBoolean("ui.firstPopupClose", true);
        if (was) {
            prefs.putBoolean("ui.firstPopupClose", false);
        }
        return was;
    }

    /**
     * True if a desktop alias should be created.
     */
    public static boolean getCreateDesktopAlias() {
        return prefs.getBoolean("ui.createDesktopAlias", true);
    }

    public static void setCreateDesktopAlias(boolean seed) {
        prefs.putBoolean("ui.createDesktopAlias", seed);
    }

    /**
     * Get, set whether the first-time upload notification has been shown
     */
    public static boolean getFirstUploadNotificationShown() {
        return prefs.getBoolean("ui.firstUploadNotificationShown", false);
    }

    public static void setFirstUploadNotificationShown() {
        // Takes no argument and can only store true; no method here clears the flag again.
        prefs.putBoolean("ui.firstUploadNotificationShown", true);
    }

    /**
     * Get, set whether the first-time "upload just finished" is shown
     */
    public static boolean getFirstUploadFinishedNotificationShown() {
        return prefs.getBoolean("ui.firstUploadFinishedNotificationShown", false);
    }

    public static void setFirstUploadFinishedNotificationShown() {
        prefs.putBoolean("ui.firstUploadFinishedNotificationShown", true);
    }

    public static void setLanguage(String seed) {
        prefs.put("ui.language", seed);
    }

    public static String getLanguage() {
        // Returns null when no language has been stored.
        return prefs.get("ui.language", null);
    }

    public static boolean shouldUseBlackIcon() {
        // The key sits under "ui.mac.", as does the show-in-dock key below, and defaults to false.
        return prefs.getBoolean("ui.mac.blackIcon", false);
    }

    public static void setUseBlackIcon(boolean useBlack) {
        prefs.putBoolean("ui.mac.blackIcon", useBlack);
    }

    public static boolean shouldShowInDock() {
        return prefs.getBoolean("ui.mac.showInDock", false);
    }

    public static void setShowInDock(boolean showInDock) {
        prefs.putBoolean("ui.mac.showInDock", showInDock);
    }
}
