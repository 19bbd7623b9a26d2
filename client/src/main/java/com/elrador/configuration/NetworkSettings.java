package com.elrador.configuration;

/**
 * How the program reaches the server: directly, through the system's proxy, or through a proxy
 * the user set.
 */
public class NetworkSettings extends Settings {
    public enum ProxySetting {
        None,
        Automatic,
        Manual
    }

    public static ProxySetting getProxySetting() {
        // Stored as the constant's name. Any other stored text makes valueOf throw
        // IllegalArgumentException.
        return ProxySetting.valueOf(prefs.get("network.proxySetting", ProxySetting.Automatic.name()));
    }

    public static String getProxyHost() {
        return prefs.get("network.proxyHost", "");
    }

    public static int getProxyPort() {
        // 8080 when no port is stored.
        return prefs.getInt("network.proxyPort", 8080);
    }

    public static String getUsername() {
        return prefs.get("network.username", "");
    }

    public static String getPassword() {
        return prefs.get("network.password", "");
    }
}
