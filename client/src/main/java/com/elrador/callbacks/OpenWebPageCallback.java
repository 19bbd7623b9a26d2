package com.elrador.callbacks;

import java.util.Map;

import org.eclipse.swt.program.Program;

/**
 * Notification that opens a web page in the browser.
 */
public class OpenWebPageCallback extends NotificationCallback {

    private static final long serialVersionUID = -1786290377345166598L;

    private String launchUrl;

    /**
     * For callers that give the page later through setLaunchUrl.
     */
    public OpenWebPageCallback() {
    }

    protected OpenWebPageCallback(Map<String, String> params) {
        // A missing "url" parameter leaves launchUrl null. safeRun then does nothing, and getUrl
        // adds no parameter.
        setLaunchUrl(params.get("url"));
    }

    public void setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.OpenWebPage;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getUrl() {
        // A null launchUrl adds nothing to the URL.
        return baseUrl() + urlParameter("url", launchUrl);
    }

    /**
     * Runs on the UI thread, as every SWT launch needs the Display.
     */
    @Override
    public void safeRun() {
        if (launchUrl != null) {
            Program.launch(launchUrl);
        }
    }
}
