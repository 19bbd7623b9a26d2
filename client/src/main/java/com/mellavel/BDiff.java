/*
 * Builds and applies rsync-style deltas in three steps that run in order: generateSignature on the
 * base, generateDelta on the new file against that signature, then applyPatch on the base with the
 * delta. generateDelta indexes the signature's whole blocks by weak checksum and slides a window
 * over the new file. On a weak hit it confirms the block with MD5; matched blocks become COPY
 * operations and bytes that were passed over become DATA. DeltaWriter holds one pending copy, so
 * adjacent matches merge into a single COPY. weakChecksum and the rolling update in generateDelta
 * must give the same value for the same bytes, or no block can ever match.
 */
package com.mellavel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binary deltas by block signatures, as rsync makes them: the holder of the old file (the base)
 * sends a signature of its fixed-size blocks, the holder of the new file answers with a delta
 * that copies the blocks it found (by a rolling weak checksum, confirmed by MD5) and carries the
 * rest as data, and the base holder patches its base with it into the new file.
 *
 * Signature: int "BDS1", int block size, long base length, then for each block (the last may be
 * shorter) int weak checksum and 16 bytes MD5.
 * Delta: int "BDD1", then operations: COPY (1) long offset in the base, long length; DATA (2) int
 * length and the bytes; END (0).
 */
public class BDiff {
    private static final int SIGNATURE_MAGIC = 0x42445331;
    private static final int DELTA_MAGIC = 0x42444431;
    private static final int BLOCK_SIZE = 2048;
    private static final int BUFFER_SIZE = 64 * 1024;

    private static final byte END = 0;
    private static final byte COPY = 1;
    private static final byte DATA = 2;

    /**
     * Writes one 20-byte record per block after a 16-byte header; a 5000-byte base gives blocks of
     * 2048, 2048 and 904 bytes, so three records. The length is taken once, before reading, and
     * readFully throws EOFException if the file then turns out shorter.
     */
    public static void generateSignature(File base, File sigOut) throws IOException {
        long length = base.length();
        InputStream in = new BufferedInputStream(new FileInputStream(base), BUFFER_SIZE);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(sigOut)));
        try {
            out.writeInt(SIGNATURE_MAGIC);
            out.writeInt(BLOCK_SIZE);
            out.writeLong(length);

            MessageDigest md5 = md5();
            byte[] block = new byte[BLOCK_SIZE];
            for (long left = length; left > 0; left -= BLOCK_SIZE) {
                int size = (int) Math.min(BLOCK_SIZE, left);
                readFully(in, block, size);
                out.writeInt(weakChecksum(block, 0, size));
                md5.update(block, 0, size);
                // digest() also resets the MessageDigest, so each block's MD5 covers that block
                // alone.
                out.write(md5.digest());
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Reads the whole signature into memory first: strong holds every block's MD5 by index, and
     * blocksByWeak maps a weak checksum to the indexes of the whole blocks that have it, in
     * ascending order.
     */
    public static void generateDelta(File newFile, File sig, File deltaOut) throws IOException {
        DataInputStream sigIn = new DataInputStream(new BufferedInputStream(new FileInputStream(sig), BUFFER_SIZE));
        int blockSize;
        long baseLength;
        byte[][] strong;
        Map<Integer, List<Integer>> blocksByWeak = new HashMap<Integer, List<Integer>>();
        try {
            if (sigIn.readInt() != SIGNATURE_MAGIC) {
                throw new IOException("Not a signature: " + sig);
            }
            // The block size comes from the signature, not from BLOCK_SIZE, so the delta uses
            // whatever size the signature was made with.
            blockSize = sigIn.readInt();
            baseLength = sigIn.readLong();
            // Rounds up: a 5000-byte base with 2048-byte blocks has 3 blocks, and an empty base
            // has none, so nothing can be copied from it.
            int blocks = (int) ((baseLength + blockSize - 1) / blockSize);
            strong = new byte[blocks][16];
            for (int i = 0; i < blocks; i++) {
                int weak = sigIn.readInt();
                sigIn.readFully(strong[i]);
                // only whole blocks are looked for while rolling; a short last one is tried at the end
                if ((long) (i + 1) * blockSize <= baseLength) {
                    List<Integer> list = blocksByWeak.get(weak);
                    if (list == null) {
                        list = new ArrayList<Integer>(1);
                        blocksByWeak.put(weak, list);
                    }
                    list.add(i);
                }
            }
        } finally {
            sigIn.close();
        }

        // For 5000 bytes, tailLength is 904 and tailBlock is 2; for 4096 bytes, tailLength is 0
        // and no tail check is made.
        int tailLength = (int) (baseLength % blockSize);
        int tailBlock = (int) (baseLength / blockSize);
        MessageDigest md5 = md5();

        InputStream in = new FileInputStream(newFile);
        DeltaWriter delta = new DeltaWriter(deltaOut);
        try {
            // the window is buf[start, start + blockSize); buf[literal, start) is still to be sent as data
            byte[] buf = new byte[Math.max(4 * blockSize, 4 * BUFFER_SIZE)];
            int start = 0;
            int end = 0;
            int literal = 0;
            boolean eof = false;
            boolean rolling = false;
            int a = 0;
            int b = 0;
            // The index just after the last copied block, or -1 before any copy.
            int nextBlock = -1;

            while (true) {
                // Rolling needs the window plus the byte after it, so the buffer is refilled until
                // more than blockSize bytes follow start or the file has ended.
                if (end - start <= blockSize && !eof) {
                    if (buf.length - start <= blockSize) {
                        // Before the unread bytes move to the front, the pending literal bytes are
                        // sent as DATA, since the move overwrites them.
                        delta.data(buf, literal, start - literal);
                        System.arraycopy(buf, start, buf, 0, end - start);
                        end -= start;
                        start = 0;
                        literal = 0;
                    }
                    int read = in.read(buf, end, buf.length - end);
                    if (read == -1) {
                        eof = true;
                    } else {
                        end += read;
                    }
                    continue;
                }
                // Reached only after end of file: fewer than blockSize bytes cannot fill a window,
                // so they go to the tail check.
                if (end - start < blockSize) {
                    break;
                }

                if (!rolling) {
                    a = 0;
                    b = 0;
                    // Same sums as weakChecksum, so a window of the new file gets the same key
                    // that an equal base block got in the signature.
                    for (int i = 0; i < blockSize; i++) {
                        int x = buf[start + i] & 0xff;
                        a += x;
                        b += (blockSize - i) * x;
                    }
                    rolling = true;
                }

                // a and b are never masked while rolling, but int overflow wraps, so the low 16
                // bits of each, the only bits that enter the key, stay correct.
                List<Integer> candidates = blocksByWeak.get((a & 0xffff) | (b << 16));
                if (candidates != null) {
                    md5.update(buf, start, blockSize);
                    byte[] digest = md5.digest();
                    int found = -1;
                    // Among candidates with the same MD5, the one that follows the last copy is
                    // taken at once; otherwise the last matching index in the list wins.
                    for (int candidate : candidates) {
                        if (Arrays.equals(digest, strong[candidate])) {
                            found = candidate;
                            // the block right after the last copy lets the copy grow
                            if (candidate == nextBlock) {
                                break;
                            }
                        }
                    }
                    if (found != -1) {
                        // The literal bytes before the window must go out before the copy, to keep
                        // the new file's order.
                        delta.data(buf, literal, start - literal);
                        delta.copy((long) found * blockSize, blockSize);
                        nextBlock = found + 1;
                        start += blockSize;
                        literal = start;
                        // The next window starts just after the copied block, so its sums are
                        // computed anew.
                        rolling = false;
                        continue;
                    }
                }

                // End of file has been reached here, since the fill step above would otherwise
                // have read more.
                if (end - start == blockSize) {
                    // at the end of the file: nothing left to roll in
                    break;
                }

                // roll the window one byte on; the byte it leaves becomes data
                int out = buf[start] & 0xff;
                // This byte exists because end - start exceeds blockSize at this point. a gains
                // the entering byte and loses the leaving one; b loses blockSize times the leaving
                // byte and gains the new a.
                int next = buf[start + blockSize] & 0xff;
                a += next - out;
                b += a - blockSize * out;
                start++;
                // Long unmatched stretches are sent in DATA pieces of BUFFER_SIZE bytes instead of
                // one run of unbounded length.
                if (start - literal >= BUFFER_SIZE) {
                    delta.data(buf, literal, start - literal);
                    literal = start;
                }
            }

            // what is left is shorter than a block, or a block that matched nothing: its end may
            // still be the base's short last block
            boolean tailMatches = false;
            // The check keeps end - tailLength at or after start, so no byte already sent is
            // hashed again. With a 904-byte tail and 1000 bytes left, the first 96 go out as DATA
            // and a COPY of offset 4096, length 904 follows.
            if (tailLength > 0 && end - start >= tailLength) {
                md5.update(buf, end - tailLength, tailLength);
                tailMatches = Arrays.equals(md5.digest(), strong[tailBlock]);
            }
            if (tailMatches) {
                delta.data(buf, literal, end - tailLength - literal);
                delta.copy((long) tailBlock * blockSize, tailLength);
            } else {
                delta.data(buf, literal, end - literal);
            }
            delta.end();
        } finally {
            in.close();
            delta.close();
        }
    }

    /**
     * Replays the operations in order: COPY seeks in the base and writes length bytes from it,
     * DATA writes bytes carried in the delta, and END stops. A delta with no END makes readByte
     * throw EOFException.
     */
    public static void applyPatch(File base, File delta, File out) throws IOException {
        RandomAccessFile baseIn = new RandomAccessFile(base, "r");
        DataInputStream deltaIn = new DataInputStream(new BufferedInputStream(new FileInputStream(delta), BUFFER_SIZE));
        OutputStream result = new BufferedOutputStream(new FileOutputStream(out), BUFFER_SIZE);
        try {
            if (deltaIn.readInt() != DELTA_MAGIC) {
                throw new IOException("Not a delta: " + delta);
            }
            byte[] buf = new byte[BUFFER_SIZE];
            while (true) {
                byte op = deltaIn.readByte();
                if (op == END) {
                    break;
                } else if (op == COPY) {
                    long offset = deltaIn.readLong();
                    long length = deltaIn.readLong();
                    baseIn.seek(offset);
                    while (length > 0) {
                        // Reads at most one buffer at a time, so a long copy needs no buffer of
                        // its own length.
                        int read = baseIn.read(buf, 0, (int) Math.min(buf.length, length));
                        if (read == -1) {
                            throw new EOFException("The base is shorter than the delta needs: " + base);
                        }
                        result.write(buf, 0, read);
                        length -= read;
                    }
                } else if (op == DATA) {
                    int length = deltaIn.readInt();
                    while (length > 0) {
                        int size = Math.min(buf.length, length);
                        deltaIn.readFully(buf, 0, size);
                        result.write(buf, 0, size);
                        length -= size;
                    }
                } else {
                    // Any other byte stops the patch; what was written so far stays in out.
                    throw new IOException("Bad operation " + op + " in delta " + delta);
                }
            }
        } finally {
            baseIn.close();
            deltaIn.close();
            result.close();
        }
    }

    /**
     * rsync's weak checksum: the byte sum and the position-weighted sum, 16 bits each.
     */
    private static int weakChecksum(byte[] buf, int offset, int length) {
        // For the bytes 1 and 2: a = 3 and b = 2*1 + 1*2 = 4, which gives 0x00040003.
        int a = 0;
        int b = 0;
        for (int i = 0; i < length; i++) {
            int x = buf[offset + i] & 0xff;
            a += x;
            b += (length - i) * x;
        }
        return (a & 0xffff) | (b << 16);
    }

    /**
     * InputStream.read may return fewer bytes than asked for, so this loops until length bytes are
     * in.
     */
    private static void readFully(InputStream in, byte[] buf, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int read = in.read(buf, done, length - done);
            if (read == -1) {
                throw new EOFException("File ended while it was read");
            }
            done += read;
        }
    }

    /**
     * Turns the missing-algorithm case into an IOException, so callers handle only one exception
     * type.
     */
    private static MessageDigest md5() throws IOException {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("No MD5: " + e.getMessage());
        }
    }

    /**
     * Writes the operations, joining copies of neighbouring base ranges into one.
     */
    private static class DeltaWriter {
        private final DataOutputStream out;
        private long copyOffset;
        /**
         * 0 means no copy is pending; copyOffset counts only while this is positive.
         */
        private long copyLength = 0;

        DeltaWriter(File file) throws IOException {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE));
            out.writeInt(DELTA_MAGIC);
        }

        void copy(long offset, long length) throws IOException {
            // Extends a pending copy that ends where the new one starts: copy(0, 2048) then
            // copy(2048, 2048) become one COPY 0, 4096.
            if (copyLength > 0 && copyOffset + copyLength == offset) {
                copyLength += length;
                return;
            }
            flushCopy();
            copyOffset = offset;
            copyLength = length;
        }

        void data(byte[] buf, int offset, int length) throws IOException {
            // An empty run writes nothing and leaves any pending copy open for merging.
            if (length == 0) {
                return;
            }
            // The pending copy is written first, so operations keep the order in which they were
            // asked for.
            flushCopy();
            out.writeByte(DATA);
            out.writeInt(length);
            out.write(buf, offset, length);
        }

        void end() throws IOException {
            // END must come after the last pending copy, or applyPatch would stop before reaching
            // it.
            flushCopy();
            out.writeByte(END);
        }

        void close() throws IOException {
            out.close();
        }

        private void flushCopy() throws IOException {
            if (copyLength > 0) {
                out.writeByte(COPY);
                out.writeLong(copyOffset);
                out.writeLong(copyLength);
                copyLength = 0;
            }
        }
    }
}
