package com.elrador.configuration;

/**
 * The signed-in account.
 */
public class UserSettings extends Settings {
    public static String getEmail() {
        return prefs.get("user.email", "");
    }

    public static String getUsername() {
        return prefs.get("user.username", "");
    }
}
