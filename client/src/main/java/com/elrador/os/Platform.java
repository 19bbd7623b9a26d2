/*
 * Tells the operating system apart by the prefix of the lower-cased os.name property, read once at
 * class load; the Mac check also reads os.version.
 */
package com.elrador.os;

import java.util.Locale;

/**
 * The operating system the program runs on.
 */
public class Platform {
    /**
     * The English locale keeps lower-casing, and so the prefix checks, the same under any default
     * locale.
     */
    private static final String OS = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);

    public static boolean isWindows() {
        return OS.startsWith("windows");
    }

    public static boolean isMacOS() {
        return OS.startsWith("mac");
    }

    public static boolean isLinux() {
        return OS.startsWith("linux");
    }

    /**
     * A Mac OS older than 10.6.
     */
    public static boolean isMacNonSnowLeopard() {
        if (!isMacOS()) {
            return false;
        }
        String[] parts = System.getProperty("os.version").split("\\.");
        // "10.5.8" splits into 10, 5 and 8, so true; "10.6" gives false.
        return parts.length > 1 && parts[0].equals("10") && Integer.parseInt(parts[1]) < 6;
    }
}
