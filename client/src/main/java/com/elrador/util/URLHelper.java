package com.elrador.util;

import com.elrador.configuration.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.eclipse.swt.program.Program;

/**
 * Pages of the service's web site.
 */
public class URLHelper {
    /**
     * The address of a page of the web site, reached through its sign-in page so that the browser
     * signs in first. Debug mode talks plain http, as the API calls do.
     */
    public static String getPageWithLogin(String path) {
        String scheme = AppSettings.isDebugMode() ? "http" : "https";
        try {
            // The path is encoded whole: "/account/usage" becomes "%2Faccount%2Fusage".
            return scheme + "://" + AppSettings.getCurrentDomain() + "/login?next=" + URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the page in the browser. Needs the UI's Display, as every SWT launch does.
     */
    public static void launchPageWithLogin(String path) {
        Program.launch(getPageWithLogin(path));
    }
}
