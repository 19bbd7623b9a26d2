package com.elrador.configuration;

import java.util.UUID;

/**
 * The signed-in account.
 */
public class UserSettings extends Settings {
    public static String getEmail() {
        return prefs.get("user.email", "");
    }

    public static void setEmail(String email) {
        prefs.put("user.email", email);
    }

    public static String getUsername() {
        return prefs.get("user.username", "");
    }

    public static void setUsername(String username) {
        prefs.put("user.username", username);
    }

    /**
     * The session token the server gave at sign-in; "" when signed out.
     */
    public static String getToken() {
        return prefs.get("user.token", "");
    }

    /**
     * The token is kept in the preferences as given; signing out stores "".
     */
    public static void setToken(String token) {
        prefs.put("user.token", token);
    }

    /**
     * An id for this installation, made on first use and kept from then on.
     */
    public static synchronized String getUUID() {
        // Synchronized so that two threads reading it first don't each make and store a different
        // id.
        String uuid = prefs.get("uuid", "");
        // An empty stored value counts as no id yet.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            prefs.put("uuid", uuid);
            // Written out right away rather than at save(), so the next run gets the same id.
            flush();
        }
        return uuid;
    }

    public static void save() {
        flush();
    }
}
