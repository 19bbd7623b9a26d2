package com.mellavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

/**
 * A signature of the old file, a delta of the new one against it and the patch of the old file
 * with the delta give the new file, carrying in the delta little more than what changed.
 */
public class BDiffTest {
    /**
     * A fixed seed gives the same bytes on every run, so the delta-size bounds hold the same way
     * each time.
     */
    private final Random random = new Random(7);
    /**
     * JUnit makes a new instance for each test, so each test gets its own folder.
     */
    private final File dir = createDir();

    @After
    public void removeFiles() {
        // The files go first because File.delete fails on a folder that is not empty.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    @Test
    public void patchRebuildsTheNewFileFromTheDelta() throws Exception {
        // longer than the delta's read buffer, and with a short last block
        byte[] base = bytes(300 * 1024 + 1000);
        // base is 308200 bytes and inserted is 102400.
        byte[] inserted = bytes(100 * 1024);

        // an edit in the middle: bytes inserted, others deleted
        byte[] edited = join(Arrays.copyOfRange(base, 0, 5000), bytes(10),
                Arrays.copyOfRange(base, 5000, 100000), Arrays.copyOfRange(base, 100500, base.length));
        // edited is 5000 + 10 + 95000 + 207700 = 307710 bytes. The 6144-byte bound leaves room for
        // little more than the data around the two edit points.
        assertTrue(roundTrip(base, edited) < 3 * 2048);
        // the same file: copies only
        assertTrue(roundTrip(base, base) < 100);
        // blocks moved and a large insertion, longer than the delta's data pieces
        byte[] moved = join(Arrays.copyOfRange(base, 200000, base.length), inserted, Arrays.copyOfRange(base, 0, 200000));
        // moved is 108200 + 102400 + 200000 = 410600 bytes. The bound is 102400 + 6144 = 108544,
        // so the moved parts must go as copies and only the insertion as data.
        assertTrue(roundTrip(base, moved) < inserted.length + 3 * 2048);
        // shorter than a block, and empty
        roundTrip(base, bytes(100));
        // An empty new file, an empty base, or both must still round-trip. With an empty base
        // everything in the delta is data.
        roundTrip(base, new byte[0]);
        roundTrip(new byte[0], edited);
        roundTrip(new byte[0], new byte[0]);
        // a base shorter than a block is found at the end of the new file
        byte[] small = bytes(100);
        // The new file is 103 bytes. Staying under 50 shows that the 100 base bytes were copied
        // and not sent as data.
        assertTrue(roundTrip(small, join(bytes(3), small)) < 50);
    }

    /** Patches base into changed through a delta, and returns the delta's length. */
    private long roundTrip(byte[] base, byte[] changed) throws Exception {
        File old = write("old", base);
        File changedFile = write("new", changed);
        File sig = new File(dir, "sig");
        File delta = new File(dir, "delta");
        File out = new File(dir, "out");
        // Signature, delta, then patch. The patch reads only the old file and the delta, never the
        // new file.
        BDiff.generateSignature(old, sig);
        BDiff.generateDelta(changedFile, sig, delta);
        BDiff.applyPatch(old, delta, out);
        assertArrayEquals(changed, Files.readAllBytes(out.toPath()));
        return delta.length();
    }

    /**
     * The same names are rewritten on every round trip, so each call replaces the files of the one
     * before.
     */
    private File write(String name, byte[] content) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), content);
        return f;
    }

    /**
     * All calls draw from the one seeded generator, so the order of calls in the test decides the
     * content.
     */
    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] join(byte[]... parts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    /**
     * A field initializer cannot throw a checked exception, so the failure is wrapped.
     */
    private static File createDir() {
        try {
            return Files.createTempDirectory("bdiff").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
