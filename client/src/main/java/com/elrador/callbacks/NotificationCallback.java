package com.elrador.callbacks;

import com.elrador.configuration.AppSettings;
import com.elrador.util.SafeRunnable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * What clicking a notification does. It is kept (serialized) with the notification's history
 * row, and can be carried as a URL of the local MainServer, whose InfoServlet rebuilds it from
 * the URL's parameters with getCallback.
 */
public abstract class NotificationCallback extends SafeRunnable implements Serializable {

    /**
     * Fixed, so history rows serialized earlier still load after compatible changes to the class.
     */
    private static final long serialVersionUID = 4172608935514211843L;

    public abstract CallbackType getCallbackType();

    public abstract String getDescription();

    /**
     * The local URL that runs this callback.
     */
    public abstract String getUrl();

    protected String baseUrl() {
        // The host is always 127.0.0.1. Without a stored "http" port, getServerPort gives -1, and
        // the URL carries port -1.
        return "http://127.0.0.1:" + AppSettings.getServerPort("http")
                + "/actions/?action=notificationCallback&callbackType=" + getCallbackType().getValue();
    }

    /**
     * "&key=value" with the value URL-encoded; nothing for a null value.
     */
    protected String urlParameter(String key, String value) {
        if (value == null) {
            return "";
        }
        try {
            // Every Java runtime supports UTF-8, so the catch below is not reached in practice.
            return "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected String urlParameter(String key, int value) {
        // E.g. ("fileID", 42) gives "&fileID=42".
        return urlParameter(key, String.valueOf(value));
    }

    protected String urlParameter(String key, long value) {
        return urlParameter(key, String.valueOf(value));
    }

    /**
     * The callback of the given type built from URL parameters; null for no type.
     */
    public static NotificationCallback getCallback(CallbackType type, Map<String, String> params) {
        // Null comes, for example, from CallbackType.getCallback for a value this client doesn't
        // know.
        if (type == null) {
            return null;
        }
        // A type without a case here gives null, so InfoServlet cannot rebuild it from its URL.
        switch (type) {
            case Activity:
                return new ActivityCallback(params);
            case OpenWizard:
                return new OpenWizardCallback();
            case RevealFile:
                return new RevealFileCallback(params);
            case OpenZDrive:
                return new OpenZDriveCallback();
            case OpenConsolePage:
                return new OpenConsolePageCallback();
            case OpenStatusPage:
                return new OpenStatusPageCallback();
            case OpenWebPage:
                return new OpenWebPageCallback(params);
            default:
                return null;
        }
    }

    /**
     * One type per callback class; the value is what the URL carries.
     */
    public static enum CallbackType {
        /**
         * The URL carries the ordinal, so reordering changes the meaning of URLs already made. New
         * types go at the end only.
         */
        Activity,
        OpenWizard,
        RevealFile,
        OpenZDrive,
        OpenConsolePage,
        OpenStatusPage,
        OpenWebPage;

        public int getValue() {
            return ordinal();
        }

        /**
         * The type with this value, or null.
         */
        public static CallbackType getCallback(int value) {
            // E.g. -1 or 7 gives null.
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
