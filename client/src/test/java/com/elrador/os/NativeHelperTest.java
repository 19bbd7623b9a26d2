/*
 * Exercises NativeHelper's symbolic-link calls and its protected-folder check against real files
 * in a temporary folder. Each test gets a fresh folder from makeDir, and removeDir deletes it
 * afterwards, so links and targets from one test never reach another. The link test takes one link
 * through create, repoint, delete and re-create. It then checks that delete and update both refuse
 * a real folder with IOException and leave its contents in place.
 */
package com.elrador.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.CacheSettings;
import com.elrador.util.FileUtility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Linux native layer: symbolic links (the drive) and the folders that may not be linked.
 */
public class NativeHelperTest {
    private File dir;

    @Before
    public void makeDir() throws IOException {
        // Files.createTempDirectory makes a new, empty folder with a unique name, so the test's
        // links and folders cannot clash with anything else on the machine.
        dir = Files.createTempDirectory("native").toFile();
    }

    @After
    public void removeDir() {
        FileUtility.delete(dir);
    }

    @Test
    public void linksAreMadeRepointedAndRemovedButARealFolderIsNeverDeleted() throws IOException {
        File first = new File(dir, "first");
        File second = new File(dir, "second");
        first.mkdir();
        second.mkdir();
        // A file inside the target shows whether removing or repointing the link touched the real
        // folder rather than only the link.
        Files.write(new File(first, "kept.txt").toPath(), new byte[] { 1 });
        String link = new File(dir, "link").getPath();

        NativeHelper.createSymlink(first.getPath(), link);
        assertTrue(NativeHelper.isSymlink(link));
        assertEquals(first.getPath(), NativeHelper.resolveSymlink(link));
        // Reading a file through the link proves the system can follow it, beyond the stored
        // target string matching.
        assertTrue(new File(link, "kept.txt").exists());

        NativeHelper.updateSymlink(second.getPath(), link);
        assertEquals(second.getPath(), NativeHelper.resolveSymlink(link));

        NativeHelper.deleteSymlink(link);
        assertFalse(new File(link).exists() || NativeHelper.isSymlink(link));
        assertTrue("the target stays", new File(first, "kept.txt").exists());
        // Deleting a link that is already gone must not throw, and updateSymlink on a missing path
        // then creates the link.
        NativeHelper.deleteSymlink(link);
        NativeHelper.updateSymlink(first.getPath(), link);
        assertEquals("a missing link is made", first.getPath(), NativeHelper.resolveSymlink(link));

        assertFalse(NativeHelper.isSymlink(first.getPath()));
        // Both refusing calls run in one loop with the same checks after each: false tries
        // deleteSymlink and true tries updateSymlink, both aimed at the real folder first.
        for (boolean update : new boolean[] { false, true }) {
            try {
                if (update) {
                    NativeHelper.updateSymlink(second.getPath(), first.getPath());
                } else {
                    NativeHelper.deleteSymlink(first.getPath());
                }
                fail("a real folder was taken for a link");
            } catch (IOException expected) {
            }
            assertTrue(new File(first, "kept.txt").exists());
            assertFalse(NativeHelper.isSymlink(first.getPath()));
        }
    }

    @Test
    public void protectedFoldersAreTheSystemTheHomeItselfAndTheProgramsOwnFolders() {
        File home = new File(System.getProperty("user.home"));
        assertTrue(NativeHelper.isProtectedFolder(new File("/")));
        assertTrue(NativeHelper.isProtectedFolder(new File("/usr/share/doc")));
        assertTrue(NativeHelper.isProtectedFolder(home));
        assertTrue(NativeHelper.isProtectedFolder(new File(AppSettings.getConfigDirectory(), "db")));
        assertTrue(NativeHelper.isProtectedFolder(new File(CacheSettings.getUserCacheDir(), "Docs")));
        assertTrue(NativeHelper.isProtectedFolder(new File(AppSettings.getMountedDrive(), "Docs")));

        assertFalse(NativeHelper.isProtectedFolder(new File(home, "Work")));
        assertFalse(NativeHelper.isProtectedFolder(dir));
        // "/usrlocal" starts with the same characters as "/usr" but is expected unprotected, so
        // the check must compare whole path components rather than text prefixes.
        assertFalse(NativeHelper.isProtectedFolder(new File("/usrlocal")));
    }
}
