package com.elrador.os;

import com.elrador.app.Application;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.CacheSettings;
import com.elrador.file.RemoteFile;
import com.elrador.filesystem.Constants;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.folderwatcher.FsEvent;
import com.elrador.folderwatcher.WatchedFolderInfo;
import com.elrador.util.FileUtility;
import com.elrador.util.SafeRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * What the program asks of the operating system, for Linux: Java does the work (symbolic links,
 * disk space, mounts, the trash, xdg-open, and the folder watcher on a WatchService). Members
 * that only ask the desktop shell of the other platforms to redraw icons, or that handle that
 * shell's shortcuts, have nothing to do on Linux and say so.
 */
public class NativeHelper {

    private static Log log = LogFactory.getLog(NativeHelper.class);

    /** A name may hold anything but "/" and NUL. */
    private static final Pattern INVALID_CHARS = Pattern.compile(".*[/\\x00].*", Pattern.DOTALL);

    /** Folders nothing below which may be linked. */
    private static final String[] SYSTEM_FOLDERS = { "/bin", "/boot", "/dev", "/etc", "/lib", "/lib32", "/lib64",
            "/libx32", "/proc", "/run", "/sbin", "/sys", "/usr", "/var" };

    /** File-system types of /proc/mounts that live on another computer. */
    private static final Set<String> NETWORK_FS = new HashSet<String>(Arrays.asList("nfs", "nfs4", "cifs", "smbfs",
            "smb3", "ncpfs", "afs", "coda", "9p", "ceph", "glusterfs", "lustre", "davfs", "fuse.sshfs", "fuse.davfs2",
            "fuse.glusterfs", "fuse.s3fs", "fuse.rclone"));

    // ---- names and symbolic links

    /**
     * Matches a whole name that this file system can't have.
     */
    public static Pattern getInvalidCharsRegex() {
        return INVALID_CHARS;
    }

    public static boolean isSymlink(String path) {
        return path != null && Files.isSymbolicLink(Paths.get(path));
    }

    /**
     * The target of the link, as written in it.
     */
    public static String resolveSymlink(String path) throws IOException {
        return Files.readSymbolicLink(Paths.get(path)).toString();
    }

    public static void createSymlink(String target, String path) throws IOException {
        Files.createSymbolicLink(Paths.get(path), Paths.get(target));
    }

    /**
     * Points the link at path to target, making it when there is none; something other than a
     * link in the way is left alone and IOException thrown.
     */
    public static void updateSymlink(String target, String path) throws IOException {
        // createSymbolicLink fails when anything exists at path, so the old link goes first; for a
        // moment there is no link.
        deleteSymlink(path);
        createSymlink(target, path);
    }

    /**
     * Removes the link itself, never its target; a path that is not a link is left alone.
     */
    public static void deleteSymlink(String path) throws IOException {
        Path link = Paths.get(path);
        // isSymbolicLink does not follow the link, so a link whose target is gone is still
        // removed.
        if (Files.isSymbolicLink(link)) {
            Files.delete(link);
        } else if (Files.exists(link)) {
            throw new IOException(path + " is not a symbolic link");
        }
    }

    // ---- disks and folders

    /**
     * The bytes this user may still write on the disk of path (or of its nearest existing
     * parent).
     */
    public static long getDiskSpace(String path) {
        File f = new File(path).getAbsoluteFile();
        // The path is absolute, so the walk ends at "/"; null only when not even that exists,
        // giving 0.
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        // Usable space is what this JVM may write, which can be less than the free space.
        return f == null ? 0 : f.getUsableSpace();
    }

    /**
     * The mount points.
     */
    public static List<File> getAllRoots() {
        return readMounts(false);
    }

    /**
     * The mount points of file systems on this computer (not on the network).
     */
    public static Collection<File> getLocalRoots() {
        return readMounts(true);
    }

    /**
     * A hidden folder for temp copies, beside the cache folder (so on the cache's disk); the
     * file does not change it.
     */
    public static File getTempDirUnderRoot(File file) {
        // The file is not used: every call gives the same folder.
        File dir = new File(CacheSettings.getUserCacheDirRoot(), ".temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * Stand-in: Linux has no hidden attribute; a file is hidden by a leading dot in its name,
     * which would change its path, so the file is left as it is.
     */
    public static void hideFile(String path) {
    }

    /**
     * Moves the file or folder to the user's trash (~/.local/share/Trash, with its info file);
     * when it can't be moved there (another disk) it is deleted.
     */
    public static boolean recycle(File f) {
        File trash = new File(new File(System.getProperty("user.home"), ".local/share"), "Trash");
        File files = new File(trash, "files");
        File info = new File(trash, "info");
        files.mkdirs();
        info.mkdirs();
        try {
            String name = f.getName();
            File target;
            File infoFile;
            // Names tried are "a.txt", "a.txt.2", "a.txt.3"... createNewFile reserves a name
            // atomically, so two calls never share one.
            for (int i = 1;; i++) {
                String trashName = i == 1 ? name : name + "." + i;
                target = new File(files, trashName);
                infoFile = new File(info, trashName + ".trashinfo");
                // exists() follows links, so a dangling link in files/ would look free without the
                // isSymlink check.
                if (!target.exists() && !isSymlink(target.getPath()) && infoFile.createNewFile()) {
                    break;
                }
            }
            // The info file is written before the move and removed again if the move fails.
            Writer w = new FileWriter(infoFile);
            try {
                // Local time with no zone, e.g. 2000-01-31T13:05:09.
                w.write("[Trash Info]\nPath=" + encodePath(f.getAbsolutePath()) + "\nDeletionDate="
                        + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "\n");
            } finally {
                w.close();
            }
            try {
                // ATOMIC_MOVE fails instead of copying, so an item on another disk falls through
                // to deletion.
                Files.move(f.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
                return true;
            } catch (IOException e) {
                infoFile.delete();
                log.info("Could not move " + f + " to the trash, deleting it: " + e);
            }
        } catch (IOException e) {
            log.error("Could not use the trash for " + f, e);
        }
        // Reached only when the trash could not take the item.
        return FileUtility.delete(f, false);
    }

    public static void copyFiles(File srcDir, File destDir) throws IOException {
        FileUtility.copy(srcDir, destDir);
    }

    public static long getCreationTime(File file) {
        try {
            // NOFOLLOW_LINKS gives a link's own time. Where the file system keeps no birth time,
            // Java returns an implementation default, often the modification time. 0 means
            // unknown.
            return Files.readAttributes(file.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS)
                    .creationTime().toMillis();
        } catch (IOException e) {
            log.debug("No creation time for " + file, e);
            return 0;
        }
    }

    /**
     * The folders that may not be linked, each with whether the folders below it are protected
     * too: "/" and the home folder themselves; the system folders, this program's config and cache
     * folders and the drive with everything below them.
     */
    public static Map<File, Boolean> getProtectedFolders() {
        Map<File, Boolean> folders = new LinkedHashMap<File, Boolean>();
        // false: only "/" itself, e.g. "/home/u/Music" may still be linked while "/usr/share" may
        // not.
        folders.put(new File("/"), false);
        for (String folder : SYSTEM_FOLDERS) {
            folders.put(new File(folder), true);
        }
        folders.put(new File(System.getProperty("user.home")).getAbsoluteFile(), false);
        folders.put(AppSettings.getConfigDirectory().getAbsoluteFile(), true);
        folders.put(CacheSettings.getUserCacheDir().getAbsoluteFile(), true);
        folders.put(new File(AppSettings.getMountedDrive()).getAbsoluteFile(), true);
        return folders;
    }

    public static boolean isProtectedFolder(File file) {
        File f = file.getAbsoluteFile();
        for (Map.Entry<File, Boolean> folder : getProtectedFolders().entrySet()) {
            // Paths are compared as written (absolute, not canonical); ".." and links are not
            // resolved.
            if (f.equals(folder.getKey()) || (folder.getValue() && FileUtility.isChild(folder.getKey(), f))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Where photo libraries are looked for: the Pictures folder.
     */
    public static File[] getPhotoFolder() {
        return new File[] { new File(System.getProperty("user.home"), "Pictures") };
    }

    // ---- the system

    public static String platform() {
        return "linux";
    }

    /**
     * The distribution's ID and VERSION_ID from /etc/os-release; else the kernel's name and
     * version.
     */
    public static String getOSVersion() {
        String id = null;
        String version = null;
        try {
            BufferedReader in = new BufferedReader(new FileReader("/etc/os-release"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.startsWith("ID=")) {
                        id = unquote(line.substring(3));
                    } else if (line.startsWith("VERSION_ID=")) {
                        version = unquote(line.substring(11));
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            log.debug("No /etc/os-release", e);
        }
        if (id == null) {
            return System.getProperty("os.name") + " " + System.getProperty("os.version");
        }
        return version == null ? id : id + " " + version;
    }

    /**
     * Sets the system's proxy for url (the desktop's proxy settings, through ProxySelector;
     * NativeHandler turns on their use) as the client's proxy, when the system has one.
     */
    public static void setProxy(DefaultHttpClient client, String url, int port) {
        try {
            URI uri = URI.create(url);
            if (uri.getPort() == -1) {
                uri = new URI(uri.getScheme(), null, uri.getHost(), port, "/", null, null);
            }
            for (Proxy proxy : ProxySelector.getDefault().select(uri)) {
                // Only the first HTTP proxy is taken; SOCKS and DIRECT entries are passed over.
                // With none, the client is left unchanged.
                if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
                    InetSocketAddress address = (InetSocketAddress) proxy.address();
                    HttpParams params = client.getParams();
                    // The proxy itself is spoken to over plain HTTP, whatever the target's scheme.
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                            new HttpHost(address.getHostName(), address.getPort(), "http"));
                    client.setParams(params);
                    log.info("Using proxy " + address + " for " + uri);
                    return;
                }
            }
        } catch (Exception e) {
            log.error("Could not look up the proxy for " + url, e);
        }
    }

    /**
     * Starts this program again, with the same command line, once this process has ended, and
     * shuts this one down (Application.shutdown ends the process).
     */
    public static void restartApplication() {
        ProcessHandle.Info info = ProcessHandle.current().info();
        if (!info.command().isPresent()) {
            log.error("Cannot restart: the command line of this process is unknown");
            return;
        }
        List<String> command = new ArrayList<String>();
        command.add("/bin/sh");
        command.add("-c");
        // kill -0 only tests that the pid exists, so the new instance starts after this one is
        // gone and the two never run at once.
        command.add("while kill -0 " + ProcessHandle.current().pid() + " 2>/dev/null; do sleep 1; done; exec \"$@\"");
        // Becomes $0, so "$@" is exactly the command and its arguments, with no re-splitting.
        command.add("restart");
        command.add(info.command().get());
        if (info.arguments().isPresent()) {
            command.addAll(Arrays.asList(info.arguments().get()));
        }
        try {
            new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            log.error("Cannot restart", e);
            return;
        }
        // Shut down only once the shell has started; on any failure above, this process keeps
        // running.
        Application.getInstance().shutdown();
    }

    /**
     * Opens the folder holding the file (or the folder itself) in the file manager.
     */
    public static void revealFile(RemoteFile rf) {
        // getLocalFile may give null.
        File file = rf.isWatchedChild() ? rf.getLocalFile() : new File(rf.getPhysicalPath());
        if (file == null) {
            return;
        }
        File folder = file.isDirectory() ? file : file.getParentFile();
        open(folder.getPath());
    }

    public static void revealDrive(String path) {
        open(path);
    }

    // ---- the desktop shell of the other platforms: nothing to do on Linux

    /**
     * Stand-in: asks the other platforms' shell to redraw the item; Linux file managers follow the
     * files themselves.
     */
    public static void refreshFile(RemoteFile rf) {
    }

    /** Stand-in, as refreshFile(RemoteFile). */
    public static void refreshFile(String path) {
    }

    /** Stand-in, as refreshFile(RemoteFile). */
    public static void refreshFile(File file) {
    }

    /**
     * Stand-in: drops the item's overlay icon in the other platforms' shell; there is none on
     * Linux.
     */
    public static void removeIcon(RemoteFile rf) {
    }

    /**
     * Stand-in: adds the path to the other platforms' shell extension's icon cache; there is none
     * on Linux.
     */
    public static void addToShellCache(String path) {
    }

    /**
     * Stand-in: tells the other platforms' shell that the item changed outside it; Linux file
     * managers see the change in the files themselves.
     */
    public static void reportExternalChanges(RemoteFile rf, Constants.ExternalFsAction action) {
    }

    // ---- shortcuts of linked folders in the drive: none on Linux

    /**
     * Stand-in: on the other platforms a linked folder gets a shortcut in the drive, pointing at
     * the real folder. On Linux the drive is the cache folder, and the linked folder's place there
     * is also where its files are kept while it is unlinked or missing; a link there would send
     * those files into the real folder, so no shortcut is made.
     */
    public static void createWatchedShortcut(RemoteFile rf, String physicalFolder) {
    }

    /** Stand-in, as createWatchedShortcut(RemoteFile, String). */
    public static void createWatchedShortcut(RemoteFile rf, String physicalFolder, boolean startup) {
    }

    /** Stand-in: there are no shortcuts on Linux (see createWatchedShortcut). */
    public static RemoteFile getWatchedShortcut(RemoteFile rf) {
        return null;
    }

    /** Stand-in: there are no shortcuts on Linux (see createWatchedShortcut). */
    public static boolean isWatchedLnk(RemoteFile rf) {
        return false;
    }

    /** Stand-in: there are no shortcuts on Linux, so none has a linked folder beside it. */
    public static RemoteFile getWatchedSibling(RemoteFile rf) {
        return null;
    }

    // ---- the folder watcher

    private static WatchService watchService;
    /**
     * register and shutdownWatcher write under the class lock; the watcher thread and removeFolder
     * use the map without it.
     */
    private static final Map<WatchKey, Watched> watchedKeys = new ConcurrentHashMap<WatchKey, Watched>();

    /** A watched folder: the linked folder it belongs to. */
    private static class Watched {
        final long wfiId;
        final Path root;

        Watched(long wfiId, Path root) {
            this.wfiId = wfiId;
            this.root = root;
        }
    }

    /**
     * Starts the watch service and the thread that turns its events into
     * FolderWatcher.FWCallback calls.
     */
    public static synchronized boolean initNativeWatcher() {
        // A second call starts no second thread.
        if (watchService != null) {
            return true;
        }
        try {
            watchService = FileSystems.getDefault().newWatchService();
        } catch (IOException e) {
            log.error("Could not start the folder watcher", e);
            return false;
        }
        // The thread keeps this service, so after a shutdown and a new start the old thread ends
        // on ClosedWatchServiceException.
        final WatchService service = watchService;
        Thread thread = new Thread(new SafeRunnable() {
            @Override
            public void safeRun() {
                watchEvents(service);
            }
        }, "Folder watcher");
        // A daemon thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /**
     * Watches the linked folder at path and every folder below it (not following links; the
     * protected folders are left out). wfiId is the WatchedFolderInfo's id.
     */
    public static synchronized boolean addFolder(String path, long wfiId) {
        if (watchService == null) {
            log.error("The folder watcher is not running; cannot watch " + path);
            return false;
        }
        // Absolute, so relativize in dispatch works against the absolute folder paths the keys
        // were registered under.
        Path root = Paths.get(path).toAbsolutePath();
        if (!Files.isDirectory(root)) {
            return false;
        }
        try {
            // One Watched object is shared by all keys of the linked folder; removeFolder finds
            // them by wfiId.
            register(watchService, root, new Watched(wfiId, root));
            return true;
        } catch (IOException e) {
            log.error("Could not watch " + path, e);
            return false;
        }
    }

    public static void removeFolder(WatchedFolderInfo wfi) {
        // A ConcurrentHashMap may be changed while iterated.
        for (Map.Entry<WatchKey, Watched> entry : watchedKeys.entrySet()) {
            if (entry.getValue().wfiId == wfi.getId()) {
                // A cancelled key's reset returns false, so the watcher thread also lets it go.
                entry.getKey().cancel();
                watchedKeys.remove(entry.getKey());
            }
        }
    }

    public static synchronized void shutdownWatcher() {
        if (watchService == null) {
            return;
        }
        try {
            watchService.close();
        } catch (IOException e) {
            log.error("Could not close the folder watcher", e);
        }
        // Cleared so initNativeWatcher can start again.
        watchService = null;
        watchedKeys.clear();
    }

    private static void register(final WatchService service, Path start, final Watched watched) throws IOException {
        Files.walkFileTree(start, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                // This also applies to start itself; its whole subtree is then left unwatched.
                if (isProtectedFolder(dir.toFile())) {
                    return FileVisitResult.SKIP_SUBTREE;
                }
                WatchKey key = dir.register(service, StandardWatchEventKinds.ENTRY_CREATE,
                        StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
                // Registering a folder again returns the same key, whose entry is replaced.
                watchedKeys.put(key, watched);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException e) {
                // An unreadable entry is skipped instead of ending the walk.
                log.warn("Cannot watch " + file + ": " + e);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    private static void watchEvents(WatchService service) {
        while (true) {
            WatchKey key;
            try {
                key = service.take();
            } catch (InterruptedException e) {
                return;
            } catch (ClosedWatchServiceException e) {
                return;
            }
            Watched watched = watchedKeys.get(key);
            for (WatchEvent<?> event : key.pollEvents()) {
                // Events of a removed folder are still drained, so the key can be reset.
                if (watched == null) {
                    continue;
                }
                try {
                    dispatch(service, watched, (Path) key.watchable(), event);
                } catch (Exception e) {
                    log.error("Could not pass on the event " + event.kind() + " " + event.context(), e);
                }
            }
            // A key queues no more events until reset; false means its folder is gone or the key
            // was cancelled.
            if (!key.reset()) {
                watchedKeys.remove(key);
            }
        }
    }

    /**
     * Created, deleted and changed entries become FILE_ADDED, FILE_REMOVED and FILE_EDITED (a
     * rename comes as a removal and an addition); a new folder is watched too; lost events make
     * the linked folder be scanned again.
     */
    private static void dispatch(WatchService service, Watched watched, Path dir, WatchEvent<?> event) throws IOException {
        WatchEvent.Kind<?> kind = event.kind();
        // OVERFLOW has no entry name; events were lost, so the whole linked folder is scanned
        // again.
        if (kind == StandardWatchEventKinds.OVERFLOW) {
            FolderWatcher.ForceScan(watched.wfiId);
            return;
        }
        Path child = dir.resolve((Path) event.context());
        // E.g. the cache folder created inside a linked folder gives no events.
        if (isProtectedFolder(child.toFile())) {
            return;
        }
        FsEvent.Event fsEvent;
        if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
            fsEvent = FsEvent.Event.FILE_ADDED;
            // NOFOLLOW_LINKS: a link to a folder is reported but not descended into.
            if (Files.isDirectory(child, LinkOption.NOFOLLOW_LINKS)) {
                register(service, child, watched);
            }
        } else if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
            fsEvent = FsEvent.Event.FILE_REMOVED;
        } else {
            fsEvent = FsEvent.Event.FILE_EDITED;
        }
        FolderWatcher.FWCallback(fsEvent.ordinal(), watched.wfiId, watched.root.relativize(child).toString(), null);
    }

    // ---- helpers

    private static void open(String path) {
        try {
            // Output is discarded so xdg-open never blocks on a full pipe; it is not waited for.
            new ProcessBuilder("xdg-open", path).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            log.error("Could not open " + path, e);
        }
    }

    /**
     * The mount points of /proc/mounts (only the local ones when localOnly); "/" when it can't
     * be read.
     */
    private static List<File> readMounts(boolean localOnly) {
        List<File> roots = new ArrayList<File>();
        try {
            BufferedReader in = new BufferedReader(new FileReader("/proc/mounts"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    // Fields are device, mount point, type, ... Spaces inside a field are escaped,
                    // so splitting on " " is exact.
                    String[] fields = line.split(" ");
                    if (fields.length < 3 || (localOnly && NETWORK_FS.contains(fields[2]))) {
                        continue;
                    }
                    File root = new File(unescapeMount(fields[1]));
                    // A point mounted more than once is listed once.
                    if (!roots.contains(root)) {
                        roots.add(root);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            log.error("Could not read the mounts", e);
        }
        if (roots.isEmpty()) {
            // On Linux this is "/".
            roots.addAll(Arrays.asList(File.listRoots()));
        }
        return roots;
    }

    /** /proc/mounts writes space, tab, newline and backslash as octal escapes (\040). */
    private static String unescapeMount(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only a backslash followed by three octal digits is decoded, e.g. "a\040b" becomes "a
            // b" (octal 40 = 32, a space).
            if (c == '\\' && i + 3 < s.length() && s.substring(i + 1, i + 4).matches("[0-7]{3}")) {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 4), 8));
                i += 3;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String unquote(String s) {
        // os-release values may be quoted, e.g. VERSION_ID="22.04" gives 22.04.
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** The path as a trash info file wants it: percent-encoded UTF-8, "/" kept. */
    private static String encodePath(String path) {
        StringBuilder out = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            // Masked so bytes from 0x80 up stay positive, e.g. "é" is C3 A9 and becomes "%C3%A9",
            // and a space becomes "%20".
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "/-_.~".indexOf(c) != -1) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }
}
