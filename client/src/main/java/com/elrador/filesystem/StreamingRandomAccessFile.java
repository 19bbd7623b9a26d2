package com.elrador.filesystem;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.file.RemoteFile;
import com.elrador.os.NativeHelper;
import com.elrador.util.FileUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The content of a RemoteFile on this computer, read and written at virtual positions (positions
 * in the file itself). An unlinked file's bytes are in its file in the cache folder; a file of a
 * linked folder's bytes are its real file, and its downloads go to its temp file (setWriteToTemp)
 * until RemoteFile.finishServerDownload puts that in place.
 * <p>
 * A cache file written only from its start onwards is a plain file. A write beyond its end makes
 * it chunked: the bytes are then appended to the cache file in the order they come, and the
 * standard Chunk rows map each virtual range to its real offset. commit() turns a chunked file
 * that holds the whole content back into a plain one.
 * <p>
 * As an InputStream it reads the bytes on this computer in order from position 0 (or where skip
 * moved to); the stream ends where they end or have a gap.
 */
public class StreamingRandomAccessFile extends InputStream {

    private static Log log = LogFactory.getLog(StreamingRandomAccessFile.class);
    private static final int BUFFER_SIZE = 64 * 1024;

    private final RemoteFile rf;
    /**
     * A mode without 'w' (such as "r") makes every write throw.
     */
    private final boolean writable;
    private boolean writeToTemp;
    private boolean written;
    private boolean chunksChecked;

    private long readPos;
    private boolean readPrepared;
    private RandomAccessFile reader;
    /** The standard chunks of a chunked file being read; null for a plain file. */
    private List<Chunk> readChunks;

    public StreamingRandomAccessFile(RemoteFile rf, String mode) {
        this(rf, mode, false);
    }

    /**
     * @param mode "r" or "rw", as for RandomAccessFile; writes need "rw"
     * @param localOnly what the callers that read pass (true): reads give only the local bytes
     */
    public StreamingRandomAccessFile(RemoteFile rf, String mode, boolean localOnly) {
        this.rf = rf;
        this.writable = mode.indexOf('w') != -1;
    }

    /**
     * Whether the file has local bytes to read from.
     */
    public static boolean exists(RemoteFile rf) {
        File file = rf.getLocalFile();
        return file != null && file.exists();
    }

    /**
     * Writes go to the file's temp file instead (downloads of a linked folder's file).
     */
    public void setWriteToTemp(boolean writeToTemp) {
        this.writeToTemp = writeToTemp;
    }

    /**
     * Writes len bytes of buf at virtual position pos.
     */
    public void write(byte[] buf, int len, long pos) throws IOException {
        if (!writable) {
            throw new IOException("Opened read-only: " + rf.getName());
        }
        // Bytes and chunk rows change under the same file lock, so readers never see one without
        // the other.
        FileLock lock = new FileLock(rf);
        lock.acquire();
        try {
            // This is set for temp writes too, but commit ignores them.
            written = true;
            if (writeToTemp) {
                File temp = rf.getTempFile(false);
                temp.getParentFile().mkdirs();
                writeAt(temp, pos, buf, 0, len);
                return;
            }

            File file = rf.getLocalFile();
            file.getParentFile().mkdirs();
            RemoteFile current = current();
            long length = file.length();
            if (!current.getIsChunked()) {
                // A write that starts at or before the end keeps the file plain. Example: with
                // length 1000, a write at 1000 extends the plain file; a write at 2000 makes it
                // chunked, with a first chunk of real 0, virtual 0, size 1000.
                if (pos <= length) {
                    writeAt(file, pos, buf, 0, len);
                    return;
                }
                // A write beyond the end: what is there so far becomes the first chunk.
                if (length > 0) {
                    saveChunk(new Chunk(current.getId(), 0, 0, length));
                }
                current.setIsChunked(true);
                current.save();
                // current may be another instance than rf; the flag is mirrored so the caller's
                // instance agrees with the saved one.
                if (current != rf) {
                    rf.setIsChunked(true);
                }
            } else if (!chunksChecked && length > 0 && Chunk.getFileSizeFromChunks(current.getId()) == 0) {
                // Marked chunked without chunks (chunking forced for debugging) on a file written
                // plainly before: its bytes so far become the first chunk.
                saveChunk(new Chunk(current.getId(), 0, 0, length));
            }
            // After the first write the chunks-without-rows check is not repeated for this stream.
            chunksChecked = true;
            writeChunked(file, current.getId(), buf, len, pos);
        } finally {
            lock.release();
        }
    }

    /**
     * Makes what was written count: the file's local size is brought up to date and saved, and a
     * chunked file that now holds the whole content becomes a plain file again. Downloads to the
     * temp file are put in place by RemoteFile.finishServerDownload instead.
     */
    public void commit() throws IOException {
        if (!written || writeToTemp) {
            return;
        }
        FileLock lock = new FileLock(rf);
        lock.acquire();
        try {
            RemoteFile current = rf.reload();
            if (current == null) {
                return;
            }
            // Short-circuits, so only chunked files are checked for completeness.
            boolean madePlain = current.getIsChunked() && makePlainIfComplete(current);
            // This runs after any rewrite, so the local size is taken from the final file.
            current.refreshLocalSize();
            current.save();
            if (current != rf) {
                if (madePlain) {
                    rf.setIsChunked(false);
                }
                rf.setLocalSize(current.getLocalSize());
            }
        } finally {
            lock.release();
        }
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        int n = read(b, 0, 1);
        // Masking maps the byte to 0..255, so a 0xFF byte is not mistaken for the end (-1).
        return n == -1 ? -1 : b[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // A zero-length read returns 0 without opening the file, as InputStream requires.
        if (len == 0) {
            return 0;
        }
        int n = readLocal(b, off, len);
        if (n > 0) {
            readPos += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        prepareRead();
        // Capped at where the local bytes end. Example: readPos 900, end 1000, n 500 gives 100.
        // For a chunked file the end is the last chunk's end, so a skip can land in a gap, where
        // the next read returns -1.
        long skipped = Math.max(0, Math.min(n, localEnd() - readPos));
        readPos += skipped;
        return skipped;
    }

    /**
     * Commits what was written, then closes the open file.
     */
    @Override
    public void close() throws IOException {
        try {
            // If commit throws, written stays true and the reader is still closed.
            commit();
            written = false;
        } finally {
            closeReader();
        }
    }

    /**
     * Writes the whole content, in order, to target.
     */
    public void copy(File target) throws IOException {
        // Reading restarts at 0 and stops at the first gap, so a chunked file with a gap is copied
        // only up to that gap.
        readPos = 0;
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Gives this file's local bytes (file or folder) and chunks to dest's file: a rename or move
     * of the item. False only when either has no local path.
     */
    public boolean move(StreamingRandomAccessFile dest) throws IOException {
        File from = rf.getLocalFile();
        File to = dest.rf.getLocalFile();
        if (from == null || to == null) {
            return false;
        }
        FileLock lock = new FileLock(rf);
        lock.acquire();
        try {
            // File.exists follows symlinks and is false for a dangling one, so a symlink is
            // checked for separately to still move it.
            if (!from.equals(to) && (from.exists() || NativeHelper.isSymlink(from.getPath()))) {
                // Only a file at the target is cleared first; a folder there is left for
                // FileUtility.move.
                if (to.isFile()) {
                    FileUtility.delete(to, dest.rf.isWatchedChild());
                }
                to.getParentFile().mkdirs();
                FileUtility.move(from, to);
            }
            // Chunk rows follow the new id even when no bytes had to move.
            if (rf.getId() != dest.rf.getId()) {
                Chunk.changeFileId(rf.getId(), dest.rf.getId());
            }
            return true;
        } finally {
            lock.release();
        }
    }

    /**
     * Copies this file's local content to dest's file and gives dest this file's local size and
     * digest (dest gets the content as a plain file). False when this file has no whole local
     * content.
     */
    public boolean copyFile(StreamingRandomAccessFile dest) throws IOException {
        File from = rf.getLocalFile();
        File to = dest.rf.getLocalFile();
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        // The lock is on dest, whose state is changed; the source is read through its own stream.
        FileLock lock = new FileLock(dest.rf);
        lock.acquire();
        try {
            to.getParentFile().mkdirs();
            StreamingRandomAccessFile source = new StreamingRandomAccessFile(rf, "r", true);
            try {
                source.copy(to);
            } finally {
                source.close();
            }
            // A short copy, such as one stopped at a gap, returns false with dest's rows
            // unchanged; the partial target file stays on disk.
            if (to.length() != rf.getLocalSize()) {
                log.warn("Copy of " + rf + " to " + dest.rf + " is incomplete");
                return false;
            }
            // dest now holds a plain file, so any chunk rows it had would map the wrong offsets.
            Chunk.deleteChunksForFile(dest.rf.getId(), false);
            dest.rf.setIsChunked(false);
            dest.rf.setLocalSize(to.length());
            dest.rf.setLocalDigest(rf.getLocalDigest());
            return true;
        } finally {
            lock.release();
        }
    }

    /**
     * Deletes the local bytes: the file or folder (a linked folder's real items go to the trash)
     * and the temp file.
     *
     * @param resetLocalState also drop the chunks and the local size and digest
     * @param refresh ask the shell to redraw the item
     * @param removeIcon ask the shell to drop the item's overlay icon
     */
    public boolean delete(boolean resetLocalState, boolean refresh, boolean removeIcon) {
        boolean success;
        FileLock lock = new FileLock(rf);
        lock.acquire();
        try {
            File file = rf.getLocalFile();
            // A file with no local path counts as deleted. The temp file is removed whether or not
            // this succeeds.
            success = file == null || FileUtility.delete(file, rf.isWatchedChild());
            File temp = rf.getTempFile(false);
            if (temp != null && temp.exists()) {
                FileUtility.delete(temp);
            }
            // Local state is reset only when the bytes were actually removed.
            if (success && resetLocalState) {
                Chunk.deleteChunksForFile(rf.getId(), false);
                rf.setIsChunked(false);
                rf.resetLocalFileVars();
            }
        } finally {
            lock.release();
        }
        // Shell calls run after the lock is released.
        if (refresh) {
            NativeHelper.refreshFile(rf);
        }
        if (removeIcon) {
            NativeHelper.removeIcon(rf);
        }
        return success;
    }

    public boolean delete() {
        return delete(true, false, false);
    }

    /**
     * Drops the cached bytes and keeps the row: a cache file is emptied (it stays as an empty
     * placeholder in the drive) and loses its chunks; a linked folder's real file is left alone.
     * The local size and digest are reset and the file counts as not complete. Whether the file
     * may be deflated (forced or not) is RemoteFile.deflateCore's check.
     */
    public boolean deflate(boolean forced) throws IOException {
        if (rf.getIsDir()) {
            return true;
        }
        FileLock lock = new FileLock(rf);
        lock.acquire();
        try {
            File temp = rf.getTempFile(false);
            if (temp != null && temp.exists()) {
                FileUtility.delete(temp);
            }
            if (!rf.isWatchedChild()) {
                File file = rf.getLocalFile();
                // A symlink is not truncated, since setLength would empty the file it points to.
                if (file != null && file.isFile() && !NativeHelper.isSymlink(file.getPath())) {
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        raf.setLength(0);
                    } finally {
                        raf.close();
                    }
                }
                // A linked folder's file keeps its chunk rows along with its real bytes.
                Chunk.deleteChunksForFile(rf.getId(), false);
            }
            rf.setIsChunked(false);
            rf.setIsChunkComplete(false);
            rf.resetLocalFileVars();
            return true;
        } finally {
            lock.release();
        }
    }

    /** The cached instance of the file (the one saves go to), or this one when it is gone. */
    private RemoteFile current() {
        // reload may return a different instance; writes and saves go to that one.
        RemoteFile fresh = rf.reload();
        return fresh != null ? fresh : rf;
    }

    private static void writeAt(File file, long pos, byte[] buf, int off, int len) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.seek(pos);
            raf.write(buf, off, len);
        } finally {
            raf.close();
        }
    }

    /**
     * Writes [pos, pos+len) of a chunked file: parts already held are overwritten where they are,
     * the gaps are appended to the end of the cache file.
     */
    private void writeChunked(File file, long fileId, byte[] buf, int len, long pos) throws IOException {
        // Example: chunks [0,100) at real 0 and [200,300) at real 100; writing 200 bytes at 50
        // overwrites real 50..100, appends virtual [100,200) at the real end, then overwrites real
        // 100..150 with virtual [200,250).
        long end = pos + len;
        List<Chunk> chunks = orEmpty(Chunk.getOverlappedChunks(fileId, len, pos));
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            long p = pos;
            for (Chunk chunk : chunks) {
                if (chunk.getPositionEnd() <= p) {
                    continue;
                }
                if (chunk.getPositionStart() > p) {
                    long stop = Math.min(chunk.getPositionStart(), end);
                    // Offsets within buf stay below len, so the int casts cannot overflow.
                    append(raf, fileId, buf, (int) (p - pos), p, (int) (stop - p));
                    p = stop;
                }
                if (p >= end) {
                    break;
                }
                long stop = Math.min(chunk.getPositionEnd(), end);
                raf.seek(chunk.getRealPosition() + p - chunk.getPositionStart());
                raf.write(buf, (int) (p - pos), (int) (stop - p));
                p = stop;
            }
            if (p < end) {
                append(raf, fileId, buf, (int) (p - pos), p, (int) (end - p));
            }
        } finally {
            raf.close();
        }
    }

    /**
     * Appends the bytes for virtual position pos to the end of the cache file; the chunk that
     * ends right there, virtually and really, grows, or a new chunk is made.
     */
    private void append(RandomAccessFile raf, long fileId, byte[] buf, int off, long pos, int len) throws IOException {
        // Bytes always go to the physical end of the file, never into space that no chunk uses.
        long real = raf.length();
        raf.seek(real);
        raf.write(buf, off, len);
        Chunk before = pos > 0 ? Chunk.getOverlappedChunk(fileId, pos - 1) : null;
        // The previous chunk grows only when it is contiguous both virtually and physically.
        // Example: [0,100) at real 0 with file length 100; appending at 100 grows it to size 200.
        if (before != null && before.getPositionEnd() == pos && before.getRealPosition() + before.getSize() == real) {
            before.extendSize(len);
            saveChunk(before);
        } else {
            saveChunk(new Chunk(fileId, real, pos, len));
        }
    }

    private static void saveChunk(Chunk chunk) {
        if (!chunk.save()) {
            log.error("Could not save " + chunk + " of file " + chunk.getFileId());
        }
    }

    /**
     * When the standard chunks run without a gap from 0 to the file's size, rewrites the cache
     * file in virtual order (unless it already is), drops the chunks and marks the file plain.
     * Not while chunking is forced for debugging.
     */
    private boolean makePlainIfComplete(RemoteFile current) throws IOException {
        if (AppSettings.isDebugMode() && MiscSettings.getAlwaysChunk()) {
            return false;
        }
        List<Chunk> chunks = orEmpty(Chunk.getChunksByTypeForFile(current, Chunk.STANDARD));
        if (chunks.isEmpty()) {
            return false;
        }
        long next = 0;
        boolean inOrder = true;
        // Chunks come sorted by start. A gap or an overlap means the file is not whole, and it
        // stays chunked.
        for (Chunk chunk : chunks) {
            if (chunk.getPositionStart() != next) {
                return false;
            }
            inOrder &= chunk.getRealPosition() == chunk.getPositionStart();
            next = chunk.getPositionEnd();
        }
        // Example: chunks [0,100) and [100,150) make a whole file only when the latest size is
        // exactly 150.
        if (next != current.getLatestSize()) {
            return false;
        }

        File file = current.getLocalFile();
        if (inOrder) {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                // In-order chunks already sit at their virtual offsets; truncating drops any bytes
                // past the content.
                raf.setLength(next);
            } finally {
                raf.close();
            }
        } else {
            File tempDir = NativeHelper.getTempDirUnderRoot(file);
            File plain = new File(tempDir, current.getId() + ".plain");
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = new FileOutputStream(plain)) {
                byte[] buf = new byte[BUFFER_SIZE];
                for (Chunk chunk : chunks) {
                    in.seek(chunk.getRealPosition());
                    long left = chunk.getSize();
                    while (left > 0) {
                        int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                        // A cache file shorter than its chunks throws before the move, so the
                        // original file and its chunks stay as they were.
                        if (n == -1) {
                            throw new IOException("Cache file of " + current + " is shorter than its chunks");
                        }
                        out.write(buf, 0, n);
                        left -= n;
                    }
                }
            }
            Files.move(plain.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Chunks are dropped only after the plain bytes are in place.
        Chunk.deleteChunksForFile(current.getId(), false);
        current.setIsChunked(false);
        log.debug("Made " + current + " a plain file again");
        return true;
    }

    /**
     * Opens the file for reading, with the chunk map of a chunked file, once; both are read under
     * the lock so that they belong together.
     */
    private void prepareRead() throws IOException {
        if (readPrepared) {
            return;
        }
        // Set before opening, so a missing file is not retried. reader stays null and reads return
        // -1 until close resets this.
        readPrepared = true;
        FileLock lock = new FileLock(rf);
        lock.acquire();
        try {
            RemoteFile current = current();
            File file = current.getLocalFile();
            if (file == null || !file.isFile()) {
                return;
            }
            // A linked folder's real file is always read as plain.
            if (!current.isWatchedChild() && current.getIsChunked()) {
                readChunks = orEmpty(Chunk.getChunksByTypeForFile(current, Chunk.STANDARD));
            }
            reader = new RandomAccessFile(file, "r");
        } finally {
            lock.release();
        }
    }

    /**
     * Reads from the local bytes at readPos; -1 where they end or have a gap.
     */
    private int readLocal(byte[] b, int off, int len) throws IOException {
        prepareRead();
        if (reader == null) {
            return -1;
        }
        if (readChunks == null) {
            long length = reader.length();
            if (readPos >= length) {
                return -1;
            }
            reader.seek(readPos);
            return reader.read(b, off, (int) Math.min(len, length - readPos));
        }
        // A readPos in a gap returns -1 and ends the stream, even when later chunks exist.
        for (Chunk chunk : readChunks) {
            if (chunk.getPositionStart() <= readPos && readPos < chunk.getPositionEnd()) {
                reader.seek(chunk.getRealPosition() + readPos - chunk.getPositionStart());
                // The read is bounded at the chunk's end, so it never runs into the real bytes of
                // another chunk.
                return reader.read(b, off, (int) Math.min(len, chunk.getPositionEnd() - readPos));
            }
        }
        return -1;
    }

    /** Where the local bytes end. */
    private long localEnd() throws IOException {
        if (reader == null) {
            return 0;
        }
        if (readChunks == null) {
            return reader.length();
        }
        return readChunks.isEmpty() ? 0 : readChunks.get(readChunks.size() - 1).getPositionEnd();
    }

    private void closeReader() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                log.debug("Could not close " + rf.getName(), e);
            }
            reader = null;
        }
        // Resetting these makes the next read reopen the file and reload the chunk map.
        readChunks = null;
        readPrepared = false;
    }

    /** The chunk queries give the chunks by start; a failed query (null) counts as none. */
    private static List<Chunk> orEmpty(List<Chunk> chunks) {
        return chunks == null ? new ArrayList<Chunk>() : chunks;
    }
}
