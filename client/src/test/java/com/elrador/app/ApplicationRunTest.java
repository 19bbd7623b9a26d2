/*
 * Runs the program end to end as a separate JVM against a StorageServer that holds three uploaded
 * files, and checks it through its local control server and its files on disk.
 * startServerAndProgram seeds the server and starts the process. The lettered tests then build on
 * one another in name order: sign-in and listing, download into the drive folder, upload from a
 * linked folder, and last a stop on TERM after which the database is read. control, waitForAnswer
 * and waitFor poll until the program answers, and fail early if its process has died.
 */
package com.elrador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.db.SQLConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.elrador.util.APIHelper;

import storageserver.StorageServer;

/**
 * The program as a user runs it: started as its own process with /debug and /u /p against the
 * stand-in storage server, then stopped with TERM. The tests run in name order on one run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationRunTest {
    private static final String EMAIL = "user@example.com";
    private static final String PASSWORD = "secret";
    private static final String CONTENT = "hello from the server";

    /**
     * Shared by all tests: set once in startServerAndProgram and read by the helpers.
     */
    private static File dir;
    private static File home;
    private static StorageServer server;
    private static Process app;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        // Holds the program's home, the server's storage, the scratch file for uploads and
        // app.log.
        dir = Files.createTempDirectory("apprun").toFile();
        home = new File(dir, "home");
        // Only EMAIL with PASSWORD can sign in; every request URL takes its port from
        // server.getPort().
        server = StorageServer.start(0, new File(dir, "server"), Collections.singletonMap(EMAIL, PASSWORD));
        uploadToServer("/Docs/a.txt", CONTENT);
        // music files: one opening with an ID3v2 tag of 5 bytes after its 10-byte header, one without
        uploadToServer("/Music/tagged.mp3", "ID3\3\0\0\0\0\0\5TAGS!audio");
        uploadToServer("/Music/plain.mp3", "audio");

        // The child JVM gets the test's classpath, and user.home and the preferences root point
        // into the temp folder, so the program's settings, database and drive folder land there;
        // its stdout and stderr both go to app.log.
        app = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home,
                "-cp", System.getProperty("java.class.path"), Application.class.getName(),
                "/debug", "127.0.0.1:" + server.getPort(), "/u", EMAIL, "/p", PASSWORD)
                .redirectErrorStream(true).redirectOutput(new File(dir, "app.log")).start();
    }

    @AfterClass
    public static void stop() throws Exception {
        // The forced stop covers runs in which d_ did not stop the program; waitFor lets it exit
        // before the server goes away.
        app.destroyForcibly().waitFor();
        server.stop();
    }

    @Test
    public void a_signsInAndPullsTheRemoteTree() throws Exception {
        // Polls until the program reports exactly the signed-in address.
        waitForAnswer("getUserEmail", null, EMAIL);
        // the stand-in's quota and the file's row come from the first get_changed page
        waitForAnswer("getStorageLimit", null, "2147483648");
        // Any non-empty answer for this path shows the program now knows the file.
        waitFor(() -> nonEmpty(control("isDeflated", "/Docs/a.txt")));
    }

    @Test
    public void b_downloadsAFileIntoTheCacheReachableThroughTheDrive() throws Exception {
        // The drive folder is named after the brand and sits directly under home.
        File inDrive = new File(new File(home, GeneralConfig.getBrandName()), "Docs/a.txt");
        // Returns the content as soon as the file can be read through the drive path.
        assertEquals(CONTENT, waitFor(() -> inDrive.exists() ? read(inDrive.toPath()) : null));
        waitForAnswer("isDeflated", "/Docs/a.txt", "false");
    }

    @Test
    public void c_uploadsAFilePutIntoALinkedFolder() throws Exception {
        File folder = new File(home, "Work");
        folder.mkdirs();
        // as the shell extension does: ask for the menu of the folder, then run its link item
        String menu = control("menuItems", folder.getPath());
        // Pulls out the numeric id of the menu item whose title begins with "Link folder to"; the
        // assertion shows the whole menu if none is found.
        Matcher link = Pattern.compile("\"id\":(\\d+),\"title\":\"Link folder to").matcher(menu);
        assertTrue(menu, link.find());
        control("executeAction&data=" + link.group(1), folder.getPath());
        // getZumoPath gives a path starting with "/" only once the folder is linked; "linked" is
        // just a non-null value that ends the wait.
        waitFor(() -> control("getZumoPath", folder.getPath()).startsWith("/") ? "linked" : null);

        Files.write(new File(folder, "later.txt").toPath(), "written locally".getBytes(StandardCharsets.UTF_8));
        assertEquals("written locally", waitFor(() -> {
            // The server's storage folder is walked again on each poll; Path.endsWith compares the
            // last two name elements.
            try (Stream<Path> files = Files.walk(new File(dir, "server").toPath())) {
                Optional<Path> uploaded = files.filter(p -> p.endsWith("Work/later.txt")).findFirst();
                return uploaded.isPresent() ? read(uploaded.get()) : null;
            }
        }));
    }

    @Test
    public void d_stopsOnTermWithTheDatabaseAtTheLatestVersion() throws Exception {
        // destroy asks the process to stop, as TERM does, and its exit code must then be 0.
        app.destroy();
        assertEquals(0, app.waitFor());
        // the drive link is gone with the program
        assertFalse(Files.exists(new File(home, GeneralConfig.getBrandName()).toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS));
        File db;
        try (Stream<Path> files = Files.walk(home.toPath())) {
            // The HSQLDB file database is found by its .properties file inside a folder named db;
            // get() fails the test if there is none.
            db = files.filter(p -> p.getParent().endsWith("db") && p.toString().endsWith(".properties")).findFirst().get().toFile();
        }
        Class.forName("org.hsqldb.jdbcDriver");
        // An HSQLDB file URL names the database without an extension, so .properties is cut off.
        String url = "jdbc:hsqldb:file:" + db.getPath().replaceAll("\\.properties$", "");
        try (Connection c = DriverManager.getConnection(url, "sa", "");
                ResultSet rs = c.createStatement().executeQuery("SELECT version FROM Version")) {
            assertTrue(rs.next());
            assertEquals(SQLConstants.LATEST_VERSION, rs.getInt(1));
            // get_changed listed the tag's range of the tagged file only, and it was fetched
            ResultSet chunks = c.createStatement().executeQuery("SELECT r.name, c.positionStart, c.positionEnd, c.acquired"
                    + " FROM Chunk c JOIN RemoteFile r ON r.id = c.fileId");
            assertTrue(chunks.next());
            // The 10-byte header plus the 5-byte tag gives the range 0 to 15, and acquired true
            // means the range was fetched.
            assertEquals("tagged.mp3 0 15 true", chunks.getString(1) + " " + chunks.getLong(2) + " " + chunks.getLong(3)
                    + " " + chunks.getBoolean(4));
            assertFalse(chunks.next());
            // SHUTDOWN makes HSQLDB close the database and release its files.
            c.createStatement().execute("SHUTDOWN");
        }
    }

    private static void uploadToServer(String path, String content) throws Exception {
        File file = new File(dir, "upload");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // Each upload signs in again and takes a fresh token from the login answer.
        String token = (String) post("login?email=" + EMAIL + "&password=" + PASSWORD, null).get("token");
        MultipartEntity body = new MultipartEntity();
        body.addPart("file", new FileBody(file));
        // %032x keeps leading zeros, so the MD5 is always 32 hex digits.
        String digest = String.format("%032x", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
        post("update_file?token=" + token + "&path=" + path + "&offset=0&complete=true&size=" + file.length()
                + "&digest=" + digest, body);
    }

    private static Map<String, Object> post(String query, MultipartEntity body) throws IOException {
        HttpPost post = new HttpPost("http://127.0.0.1:" + server.getPort() + "/api/" + query);
        post.setEntity(body);
        HttpResponse response = new DefaultHttpClient().execute(post);
        // Any status other than 200 fails the test before the body is parsed.
        assertEquals(200, response.getStatusLine().getStatusCode());
        return APIHelper.getResponseMap(response.getEntity().getContent());
    }

    /**
     * Asks the program's local control server (InfoServlet), at the port it publishes.
     */
    private static String control(String action, String path) throws IOException {
        // The program publishes its port in a file named port, searched for at most two levels
        // under home.
        Optional<Path> portFile = Optional.empty();
        // Files.walk throws if home does not exist yet, as before the program has created it.
        if (home.exists()) try (Stream<Path> files = Files.walk(home.toPath(), 2)) {
            portFile = files.filter(p -> p.getFileName().toString().equals("port")).findFirst();
        }
        if (!portFile.isPresent()) {
            // An empty answer, here or after a failed request, is what the polling helpers treat
            // as not ready yet.
            return "";
        }
        String url = "http://127.0.0.1:" + read(portFile.get()) + "/actions/?action=" + action
                + (path == null ? "" : "&path=" + java.net.URLEncoder.encode(path, "UTF-8"));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void waitForAnswer(String action, String path, String expected) throws Exception {
        waitFor(() -> expected.equals(control(action, path)) ? expected : null);
    }

    private static String nonEmpty(String s) {
        return s.isEmpty() ? null : s;
    }

    private static String read(Path path) throws IOException {
        // trim drops surrounding whitespace, such as a trailing newline in the port file.
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8).trim();
    }

    private static <T> T waitFor(Callable<T> value) throws Exception {
        // Polls every 250 ms for up to 60 seconds; a null value means try again.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            T v = value.call();
            if (v != null) {
                return v;
            }
            // Fails at once if the program has exited, pointing at its log.
            assertTrue("the program stopped; see " + new File(dir, "app.log"), app.isAlive());
            Thread.sleep(250);
        }
        throw new AssertionError("timed out; see " + new File(dir, "app.log"));
    }
}
