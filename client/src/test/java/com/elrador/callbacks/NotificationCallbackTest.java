/*
 * Checks that notification callbacks survive a round trip through their local URL. rebuild decodes
 * the URL's query with Jetty's UrlEncoded into a plain map. It then passes that map, with the type
 * named by callbackType, to NotificationCallback.getCallback. The tests compare the result with
 * the original by URL, class or fields. The reveal-file test needs a started database, because its
 * URL carries the remote id of a saved row. It shuts the database down and clears the service
 * cache even when an assertion fails.
 */
package com.elrador.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.mortbay.util.MultiMap;
import org.mortbay.util.UrlEncoded;

/**
 * A notification's click carried as a local URL and rebuilt from its parameters the way
 * InfoServlet does (Jetty decodes the query; getCallback builds the callback of callbackType).
 */
public class NotificationCallbackTest {

    /**
     * The path and action are asserted before rebuilding, so a callback that builds its URL
     * wrongly fails here rather than somewhere inside getCallback.
     */
    private static NotificationCallback rebuild(NotificationCallback callback) throws Exception {
        URL url = new URL(callback.getUrl());
        assertEquals("/actions/", url.getPath());
        MultiMap decoded = new MultiMap();
        // Decoding as UTF-8 undoes the percent-encoding of the query, so quotes, ampersands, plus
        // signs and non-ASCII letters in values come back as they were written.
        UrlEncoded.decodeTo(url.getQuery(), decoded, "UTF-8");
        Map<String, String> params = new HashMap<String, String>();
        // getString gives one string for each key, so the map holds a single value per parameter,
        // the shape getCallback is handed.
        for (Object key : decoded.keySet()) {
            params.put((String) key, decoded.getString(key));
        }
        assertEquals("notificationCallback", params.get("action"));
        return NotificationCallback.getCallback(
                NotificationCallback.CallbackType.getCallback(Integer.parseInt(params.get("callbackType"))), params);
    }

    @Test
    public void callbacksWithParametersComeBackTheSameThroughTheirUrl() throws Exception {
        // The description mixes quotes, an ampersand, a percent sign, an equals sign, a plus sign
        // and a non-ASCII letter, and the icon name has a space; each must be escaped in the URL
        // and decoded back unchanged.
        ActivityCallback activity = new ActivityCallback("share", 42, "Ann shared \"Q&A 100%\" = Työ+", "share icon.png");
        ActivityCallback activityBack = (ActivityCallback) rebuild(activity);
        assertEquals(activity.getDescription(), activityBack.getDescription());
        assertEquals(activity.getIcon(), activityBack.getIcon());
        assertEquals(activity.getUrl(), activityBack.getUrl());

        OpenWebPageCallback page = new OpenWebPageCallback();
        // The launch URL has its own query and fragment, so its ?, & and # must be encoded inside
        // the callback's URL or they would split the outer query.
        page.setLaunchUrl("http://127.0.0.1:9/upgrade?plan=a&ref=tray#top");
        assertEquals(page.getUrl(), rebuild(page).getUrl());
        assertTrue(rebuild(page) instanceof OpenWebPageCallback);
    }

    @Test
    public void callbacksWithoutParametersKeepTheirTypeAndAnUnknownTypeGivesNone() throws Exception {
        NotificationCallback[] plain = { new OpenWizardCallback(), new OpenZDriveCallback(),
                new OpenConsolePageCallback(), new OpenStatusPageCallback() };
        for (NotificationCallback callback : plain) {
            assertEquals(callback.getClass(), rebuild(callback).getClass());
        }
        // Asks for a type number one past the count of types, which matches none and gives null; a
        // null type also gives no callback.
        assertNull(NotificationCallback.CallbackType.getCallback(NotificationCallback.CallbackType.values().length));
        assertNull(NotificationCallback.getCallback(null, new HashMap<String, String>()));
    }

    @Test
    public void aRevealFileCallbackFindsItsFileAgainByRemoteId() throws Exception {
        RemoteFileService rfService = RemoteFileService.getService();
        // Clearing before startup means the root and the file below are made in an empty database.
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        rfService.resetCache();
        try {
            RemoteFile root = rfService.getRemoteRoot();
            root.setIsWritable(true);
            assertTrue(root.save());
            RemoteFile file = rfService.getByPath("/report.pdf", true);
            // This remote id is what the reveal URL must carry as fileID, checked just below.
            file.setRemoteId(555);
            assertTrue(file.save());

            RevealFileCallback reveal = new RevealFileCallback(file);
            assertTrue(reveal.getUrl(), reveal.getUrl().endsWith("&fileID=555"));
            NotificationCallback back = rebuild(reveal);
            assertEquals(reveal.getUrl(), back.getUrl());
        } finally {
            DBServer.getInstance().shutdown();
            rfService.resetCache();
        }
    }
}
