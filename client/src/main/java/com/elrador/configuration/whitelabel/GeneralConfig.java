package com.elrador.configuration.whitelabel;

public class GeneralConfig {
    public static String getFlavor() {
        return "hp";
    }

    public static String getInternalFlavor() {
        return "HP";
    }

    public static String getBrandName() {
        return "Sample Storage";
    }

    public static String getServer() {
        return "storage.example";
    }

    public static String getCompany() {
        return "Example Corp.";
    }

    //Tray icon information
    public static String getTrayIcon() {
        return "icon_status.png";
    }
    public static String getTrayIconLarge() {
        return "icon_status_large.png";
    }

    //Initial drive space in bytes (100 GB)
    public static long getDriveSpace() {
        // 100 GB is 100 × 1024³ = 107374182400 bytes.
        return 107374182400L;
    }

    /**
     * Whether the wizard is shown on startup.
     */
    public static boolean getShowWizardOnStartup() {
        return false;
    }

    /**
     * Whether the wizard is shown on open.
     */
    public static boolean getShowWizardOnOpen() {
        return false;
    }

    //Display wizard on tray
    public static boolean getShowTrayWizard() {
        return false;
    }
}
