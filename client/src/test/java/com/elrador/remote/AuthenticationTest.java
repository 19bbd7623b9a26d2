/*
 * Runs one in-process StorageServer for the whole class, points the client at it through
 * AppSettings' debug host, and resets ServerAPI before fetching the shared instances. The tests
 * share the Authentication and ServerAPI singletons and the program's saved user settings, so each
 * test sets up the token it needs itself. stopServer clears the token and restores the email saved
 * before the class ran. The static upload helper is also used by ConflictTest and
 * MetadataChunkTest to put files on the server the way a signed-in client does.
 */
package com.elrador.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrador.app.component.ThirdParty;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.UISettings;
import com.elrador.configuration.UserSettings;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.util.APIHelper;
import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import storageserver.StorageServer;

/**
 * Signing in against the stand-in server, and requests as ServerAPI sends them.
 */
public class AuthenticationTest {
    private static final String EMAIL = "user@example.com";
    private static final String PASSWORD = "secret";

    private static File dir;
    private static StorageServer server;
    private static String emailBefore;
    private static Authentication auth;
    private static ServerAPI api;

    @BeforeClass
    public static void startServer() throws Exception {
        dir = Files.createTempDirectory("auth").toFile();
        // The map holds the one account the server accepts, EMAIL with PASSWORD; the port is not
        // fixed but read back with getPort.
        server = StorageServer.start(0, new File(dir, "server"), Map.of(EMAIL, PASSWORD));
        AppSettings.setDebugHost("127.0.0.1:" + server.getPort());
        // reset runs after setDebugHost and before getInstance, so the instance fetched next is
        // made after the host has changed.
        ServerAPI.reset();
        api = ServerAPI.getInstance();
        auth = Authentication.getInstance();
        // The email is saved here because the tests run against the program's real user settings,
        // and stopServer writes it back.
        emailBefore = UserSettings.getEmail();
    }

    @AfterClass
    public static void stopServer() {
        // Clearing and saving the token leaves the settings signed out for later test classes.
        UserSettings.setToken("");
        UserSettings.setEmail(emailBefore);
        UserSettings.save();
        ServerAPI.reset();
        server.stop();
        FileUtility.delete(dir);
    }

    @Test
    public void refusedPasswordTellsTheUserAndStaysSignedOut() {
        // An empty token starts this test signed out, whatever order JUnit runs the tests in.
        UserSettings.setToken("");
        try {
            auth.login(EMAIL, "wrong");
            fail("signed in with a wrong password");
        } catch (RemoteServerException e) {
            // Only the start of the message is checked, so any text after it may vary.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Authentication failed.  Please check your email and password"));
        }
        assertFalse(auth.isAuthenticated());
        Map<String, Object> params = new HashMap<String, Object>();
        auth.addSignature(params);
        // Signed out, addSignature leaves the map empty, so requests carry no signature at all.
        assertTrue(params.isEmpty());
    }

    @Test
    public void signInStoresTheTokenThatSignsRequests() throws Exception {
        auth.login(EMAIL, PASSWORD);
        assertTrue(auth.isAuthenticated());
        Map<String, Object> signed = new HashMap<String, Object>();
        auth.addSignature(signed);
        assertNotNull(signed.get(APIHelper.SIGNATURE));

        // numbers come back as Long, which Quota casts them to
        assertEquals(StorageServer.DEFAULT_STORAGE_LIMIT, api.getQuota().get("storage_limit"));
    }

    @Test
    public void anInstallNotSignedInGetsTheUpsellSettingsAndSchedulesThePopup() {
        // Signed out on purpose: the upsell settings are fetched for an install that is not signed
        // in.
        UserSettings.setToken("");
        server.upsellTitle = "More space";
        server.upsellMessage = "Sign up";
        server.upsellFrequency = 60;
        assertTrue(ThirdParty.getInstance().getUpsellNotificationParameters());
        assertEquals("More space", UISettings.getNotificationTitle());
        assertEquals("Sign up", UISettings.getNotificationMessage());
        // The next popup must be more than 50000 ms after now, so it is scheduled for later rather
        // than due at once.
        assertTrue(UISettings.getNextNotification() > System.currentTimeMillis() + 50000);
    }

    @Test
    public void listParametersAreSentOncePerValueInTheBodyAndInTheQuery() throws Exception {
        auth.login(EMAIL, PASSWORD);
        // a holds the 10 bytes "0123456789" and b the 6 bytes "abcdef"; the ids come from the
        // server's record of each upload.
        Object a = upload(dir, "/a.txt", "0123456789").get("id");
        Object b = upload(dir, "/b.txt", "abcdef").get("id");

        // download_multi: the ranges of several files, in the order of the lists
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", List.of(a, b));
        params.put("offsets", List.of(2L, 0L));
        // Worked example: a from offset 2 for 3 bytes gives "234", and b from offset 0 for 2 bytes
        // gives "ab". The answer holds them back to back in list order: "234ab".
        params.put("sizes", List.of(3L, 2L));
        // The signature is added once before the loop, and the same map is sent with both
        // requests.
        auth.addSignature(params);
        // POST carries the parameters in the body and GET in the query. Both must send each list
        // element as its own value to get the same answer.
        for (HttpRequestBase request : List.of(new HttpPost(), new HttpGet())) {
            HttpResponse response = api.executeRequest(request, "download_multi", params);
            assertEquals(200, response.getStatusLine().getStatusCode());
            assertEquals("234ab", EntityUtils.toString(response.getEntity()));
        }
    }

    /**
     * Uploads as putFile does, signed in: the parameters in the query, the content as a multipart
     * body. Returns the server's record of the file.
     */
    static Map<String, Object> upload(File dir, String path, String content) throws Exception {
        // Every call rewrites the same scratch file "upload" in dir, so uploads must not run at
        // the same time.
        File file = new File(dir, "upload");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        HttpPost post = new HttpPost();
        MultipartEntity body = new MultipartEntity();
        body.addPart("file", new FileBody(file));
        post.setEntity(body);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("path", path);
        // Offset 0 with complete true sends the whole content in one piece.
        params.put("offset", 0);
        params.put("complete", true);
        // Signs with whatever token the shared Authentication holds, so callers must be signed in
        // first.
        Authentication.getInstance().addSignature(params);
        HttpResponse response = ServerAPI.getInstance().executeRequest(post, "update_file", params);
        assertEquals(200, response.getStatusLine().getStatusCode());
        // The file_info map carries the id, digest and content_last_mod that callers copy into
        // their file rows.
        return APIHelper.getMap(APIHelper.getResponseMap(response.getEntity().getContent()), "file_info", null);
    }
}
