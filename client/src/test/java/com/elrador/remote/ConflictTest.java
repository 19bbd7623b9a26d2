/*
 * Signs in through SignedIn, creates the rows for the linked folder /Linked Folders/pc/Work, and
 * maps it to the local folder Work under the temp folder. The test then builds a conflict: the
 * client records the server's first version, "first"; a second upload makes it "theirs"; and the
 * local copy is changed to "mine". putFile runs while a second thread answers the conflict dialog
 * with Rename. Afterwards the test reads the server's stored copy and the renamed local file and
 * reloads the database row.
 */
package com.elrador.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.folderwatcher.WatchedFolderInfo;
import com.elrador.ui.DialogUser;
import com.elrador.ui.ZumoUI;
import com.elrador.util.APIHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A file of a linked folder changed here and, meanwhile, on another computer: should_update_file
 * answers 409, the conflict dialog opens and its Rename choice is taken.
 */
public class ConflictTest {
    private static final String PATH = "/Linked Folders/pc/Work/big.bin";

    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;

    @BeforeClass
    public static void signedInWithALinkedFolder() throws Exception {
        dir = SignedIn.start("conflict");
        DialogUser.startUI();

        File work = new File(dir, "Work");
        work.mkdirs();
        // Each ancestor row is created and marked as a folder, parent first, so the path exists
        // down to the linked folder.
        for (String path : new String[] { "/Linked Folders", "/Linked Folders/pc", "/Linked Folders/pc/Work" }) {
            RemoteFile folder = rfService.getByPath(path, true);
            folder.setIsDir(true);
            assertTrue(folder.save());
        }
        RemoteFile linked = rfService.getByPath("/Linked Folders/pc/Work", false);
        // A linked folder is its own watched ancestor, and files inside it point at the same id.
        linked.setWatchedAncestorId(linked.getId());
        assertTrue(linked.save());
        WatchedFolderInfo wfi = new WatchedFolderInfo();
        // The WatchedFolderInfo ties the linked folder's row to the local folder that holds its
        // files.
        wfi.setCachePath(work.getAbsolutePath());
        wfi.setFolderId(linked.getId());
        assertTrue(wfi.save());
    }

    @AfterClass
    public static void stop() throws Exception {
        ZumoUI.getInstance().shutdown();
        SignedIn.stop();
    }

    @Test
    public void renameKeepsTheOtherComputersVersionAndUploadsLocalBytesUnderTheSuggestedName() throws Exception {
        RemoteFile file = rfService.getByPath(PATH, true);
        file.setWatchedAncestorId(rfService.getByPath("/Linked Folders/pc/Work", false).getId());
        // another computer on the account uploads; this client last pulled its first version
        Map<String, Object> known = AuthenticationTest.upload(dir, PATH, "first");
        file.setRemoteId(APIHelper.getLongValue(known, "id", 0));
        file.setServerDigest((String) known.get("digest"));
        // The server's content_last_mod is scaled by 1000 before it is stored: a value of 1700
        // becomes 1700000.
        file.setServerLastModified(APIHelper.getLongValue(known, "content_last_mod", 0) * 1000);

        // This upload changes the server copy after the digest recorded above, so the server no
        // longer matches what the client last pulled.
        AuthenticationTest.upload(dir, PATH, "theirs");
        changeLocally(file, "mine");
        // The thread is started before putFile because the dialog opens during that call and needs
        // someone to answer it.
        Thread chooser = new Thread(() -> DialogUser.press("Rename", null));
        chooser.start();
        assertNull(ServerAPI.getInstance().putFile(file));
        chooser.join();

        // The server keeps each account's files under server/<email>/files/ followed by the drive
        // path.
        assertEquals("theirs", read(new File(dir, "server/" + SignedIn.EMAIL + "/files" + PATH)));
        // The local bytes are kept under a new name with "(user local changes)" before the
        // extension: big.bin becomes big(user local changes).bin.
        assertEquals("mine", read(new File(dir, "Work/big(user local changes).bin")));
        RemoteFile reloaded = rfService.getByPath(PATH, false).reload();
        assertTrue(reloaded.getIsServerChanged());
        assertTrue(!reloaded.getIsLocalContentChanged());
    }

    private static void changeLocally(RemoteFile file, String content) throws Exception {
        Files.write(file.getLocalFile().toPath(), content.getBytes(StandardCharsets.UTF_8));
        file.setLocalSize(content.length());
        // The digest is cleared because the bytes on disk no longer match the one recorded.
        file.setLocalDigest("");
        file.setIsLocalChanged(true);
        file.setIsLocalContentChanged(true);
        file.setIsChunkComplete(true);
        assertTrue(file.save());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
