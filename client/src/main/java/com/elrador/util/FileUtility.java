/*
 * Local file-system helpers for sizing, deleting, copying, moving, unzipping and hashing files,
 * plus path and timestamp arithmetic. Platform-specific work goes to NativeHelper: symlink checks
 * and removal, recycling, revealing, macOS folder copies and the list of roots. The operations
 * build on each other: move falls back to copyFile and delete, delete recurses through deleteDir,
 * and copy dispatches to copyFiles or copyFile. Byte copies done in Java end in copyStream with
 * its shared buffer size. Several methods report failure by logging and returning false or null,
 * while copy, move and the stream copies throw IOException.
 */
package com.elrador.util;

import com.twmacinta.util.MD5;
import com.twmacinta.util.MD5InputStream;
import com.elrador.configuration.AppSettings;
import com.elrador.file.RemoteFile;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class FileUtility {

    protected static I18n i18n            = I18nFactory.getI18n(FileUtility.class, "com.elrador.i18n.Messages");
    private static Log    log             = LogFactory.getLog(FileUtility.class);
    /**
     * 102400 bytes (100 KiB) sizes the buffers of copyStream and computeDigest.
     */
    private static int    BUFFER_SIZE     = 102400;
    public static File    MAC_TRASH       = new File(new File("/"), ".trashes");

    /**
     * Returns null when f is null or missing; otherwise it lists only the immediate
     * subdirectories, not a recursive tree.
     */
    public static File[] listDirs(File f) {
        if (f == null || !f.exists()) {
            return null;
        }
        return f.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });
    }

    /**
     * Shows the file in the platform's file browser.
     */
    public static void reveal(RemoteFile file) {
        // A null file is ignored rather than passed to the native call.
        if (file == null) {
            return;
        }
        NativeHelper.revealFile(file);
    }

    public static void revealDrive() {
        // Every exception from reading the drive path or from the native call is swallowed, so
        // this never throws; nothing happens when no drive path is set.
        try {
            if (AppSettings.getDrivePath() != null) {
                NativeHelper.revealDrive(AppSettings.getDrivePath());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sums file lengths recursively, but a path that is a symbolic link, at the top or at any
     * nested directory, counts as 0, so a linked tree is not walked. An unreadable directory,
     * where listFiles returns null, also adds 0. Example: a folder with a 10-byte file and a
     * subfolder holding a 5-byte file gives 15.
     */
    public static long folderSize(File f) {
        long ret = 0;
        if (NativeHelper.isSymlink(f.getAbsolutePath())) {
            return 0;
        }
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ret += folderSize(file);
                } else {
                    ret += file.length();
                }
            }
        }
        return ret;
    }

    /**
     * Walks up from file through getParentFile, so a file counts as its own child. File.equals
     * compares path strings, so both arguments need the same form: isChild(new File("/a"), new
     * File("/a/b/c")) is true, but a relative "a" against "/a/b" is false.
     */
    public static boolean isChild(File parent, File file) {
        File curFile = file;
        while (curFile != null) {
            if (curFile.equals(parent)) {
                return true;
            }
            curFile = curFile.getParentFile();
        }
        return false;
    }

    public static boolean delete(File f) {
        return delete(f, false);
    }

    /**
     * Symlinks are removed as links without touching their targets, and directories go through
     * deleteDir. A path that does not exist counts as success, so deleting twice is harmless.
     * Failures are logged with a fresh exception to capture the caller's stack trace and are
     * returned as false.
     */
    public static boolean delete(File f, boolean useTrash) {
        boolean res = true;
        if (NativeHelper.isSymlink(f.getPath())) {
            try {
                NativeHelper.deleteSymlink(f.getPath());
            } catch (IOException e) {
                res = false;
            }
        } else if (f.isDirectory()) {
            res = deleteDir(f, useTrash);
        } else {
            if (f.exists()) {
                if (useTrash) {
                    res = NativeHelper.recycle(f);
                } else {
                    res = f.delete();
                }
            } else {
                res = true;
            }
        }
        if (!res) {
            log.error("Local file delete failed for " + f, new Exception());
        }
        return res;
    }

    /**
     * With useTrash the whole directory goes to the recycle bin in one native call. Otherwise
     * children are deleted first, because File.delete only removes empty directories. The walk
     * stops at the first child that fails and leaves the rest in place.
     */
    protected static boolean deleteDir(File dir, boolean useTrash) {
        if (useTrash) {
            return NativeHelper.recycle(dir);
        }

        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (!delete(f)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Refuses symlinks with an IOException, copies directories recursively and regular files
     * directly; a source that is neither, such as a missing path, is silently skipped.
     */
    public static void copy(File srcFile, File destFile) throws IOException {
        if (NativeHelper.isSymlink(srcFile.getPath())) {
            throw new IOException(i18n.tr("Cannot complete copy.  Cannot copy symlinks."));
        } else if (srcFile.isDirectory()) {
            copyFiles(srcFile, destFile);
        } else if (srcFile.isFile()) {
            copyFile(srcFile, destFile);
        }
    }

    protected static void copyFiles(File srcDir, File destDir) throws IOException {
        // On macOS the whole tree is copied natively. Elsewhere the tree is walked here, merging
        // into any existing destination directory and overwriting files with the same name.
        if (Platform.isMacOS()) {
            NativeHelper.copyFiles(srcDir, destDir);
        } else {
            // A plain file sitting where the destination directory should be is removed so that
            // mkdirs can create the directory.
            if (destDir.exists() && !destDir.isDirectory()) {
                destDir.delete();
            }
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File[] existingFiles = srcDir.listFiles();
            File[] tempFileList = existingFiles != null ? existingFiles : new File[0];
            for (int i = 0; i < tempFileList.length; i++) {
                File file = tempFileList[i];
                // Guards against dot entries in case a listing includes them, which would
                // otherwise recurse into the same or the parent directory.
                if (file.getName().equals(".") || file.getName().equals("..")) {
                    continue;
                }
                File destFile = new File(destDir, file.getName());
                if (file.isDirectory()) {
                    copyFiles(file, destFile);
                } else {
                    // A directory occupying the target file's name is removed first. File.delete
                    // only succeeds if it is empty; otherwise opening the output in copyFile
                    // fails.
                    if (destFile.exists() && !destFile.isFile()) {
                        destFile.delete();
                    }
                    copyFile(file, destFile);
                }
            }
        }
    }

    /**
     * A missing source is silently skipped. The destination is created or truncated, filled
     * through copyStream, and then given the source's modification time; a negative source time is
     * replaced by the current time.
     */
    protected static void copyFile(File src, File dest) throws IOException {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        if (!src.exists()) {
            return;
        }
        try {
            fin = new FileInputStream(src);
            fout = new FileOutputStream(dest);
            copyStream(fin, fout);
            long lastMod = src.lastModified();
            if (lastMod < 0)
                lastMod = System.currentTimeMillis();
            dest.setLastModified(lastMod);
        } finally {
            if (fin != null) {
                fin.close();
            }
            if (fout != null) {
                fout.close();
            }
        }
    }

    /**
     * Copies {@code length} bytes of the stream, starting at {@code offset},
     * into the file. A length of -1 copies up to the end of the stream.
     */
    public static void copyStreamToFile(InputStream in, long offset, long length, File file) throws IOException {
        copyStreamToFile(in, offset, length, file, true);
    }

    /**
     * closeInput false lets callers keep using the stream afterwards. The output file is always
     * closed, and it is created or truncated even if the copy then fails.
     */
    public static void copyStreamToFile(InputStream in, long offset, long length, File file, boolean closeInput) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            copyStream(in, offset, length, out);
        } finally {
            if (in != null && closeInput) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        copyStream(in, 0, -1, out);
    }

    /**
     * With a length, each read is capped at the bytes still wanted. For example, length 250000
     * reads 102400, 102400 and 45200 bytes; the next read asks for 0 bytes, returns 0 and ends the
     * loop. With length -1 the copy runs until the stream reports its end.
     */
    public static void copyStream(InputStream in, long offset, long length, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        in.skip(offset);

        long bytesRemaining = length;
        boolean hasLength = length != -1;
        int bytes = 0;
        // bytes starts at 0 so the first pass always runs; the break below is what actually ends
        // the loop.
        while (bytes != -1 || (hasLength && bytesRemaining > 0)) {
            int toWrite = buffer.length;

            if (hasLength) {
                if (toWrite > bytesRemaining) {
                    toWrite = (int) bytesRemaining;
                }
            }
            bytes = in.read(buffer, 0, toWrite);
            if (bytes > 0) {
                out.write(buffer, 0, bytes);
                bytesRemaining -= bytes;
            } else {
                break;
            }
        }
    }

    /**
     * Moves with ignoreLocks set, so a source that cannot be deleted after copying is left behind
     * without error. Any other IOException is logged and turned into false.
     */
    public static boolean moveNoThrow(File srcFile, File destFile) {
        try {
            move(srcFile, destFile, true);
            return true;
        } catch (IOException e) {
            log.error("error moving " + srcFile.getAbsolutePath() + " to " + destFile.getAbsolutePath());
            return false;
        }
    }

    public static void move(File srcFile, File destFile) throws IOException {
        move(srcFile, destFile, false);
    }

    /**
     * Tries a plain rename first. When that fails, for example across file systems, a file is
     * copied and a directory is rebuilt by moving each child, and then the source is deleted.
     * ignoreLocks only suppresses that final delete failure; the nested moves of children run
     * without it.
     */
    public static void move(File srcFile, File destFile, boolean ignoreLocks) throws IOException {
        boolean succeeded = srcFile.renameTo(destFile);
        if (succeeded) {
            return;
        } else {
            if (NativeHelper.isSymlink(srcFile.getPath())) {
                throw new IOException(i18n.tr("Cannot complete move.  Symlinks cannot be moved."));
            }
            if (!srcFile.isDirectory()) {
                copyFile(srcFile, destFile);
            } else {
                destFile.mkdirs();
                File[] files = srcFile.listFiles();
                if (files == null) {
                    files = new File[0];
                }
                // Relists after each pass, because children that could not be removed are still
                // there. If a pass leaves the count unchanged, for example 3 entries before and 3
                // after, the move aborts instead of looping forever.
                while (files.length != 0) {
                    int oldlen = files.length;
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        File newFile = new File(destFile, file.getName());
                        move(file, newFile);
                    }
                    files = srcFile.listFiles();
                    if (files == null) {
                        files = new File[0];
                    }
                    int newlen = files.length;
                    if (oldlen == newlen) {
                        throw new IOException(i18n.tr("Cannot complete move.  Please close all programs."));
                    }
                }
            }
            // Runs after both branches; for a directory it removes the now-empty source folder.
            boolean deleted = delete(srcFile);
            if (!deleted && !ignoreLocks) {
                throw new IOException(i18n.tr("Cannot complete move because {0} is currently open.  Please close all programs.", srcFile.getName()));
            }
        }
    }

    /**
     * Returns "" for directories and for paths that do not exist, since isFile is false for both.
     */
    public static String getExtension(File f) {
        String ext = "";
        if (f.isFile()) {
            ext = getExtension(f.getName());
        }
        return ext;
    }

    /**
     * Takes the text after the last dot and lowercases it with a fixed locale, so the result does
     * not vary with the user's language. "Photo.JPG" gives "jpg", "a.tar.gz" gives "gz", ".bashrc"
     * gives "bashrc" and "README" gives "".
     */
    public static String getExtension(String name) {
        String ext = "";
        int index = name.lastIndexOf(".");
        if (index != -1) {
            ext = name.substring(index + 1);
            ext = ext.toLowerCase(Locale.ENGLISH);
        }
        return ext;
    }

    /**
     * Converts a time counted in milliseconds from the Windows epoch
     * (1601) to a time counted in milliseconds from the Unix epoch (1970).
     * 
     * @param windowsTime
     *            Time since the Windows epoch in milliseconds.
     * @return Time since the Unix epoch in milliseconds.
     */
    public static long windowsTimeToUnixTime(long windowsTime) {
        return windowsTime - timeDiff();
    }

    /**
     * Converts a time counted in milliseconds from the Unix epoch (1970) to a
     * time counted in milliseconds from the Windows epoch (1601).
     * 
     * @param unixTime
     *            Time since the Unix epoch in milliseconds.
     * @return Time since the Windows epoch in milliseconds.
     */
    public static long unixTimeToWindowsTime(long unixTime) {
        return unixTime + timeDiff();
    }

    /**
     * Builds both dates the same way on cleared calendars in UTC, so the time-of-day fields are
     * zero and the result depends only on the calendar dates. It is recomputed on every call.
     */
    private static long timeDiff() {
        Calendar windowsEpoch = Calendar.getInstance();
        windowsEpoch.clear();
        windowsEpoch.setTimeZone(TimeZone.getTimeZone("UTC"));
        windowsEpoch.set(1601, 1, 1);
        Calendar unixEpoch = Calendar.getInstance();
        unixEpoch.clear();
        unixEpoch.setTimeZone(TimeZone.getTimeZone("UTC"));
        unixEpoch.set(1970, 1, 1);
        return unixEpoch.getTimeInMillis() - windowsEpoch.getTimeInMillis();
    }

    public static File getRoot(File f) {
        return getRoot(f, NativeHelper.getAllRoots());
    }

    /**
     * Among the known roots that contain f, picks the one with the longest absolute path, so a
     * mount point nested under another root wins. With roots "/" and "/Volumes/Data", a file under
     * /Volumes/Data gets the latter. With no match it falls back to the topmost ancestor of f.
     */
    private static File getRoot(File f, List<File> roots) {
        if (f == null) {
            return null;
        }
        File bestRoot = null;
        int depth = 0;
        for (File root : roots) {
            String s = root.getAbsolutePath();
            if (isChild(root, f) && s.length() > depth) {
                depth = s.length();
                bestRoot = root;
            }
        }
        if (bestRoot == null) {
            while (f.getParentFile() != null) {
                f = f.getParentFile();
            }
            bestRoot = f;
        }
        return bestRoot;
    }

    /**
     * Both lookups share one root list, so they are compared against the same snapshot of roots.
     */
    public static boolean sameRoot(File f1, File f2) {
        List<File> roots = NativeHelper.getAllRoots();
        return getRoot(f1, roots).equals(getRoot(f2, roots));
    }

    /**
     * Returns null for files on different roots. Otherwise the deeper file is raised to the
     * shallower depth, and both then walk up together until their parents coincide. That shared
     * parent is returned.
     */
    public static File getCommonAncestor(File f1, File f2) {
        if (!sameRoot(f1, f2)) {
            return null;
        }
        int depth1 = fileDepth(f1);
        int depth2 = fileDepth(f2);
        if (depth1 > depth2) {
            while (fileDepth(f1) > depth2) {
                f1 = f1.getParentFile();
            }
        } else if (depth2 > depth1) {
            while (fileDepth(f2) > depth1) {
                f2 = f2.getParentFile();
            }
        }
        File ancestor1 = f1;
        File ancestor2 = f2;
        while (!ancestor1.getParentFile().equals(ancestor2.getParentFile())) {
            ancestor1 = ancestor1.getParentFile();
            ancestor2 = ancestor2.getParentFile();
        }
        return ancestor1.getParentFile();

    }

    /**
     * Counts ancestors, excluding the file itself: "/a/b" has the parents "/a" and "/", giving 2,
     * and a bare relative name such as "a" gives 0.
     */
    public static int fileDepth(File f) {
        int ret = 0;
        while (f != null) {
            f = f.getParentFile();
            if (f != null) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Only Windows paths change, with backslashes turned into forward slashes; null input and
     * paths on other platforms pass through unchanged.
     */
    public static String getCleanPath(String s) {
        if (s != null && Platform.isWindows()) {
            s = s.replace('\\', '/');
        }
        return s;
    }

    /**
     * Extracts every entry under destDir. Directory entries only create folders; file entries are
     * copied through copyStreamToFile, which closes each entry stream. Any exception stops the
     * extraction, is logged and yields false, and files already written are left in place.
     */
    public static boolean unzip(File zipfile, File destDir) {
        destDir.mkdirs();
        boolean success = true;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipfile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ZipEntry entry = null;
            while (entries.hasMoreElements()) {
                entry = (entries.nextElement());
                File outputFile = new File(destDir, entry.getName());
                // refuse entries whose path leads outside the destination directory
                if (!outputFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    // An entry such as "../x" resolves outside destDir, and the IOException aborts
                    // the whole archive through the handler below.
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    outputFile.mkdirs();
                    continue;
                }
                BufferedInputStream istr = new BufferedInputStream(zipFile.getInputStream(entry));
                // Parent folders are created here because an archive need not list directory
                // entries before the files inside them.
                outputFile.getParentFile().mkdirs();
                copyStreamToFile(istr, 0, -1, outputFile);
            }
        } catch (IOException e) {
            success = false;
            log.error("error reading zip file", e);
        } catch (Exception e) {
            success = false;
            log.error("Error reading zip file " + e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {

                }
            }
        }
        return success;
    }

    /**
     * Computes the md5 digest for a file.
     * 
     * @param f
     *            a non folder file
     * @return the file's md5 digest, null if the file does not exist or the
     *         digest could not be computed.
     */
    public static String computeDigest(File f) {
        try {
            // A missing file yields null; otherwise the opened stream is handed to the stream
            // overload, which closes the digest stream wrapping it.
            return computeDigest(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Computes the MD5 digest for a certain input stream
     * 
     * @param in
     *            the input stream to compute the hash for
     * @return the MD5 digest
     */
    public static String computeDigest(InputStream in) {
        // Reading the stream to its end through MD5InputStream feeds the digest, and the read
        // bytes themselves are discarded. Any exception is logged and makes the method return
        // null.
        MD5InputStream dgIn = null;
        try {
            dgIn = new MD5InputStream(in);

            byte[] b = new byte[BUFFER_SIZE];

            while (true) {
                int read = dgIn.read(b);
                if (read == -1) {
                    break;
                }
                // give some time to other threads to work (prevents from
                // creating big lags...)
                try {
                    // Sleeps 10 ms per buffer read, which throttles hashing: a 1 MiB file needs at
                    // least 11 reads of up to 102400 bytes, so it spends at least 110 ms asleep on
                    // top of the read time.
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }

            MD5 md5 = dgIn.getMD5();
            return md5.asHex();
        } catch (Exception e) {
            log.error("Failed to compute digest. ", e);
        } finally {
            if (dgIn != null) {
                try {
                    dgIn.close();
                } catch (IOException ioe) {
                }
            }
        }
        return null;
    }
}
