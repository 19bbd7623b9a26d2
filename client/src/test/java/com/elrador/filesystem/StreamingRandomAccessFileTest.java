/*
 * Tests a cached copy of a server file written in ranges through StreamingRandomAccessFile, on a
 * database cleared and started once for the class. serverFile saves a RemoteFile under /Media
 * whose server size is CONTENT's length. write stores one range and closes the stream. missing
 * asks ChunkParser which ranges of the thirty bytes are not yet local. readLocal reads from
 * position 0 using local bytes only. Each test deletes its local file and row in finally, so the
 * next test starts without them.
 */
package com.elrador.filesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A cache file filled in pieces, as downloads of ranges fill it: StreamingRandomAccessFile keeps
 * the pieces as chunks, ChunkParser tells what is still missing, commit() makes it a plain file.
 */
public class StreamingRandomAccessFileTest {
    /**
     * Thirty distinct ASCII bytes, so a range written at the wrong place shows up in the
     * comparisons.
     */
    private static final byte[] CONTENT = "abcdefghij0123456789ABCDEFGHIJ".getBytes(StandardCharsets.US_ASCII);
    private static RemoteFileService rfService = RemoteFileService.getService();

    @BeforeClass
    public static void freshDatabase() throws Exception {
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        rfService.resetCache();
    }

    @AfterClass
    public static void close() throws Exception {
        DBServer.getInstance().shutdown();
        rfService.resetCache();
    }

    private static RemoteFile serverFile(String path) {
        RemoteFile root = rfService.getRemoteRoot();
        root.setIsWritable(true);
        assertTrue(root.save());
        RemoteFile folder = rfService.getByPath("/Media", true);
        folder.setIsDir(true);
        assertTrue(folder.save());
        RemoteFile rf = rfService.getByPath(path, true);
        // A remote id taken from the path's hash, masked to 16 bits so it is a non-negative number
        // below 65536.
        rf.setRemoteId(path.hashCode() & 0xffff);
        rf.setServerSize(CONTENT.length);
        assertTrue(rf.save());
        return rf;
    }

    private static void write(RemoteFile rf, int from, byte[] bytes) throws IOException {
        StreamingRandomAccessFile out = new StreamingRandomAccessFile(rf, "rw");
        // The arguments are the bytes, how many of them to write and the file position to write
        // at.
        out.write(bytes, bytes.length, from);
        out.close();
    }

    private static byte[] slice(int from, int to) {
        byte[] b = new byte[to - from];
        System.arraycopy(CONTENT, from, b, 0, b.length);
        return b;
    }

    /** What the stream gives from position 0 with only local bytes. */
    private static byte[] readLocal(RemoteFile rf) throws IOException {
        // The third argument true limits the read to local bytes, so the stream ends where local
        // data stops, as the gap checks below show.
        try (StreamingRandomAccessFile in = new StreamingRandomAccessFile(rf, "r", true)) {
            return in.readAllBytes();
        }
    }

    private static List<String> missing(RemoteFile rf) {
        List<String> ranges = new ArrayList<String>();
        // Each missing range is written as position+size, so "5+15" means bytes 5 to 19 are not
        // local.
        for (RemoteDataChunk c : new ChunkParser(rf, 0, CONTENT.length, true).getRemoteChunks(true)) {
            ranges.add(c.getVirtualPosition() + "+" + c.getSize());
        }
        return ranges;
    }

    @Test
    public void piecesWrittenOutOfOrderReadBackInOrderAndBecomeAPlainFile() throws Exception {
        RemoteFile rf = serverFile("/Media/clip.bin");
        try {
            write(rf, 20, slice(20, 30));
            assertTrue("a write past the end makes the file chunked", rf.reload().getIsChunked());
            // Only bytes 20 to 29 are local, so the first twenty bytes, 0+20, are missing.
            assertEquals(List.of("0+20"), missing(rf));
            assertEquals("nothing from position 0 is here yet", 0, readLocal(rf).length);

            // two wrong bytes at 3..5 that the next piece overwrites in place
            write(rf, 0, "abcZZ".getBytes(StandardCharsets.US_ASCII));
            // The five bytes at 0 to 4 shrink the gap to 5 to 19, reported as 5+15.
            assertEquals(List.of("5+15"), missing(rf));
            assertEquals("the stream stops at the gap", "abcZZ", new String(readLocal(rf), StandardCharsets.US_ASCII));

            StreamingRandomAccessFile out = new StreamingRandomAccessFile(rf, "rw");
            // Seventeen bytes at position 3 cover 3 to 19: they overwrite the wrong bytes at 3 and
            // 4 and fill the gap, so nothing is missing.
            out.write(slice(3, 20), 17, 3);
            assertEquals(List.of(), missing(rf));
            assertTrue("kept out of order until commit", rf.reload().getIsChunked());
            assertArrayEquals(CONTENT, readLocal(rf));
            out.close();

            // After close the file is plain: no STANDARD chunks remain, its local size is thirty,
            // and the bytes on disk equal CONTENT.
            RemoteFile plain = rf.reload();
            assertFalse("a complete file is plain again", plain.getIsChunked());
            assertEquals(0, Chunk.getChunksByTypeForFile(plain, Chunk.STANDARD).size());
            assertEquals(CONTENT.length, plain.getLocalSize());
            assertArrayEquals(CONTENT, Files.readAllBytes(plain.getLocalFile().toPath()));
            assertArrayEquals(CONTENT, readLocal(plain));
        } finally {
            Files.deleteIfExists(rf.getLocalFile().toPath());
            rf.delete();
        }
    }

    @Test
    public void aFileWrittenFromItsStartStaysPlainAndAReadOnlyOneRefusesWrites() throws Exception {
        RemoteFile rf = serverFile("/Media/song.bin");
        try {
            write(rf, 0, slice(0, 12));
            // The second range starts at 12, exactly where the first one ended, so no gap opens
            // and the file stays plain.
            write(rf, 12, slice(12, 30));
            RemoteFile plain = rf.reload();
            assertFalse(plain.getIsChunked());
            assertEquals(List.of(), missing(plain));
            assertArrayEquals(CONTENT, Files.readAllBytes(plain.getLocalFile().toPath()));
            // Opened read-only, even a one-byte write at position 0 throws IOException, and the
            // content stays as it was.
            assertThrows(IOException.class, () -> new StreamingRandomAccessFile(plain, "r").write(CONTENT, 1, 0));
            assertArrayEquals(CONTENT, readLocal(plain));
        } finally {
            Files.deleteIfExists(rf.getLocalFile().toPath());
            rf.delete();
        }
    }
}
