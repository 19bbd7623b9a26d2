package com.elrador.remote;

import com.elrador.app.Application;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.exceptions.ServerOfflineException;
import com.elrador.util.APIHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The signed-in account and its session token, which signs the requests to the server. The
 * account and token are kept in UserSettings, so a later start is still signed in. One instance
 * per server domain.
 */
public class Authentication implements StartupComponent {
    private static Log log = LogFactory.getLog(Authentication.class);
    protected static I18n i18n = I18nFactory.getI18n(Authentication.class, "com.elrador.i18n.Messages");

    /**
     * One instance per domain, created on demand. All access goes through the synchronized
     * getAuthentication.
     */
    private static final Map<String, Authentication> instances = new HashMap<String, Authentication>();

    /**
     * Set once startup() has run: from then on a sign-in announces itself with AUTHENTICATED.
     * Before that the additional components are still to start, and start signed in anyway.
     */
    private static boolean started = false;

    /**
     * The server host (with port, if any) the requests go to.
     */
    public String domain;

    /**
     * Private, so instances come only from getAuthentication.
     */
    private Authentication(String domain) {
        this.domain = domain;
    }

    /**
     * Synchronized on the class, so two threads asking for the same domain always get the same
     * instance.
     */
    public static synchronized Authentication getAuthentication(String domain) {
        Authentication auth = instances.get(domain);
        if (auth == null) {
            auth = new Authentication(domain);
            instances.put(domain, auth);
        }
        return auth;
    }

    /**
     * Follows the current domain, so a domain change gives a different instance. Every instance
     * reads the same stored token from UserSettings.
     */
    public static Authentication getInstance() {
        return getAuthentication(AppSettings.getCurrentDomain());
    }

    /**
     * Picks up the stored account. No event: the components starting now start signed in.
     */
    public void startup() {
        // started is static, so the first startup of any instance turns on the AUTHENTICATED event
        // for all of them.
        started = true;
        if (isAuthenticated()) {
            log.info("Signed in as " + UserSettings.getEmail());
        } else {
            log.info("No account signed in");
        }
    }

    public boolean isAuthenticated() {
        // Signed in means a non-empty stored token. The stored email is not checked.
        return UserSettings.getToken().length() > 0;
    }

    /**
     * Signs in: on success the account and its token are stored, and AUTHENTICATED is sent when
     * this signed the program in after start-up. A refusal throws with a message for the user.
     */
    public void login(String email, String password) throws RemoteServerException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        params.put("password", password);

        // The request goes through ServerAPI, whose URL comes from its own Authentication rather
        // than from this instance's domain. No token is added to these parameters.
        ServerAPI api = ServerAPI.getInstance();
        HttpResponse response = null;
        Map<String, Object> answer;

        // The outer finally returns the pooled connection on every exit, including the status
        // throws below. response is still null if the request itself failed.
        try {
            try {
                // The POST has no entity yet, so the email and password go into a form body rather
                // than the URL.
                response = api.executeRequest(new HttpPost(), "login", params);
            } catch (IOException e) {
                log.error("Could not reach the server to sign in", e);
                throw new ServerOfflineException(i18n.tr(
                        "Could not connect to {0} server, please make sure you are connected to the internet",
                        GeneralConfig.getBrandName()));
            }

            int status = response.getStatusLine().getStatusCode();
            // 403 is checked before the generic non-200 case, so a refused password gets its own
            // message.
            if (status == 403) {
                throw new RemoteServerException(i18n.tr(
                        "Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}.",
                        "support@service.example"));
            }
            if (status != 200) {
                log.error("Sign-in answered with status " + status);
                throw new RemoteServerException(i18n.tr("Cannot connect to server."));
            }

            try {
                answer = APIHelper.getResponseMap(response.getEntity().getContent());
            } catch (IOException e) {
                log.error("Could not read the sign-in answer", e);
                throw new RemoteServerException(i18n.tr("Cannot connect to server."));
            }
        } finally {
            api.finishResponse(response);
        }

        // A 200 reply without a token counts as a failure, and nothing is stored.
        String token = APIHelper.getValue(answer, "token", "");
        if (token.length() == 0) {
            log.error("Sign-in answer holds no token: " + answer.keySet());
            throw new RemoteServerException(i18n.tr("Cannot connect to server."));
        }

        // This is read before the new token is stored. Read afterwards it would always be true,
        // and the event would never be sent. Signing in again while already signed in sends no
        // event.
        boolean wasAuthenticated = isAuthenticated();
        // The email the server returns wins, and the typed email is only the fallback.
        UserSettings.setEmail(APIHelper.getValue(answer, "email", email));
        UserSettings.setUsername(APIHelper.getValue(answer, "username", ""));
        UserSettings.setToken(token);
        UserSettings.save();
        log.info("Signed in as " + UserSettings.getEmail());

        if (!wasAuthenticated && started) {
            dispatch(Application.Event.AUTHENTICATED);
        }
    }

    private void dispatch(Application.Event event) {
        // Before the application exists, the event is dropped.
        if (Application.getInstance() != null) {
            Application.getInstance().dispatchEvent(event);
        }
    }

    /**
     * Adds the session token, when signed in.
     */
    public void addSignature(Map<String, Object> map) {
        String token = UserSettings.getToken();
        // When signed out, the map is left unchanged and the request goes unsigned.
        if (token.length() > 0) {
            map.put(APIHelper.SIGNATURE, token);
        }
    }

    /**
     * Adds this installation's id.
     */
    public void addUUID(Map<String, Object> map) {
        map.put("uuid", UserSettings.getUUID());
    }

    public URL getAPIURL(String method) throws RemoteServerException {
        return getAPIURL(method, null);
    }

    /**
     * http[s]://host/api/method; plain http in debug mode. A null host means this domain.
     */
    public URL getAPIURL(String method, String host) throws RemoteServerException {
        String scheme = AppSettings.isDebugMode() ? "http" : "https";
        String url = scheme + "://" + (host == null ? domain : host) + "/api/" + method;
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new RemoteServerException("Bad server address " + url + ": " + e.getMessage());
        }
    }
}
