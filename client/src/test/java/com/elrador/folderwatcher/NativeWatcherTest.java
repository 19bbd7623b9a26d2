/*
 * Starts the native folder watcher, links a temporary folder under id 77, and checks the events
 * that changes in it produce. Adding, editing and removing files, including one in a new
 * subfolder, must arrive tagged with that id and the path relative to the folder. expect drains
 * the watcher's queue into seen until the wanted event appears or ten seconds pass, so extra or
 * reordered events do not fail the test. After the first folder is unlinked, a second one is
 * watched under id 78. Its event arriving shows the watcher still runs, and by then nothing about
 * the unlinked folder may be in seen.
 */
package com.elrador.folderwatcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.os.NativeHelper;
import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * NativeHelper's folder watcher turning changes in a linked folder into FolderWatcher.FWCallback
 * events, read here from the watcher's queue (FolderWatcher itself is not started).
 */
public class NativeWatcherTest {
    private final List<String> seen = new ArrayList<String>();
    private File dir;
    private File other;

    @After
    public void stop() {
        NativeHelper.shutdownWatcher();
        FolderWatcher.getWatcher().events.clear();
        FileUtility.delete(dir);
        FileUtility.delete(other);
    }

    private void expect(FsEvent.Event event, long wfiId, String relPath) throws InterruptedException {
        // Events are compared as text, the event, folder id and relative path joined by spaces,
        // which is how seen stores what the queue gives.
        String wanted = event + " " + wfiId + " " + relPath;
        long end = System.currentTimeMillis() + 10000;
        while (!seen.contains(wanted) && System.currentTimeMillis() < end) {
            // Each poll waits at most 100 milliseconds, so the ten-second deadline is checked
            // often.
            WatcherEventInfo info = FolderWatcher.getWatcher().events.poll(100, TimeUnit.MILLISECONDS);
            if (info != null) {
                seen.add(FsEvent.Event.getEvent(info.getEvent()) + " " + info.getWatchedFolderInfoId() + " "
                        + info.getPathFromWatchDir());
            }
        }
        assertTrue("no " + wanted + " in " + seen, seen.contains(wanted));
    }

    private static void write(File file, String text, StandardOpenOption... options) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), options);
    }

    @Test
    public void addedEditedAndRemovedFilesBecomeEventsOfTheirLinkedFolder() throws Exception {
        dir = Files.createTempDirectory("linked").toFile();
        other = Files.createTempDirectory("linked2").toFile();
        // as at the program's start: the watcher exists before native events come (getWatcher is
        // not safe against a first call from two threads)
        FolderWatcher.getWatcher();
        assertTrue(NativeHelper.initNativeWatcher());
        assertTrue(NativeHelper.addFolder(dir.getPath(), 77));

        write(new File(dir, "a.txt"), "one");
        expect(FsEvent.Event.FILE_ADDED, 77, "a.txt");
        new File(dir, "sub").mkdir();
        expect(FsEvent.Event.FILE_ADDED, 77, "sub");
        write(new File(dir, "sub/b.txt"), "in a new folder");
        expect(FsEvent.Event.FILE_ADDED, 77, "sub/b.txt");
        write(new File(dir, "a.txt"), " two", StandardOpenOption.APPEND);
        expect(FsEvent.Event.FILE_EDITED, 77, "a.txt");
        assertTrue(new File(dir, "a.txt").delete());
        expect(FsEvent.Event.FILE_REMOVED, 77, "a.txt");

        // once the folder is unlinked its changes are no longer reported
        WatchedFolderInfo wfi = new WatchedFolderInfo();
        wfi.setId(77);
        // The folder to unlink is named only by the id set on a new WatchedFolderInfo.
        NativeHelper.removeFolder(wfi);
        assertTrue(NativeHelper.addFolder(other.getPath(), 78));
        // c.txt is written before d.txt, so the wait for the d.txt event also gives any event for
        // c.txt time to arrive.
        write(new File(dir, "c.txt"), "unwatched");
        write(new File(other, "d.txt"), "watched");
        expect(FsEvent.Event.FILE_ADDED, 78, "d.txt");
        assertFalse(seen.toString(), seen.toString().contains("c.txt"));
    }
}
