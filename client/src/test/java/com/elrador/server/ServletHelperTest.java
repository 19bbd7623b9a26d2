/*
 * Builds a fresh database with a writable drive root and a linked folder /Linked/linked, mapped to
 * the local folder linked with linked/out excluded. The database also gets that folder's subfolder
 * sub and a drive file /Docs/a.txt; on disk there are plain folders one and two and a file
 * plain.txt. menu() calls InfoServlet.doGet with proxy request and response objects and turns its
 * JSON into "id title" strings, so each assertion reads as the menu the shell extension would
 * show. The other tests call ServletHelper directly: linking the home folder must add no watched
 * folder, and sharing must queue one ShareAction from what a dialog thread enters. close deletes
 * every WatchedFolderInfo so later classes start without links.
 */
package com.elrador.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.folderwatcher.WatchedFolderInfo;
import com.elrador.ui.DialogUser;
import com.elrador.ui.ZumoUI;
import com.elrador.util.AppUtil;
import com.elrador.util.FileUtility;
import com.mellavel.share.ShareAction;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONValue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shell extension's context menu as InfoServlet answers "menuItems": which actions are
 * offered for drive files, linked folders, excluded folders and plain local files.
 */
public class ServletHelperTest {
    private static final String BRAND = GeneralConfig.getBrandName();
    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;
    private static File linked;

    @BeforeClass
    public static void linkedFolderAndDriveFile() throws Exception {
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        rfService.resetCache();
        dir = Files.createTempDirectory("menu").toFile();
        linked = new File(dir, "linked");
        // mkdirs also creates linked itself on the way to linked/sub and linked/out.
        for (String name : new String[] { "linked/sub", "linked/out", "one", "two" }) {
            new File(dir, name).mkdirs();
        }
        Files.write(new File(dir, "plain.txt").toPath(), new byte[] { 1 });

        RemoteFile root = rfService.getRemoteRoot();
        root.setIsWritable(true);
        assertTrue(root.save());
        folder("/Linked");
        RemoteFile linkedRoot = folder("/Linked/linked");
        // The link root uses its own id as watched ancestor, and sub below points at the same id.
        linkedRoot.setWatchedAncestorId(linkedRoot.getId());
        assertTrue(linkedRoot.save());
        RemoteFile sub = folder("/Linked/linked/sub");
        sub.setWatchedAncestorId(linkedRoot.getId());
        assertTrue(sub.save());
        folder("/Docs");
        assertTrue(rfService.getByPath("/Docs/a.txt", true).save());

        WatchedFolderInfo wfi = new WatchedFolderInfo();
        wfi.setCachePath(linked.getAbsolutePath());
        wfi.setFolderId(linkedRoot.getId());
        Set<String> excluded = new HashSet<String>();
        excluded.add(new File(linked, "out").getAbsolutePath());
        // The excluded paths are stored serialized as a set of absolute paths, which puts
        // linked/out inside the link but excluded from it.
        wfi.setExcludedPathsInternal(AppUtil.serialize(excluded));
        assertTrue(wfi.save());
    }

    @AfterClass
    public static void close() throws Exception {
        for (WatchedFolderInfo wfi : WatchedFolderInfo.getAllWFIs()) {
            // Every WatchedFolderInfo goes, including any a test added, so no link survives into
            // later classes.
            wfi.delete();
        }
        DBServer.getInstance().shutdown();
        rfService.resetCache();
        FileUtility.delete(dir);
    }

    private static RemoteFile folder(String path) {
        RemoteFile f = rfService.getByPath(path, true);
        f.setIsDir(true);
        assertTrue(f.save());
        return f;
    }

    /** InfoServlet's answer to action=menuItems for the paths, as "id title" lines. */
    private static List<String> menu(String... paths) throws Exception {
        StringWriter body = new StringWriter();
        // The proxy answers only getParameterValues("path") with the given paths and
        // getParameter("action") with "menuItems"; every other call on it returns null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ServletHelperTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getParameterValues") && args[0].equals("path")) {
                        return paths;
                    }
                    return method.getName().equals("getParameter") && args[0].equals("action") ? "menuItems" : null;
                });
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(ServletHelperTest.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> new PrintWriter(body));
        InfoServlet servlet = new InfoServlet();
        servlet.doGet(request, response);
        servlet.shutdown();
        List<String> items = new ArrayList<String>();
        // The answer is a JSON object whose menuItems list holds objects with an id and a title.
        for (Object item : (List<?>) ((Map<?, ?>) JSONValue.parse(body.toString())).get("menuItems")) {
            items.add(((Map<?, ?>) item).get("id") + " " + ((Map<?, ?>) item).get("title"));
        }
        return items;
    }

    private static String path(String name) {
        return new File(dir, name).getAbsolutePath();
    }

    @Test
    public void eachKindOfFileGetsTheActionsThatApplyToIt() throws Exception {
        // A path under the mounted drive is looked up as a drive file, so /Docs/a.txt gets Refresh
        // (5) and Share (6), with the file name in the share title.
        assertEquals(List.of("5 Refresh", "6 Share a.txt"), menu(AppSettings.getMountedDrive() + "/Docs/a.txt"));
        // The link root offers Unlink (2), a folder inside it offers Exclude (3), and an excluded
        // folder offers Link (1) and Include (4).
        assertEquals(List.of("2 Unlink this folder", "5 Refresh"), menu(linked.getPath()));
        assertEquals(List.of("3 Exclude from " + BRAND, "5 Refresh"), menu(path("linked/sub")));
        assertEquals(List.of("1 Link folder to " + BRAND, "4 Include in " + BRAND), menu(path("linked/out")));
        // Several folders get a single Link item whose title counts them.
        assertEquals(List.of("1 Link 2 folders to " + BRAND), menu(path("one"), path("two")));
        assertEquals("a file is not linked", List.of(), menu(path("plain.txt")));
        // One file among the paths leaves no items at all.
        assertEquals("not all are folders", List.of(), menu(path("one"), path("plain.txt")));
    }

    @Test
    public void linkingAProtectedFolderFromTheMenuIsRefused() {
        ArrayList<File> home = new ArrayList<File>();
        home.add(new File(System.getProperty("user.home")));
        // 1 is the Link action's id; the home folder is protected, so only the one
        // WatchedFolderInfo made in setup remains.
        ServletHelper.executeActionForFiles(home, 1);
        assertEquals(1, WatchedFolderInfo.getAllWFIs().size());
    }

    @Test
    public void sharingFromTheMenuStoresTheAddressesEnteredInTheDialog() throws Exception {
        // The UI must be running for the share dialog to open; the user thread below answers it.
        DialogUser.startUI();
        Thread user = new Thread(() -> {
            // Two presses follow: the first Ok carries an empty entry and the second an address,
            // and afterwards exactly one ShareAction holding that address is expected.
            DialogUser.press("Ok", "");
            DialogUser.press("Ok", "bob@example.com");
        });
        user.start();
        RemoteFile file = rfService.getByPath("/Docs/a.txt", false);
        // 6 is Share's id, as in the menu above.
        ServletHelper.executeRemoteAction(file, 6);
        user.join();
        ZumoUI.getInstance().shutdown();

        List<ShareAction> actions = ShareAction.getShareActions();
        assertEquals(1, actions.size());
        assertEquals(ShareAction.SHARE_OP.CREATE_SHARE, actions.get(0).getShareOp());
        assertEquals(file.getId(), actions.get(0).getFileId());
        assertEquals("bob@example.com", actions.get(0).getUsers());
    }
}
