/*
 * Stand-in for the remote storage service, which can't be had: one account's files and metadata.
 * The content lives as a real file tree under <data>/<account>/files; ids, names, sizes, digests,
 * times, deletions, shares, the change sequence, sessions and settings live in
 * <data>/<account>/state.json, rewritten after each change.
 */
package storageserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

final class Account {
    static final String EMPTY_DIGEST = "d41d8cd98f00b204e9800998ecf8427e";
    static final long ROOT_ID = 1;
    static final long MAX_FILE_SIZE = 1L << 30;

    /** A request failing with a status and an {"error": ...} body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One file or folder. Times are in seconds. */
    static final class Item {
        long id, parentId, size, contentLastMod, creationTime, localModified, lastModified, seq;
        String name, digest, extAttrs;
        boolean folder, deleted;
        List<JSONObject> shares = new ArrayList<>();

        JSONObject toJson() {
            return obj("id", id, "parent_id", parentId, "name", name, "type", folder ? "folder" : "file",
                       "size", size, "digest", digest, "content_last_mod", contentLastMod,
                       "creation_time", creationTime, "local_modified", localModified,
                       "last_modified", lastModified, "deleted", deleted, "seq", seq, "ext_attrs", extAttrs,
                       "shares", list(shares));
        }

        @SuppressWarnings("unchecked")
        static Item fromJson(JSONObject o) {
            Item it = new Item();
            it.id = num(o.get("id"), 0);
            it.parentId = num(o.get("parent_id"), -1);
            it.name = (String) o.get("name");
            it.folder = "folder".equals(o.get("type"));
            it.size = num(o.get("size"), 0);
            it.digest = (String) o.get("digest");
            it.contentLastMod = num(o.get("content_last_mod"), 0);
            it.creationTime = num(o.get("creation_time"), 0);
            it.localModified = num(o.get("local_modified"), 0);
            it.lastModified = num(o.get("last_modified"), 0);
            it.deleted = bool(o.get("deleted"));
            it.seq = num(o.get("seq"), 0);
            it.extAttrs = (String) o.get("ext_attrs");
            it.shares.addAll((List<JSONObject>) o.get("shares"));
            return it;
        }
    }

    final String email;
    final String password;
    final File dir, tree, partialDir;
    private final long defaultLimit;
    long seq, nextId, lastTick;
    Long storageLimit;
    final TreeMap<Long, Item> items = new TreeMap<>();
    private final Map<Long, Map<String, Item>> children = new HashMap<>();
    final List<JSONObject> incoming = new ArrayList<>();
    JSONObject settings = new JSONObject();
    JSONObject partials = new JSONObject();
    final Set<String> tokens = new LinkedHashSet<>();
    boolean dirty;
    private long reqSeq, reqTick;

    @SuppressWarnings("unchecked")
    Account(String email, String password, File dataDir, long defaultLimit) throws IOException {
        this.email = email;
        this.password = password;
        this.defaultLimit = defaultLimit;
        dir = new File(dataDir, email.replaceAll("[^A-Za-z0-9@._-]", "_"));
        tree = new File(dir, "files");
        partialDir = new File(dir, "partial");
        tree.mkdirs();
        partialDir.mkdirs();
        File state = new File(dir, "state.json");
        if (!state.isFile()) {
            Item root = new Item();
            root.id = ROOT_ID;
            root.parentId = -1;
            root.name = "";
            root.folder = true;
            root.creationTime = root.lastModified = root.localModified = now();
            nextId = ROOT_ID + 1;
            items.put(ROOT_ID, root);
            begin();
            changed(root, true);
            save();
            return;
        }
        JSONObject s;
        try (Reader in = Files.newBufferedReader(state.toPath(), StandardCharsets.UTF_8)) {
            s = (JSONObject) new JSONParser().parse(in);
        } catch (ParseException e) {
            throw new IOException("Cannot read " + state + ": " + e);
        }
        seq = num(s.get("seq"), 1);
        nextId = num(s.get("next_id"), ROOT_ID + 1);
        lastTick = num(s.get("last_tick"), 0);
        storageLimit = s.get("storage_limit") == null ? null : num(s.get("storage_limit"), defaultLimit);
        for (Object o : (List<Object>) s.get("items")) {
            Item it = Item.fromJson((JSONObject) o);
            items.put(it.id, it);
            if (!it.deleted && it.id != ROOT_ID) {
                index(it);
            }
        }
        if (s.get("incoming") != null) {
            incoming.addAll((List<JSONObject>) s.get("incoming"));
        }
        if (s.get("settings") != null) {
            settings = (JSONObject) s.get("settings");
        }
        if (s.get("partials") != null) {
            partials = (JSONObject) s.get("partials");
        }
        if (s.get("tokens") != null) {
            tokens.addAll((List<String>) s.get("tokens"));
        }
    }

    @SuppressWarnings("unchecked")
    void save() throws IOException {
        JSONArray all = new JSONArray();
        for (Item it : items.values()) {
            all.add(it.toJson());
        }
        JSONObject s = obj("email", email, "seq", seq, "next_id", nextId, "last_tick", lastTick, "items", all,
                           "incoming", list(incoming), "settings", settings, "partials", partials,
                           "tokens", list(tokens));
        if (storageLimit != null) {
            s.put("storage_limit", storageLimit);
        }
        File tmp = new File(dir, "state.json.tmp");
        Files.write(tmp.toPath(), JSONValue.toJSONString(s).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), new File(dir, "state.json").toPath(),
                   StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        dirty = false;
    }

    // ---- change sequence and clock: one value of each per request ----

    void begin() {
        reqSeq = 0;
        reqTick = 0;
    }

    long seq() {
        if (reqSeq == 0) {
            reqSeq = ++seq;
        }
        dirty = true;
        return reqSeq;
    }

    /** Seconds, strictly increasing from one changing request to the next. */
    long tick() {
        if (reqTick == 0) {
            reqTick = Math.max(now(), lastTick + 1);
            lastTick = reqTick;
        }
        return reqTick;
    }

    /** Marks an item changed; a folder's content_last_mod also moves when its children change. */
    void changed(Item it, boolean content) {
        it.seq = seq();
        if (content || it.folder) {
            it.contentLastMod = tick();
        }
        Item parent = items.get(it.parentId);
        if (parent != null) {
            parent.seq = seq();
            parent.contentLastMod = tick();
        }
    }

    // ---- tree ----

    Item root() {
        return items.get(ROOT_ID);
    }

    static List<String> split(String path) {
        if (path == null) {
            throw new Fail(400, "path is missing");
        }
        List<String> names = new ArrayList<>();
        for (String name : path.replace('\\', '/').split("/")) {
            if (name.equals(".") || name.equals("..")) {
                throw new Fail(400, "bad path " + path);
            }
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    static String lc(String s) {
        return s == null ? null : s.toLowerCase(Locale.ENGLISH);
    }

    Item child(Item parent, String name) {
        Map<String, Item> m = children.get(parent.id);
        return m == null ? null : m.get(lc(name));
    }

    Collection<Item> children(Item parent) {
        Map<String, Item> m = children.get(parent.id);
        return m == null ? Collections.emptyList() : m.values();
    }

    private void index(Item it) {
        children.computeIfAbsent(it.parentId, k -> new HashMap<>()).put(lc(it.name), it);
    }

    Item resolve(String path) {
        Item cur = root();
        for (String name : split(path)) {
            cur = cur.folder ? child(cur, name) : null;
            if (cur == null) {
                return null;
            }
        }
        return cur;
    }

    /** By path when one is given, else by remote id; live items only. */
    Item find(String path, String remoteId) {
        if (path != null) {
            return resolve(path);
        }
        Item it = remoteId == null ? null : items.get(num(remoteId, -1));
        return it == null || it.deleted ? null : it;
    }

    Item mkdirs(List<String> names) {
        Item cur = root();
        for (String name : names) {
            Item c = child(cur, name);
            if (c == null) {
                c = create(cur, name, true);
            } else if (!c.folder) {
                throw new Fail(409, "a file is in the way: " + c.name);
            }
            cur = c;
        }
        return cur;
    }

    private Item create(Item parent, String name, boolean folder) {
        Item it = new Item();
        it.id = nextId++;
        it.parentId = parent.id;
        it.name = name;
        it.folder = folder;
        it.digest = folder ? null : EMPTY_DIGEST;
        it.creationTime = it.lastModified = it.localModified = now();
        items.put(it.id, it);
        index(it);
        File f = fileOf(it);
        if (folder) {
            f.mkdirs();
        }
        changed(it, true);
        return it;
    }

    File fileOf(Item it) {
        return it.id == ROOT_ID ? tree : new File(fileOf(items.get(it.parentId)), it.name);
    }

    void delete(Item it) {
        File f = fileOf(it);
        markDeleted(it);
        deleteTree(f);
        Item parent = items.get(it.parentId);
        parent.seq = seq();
        parent.contentLastMod = tick();
    }

    private void markDeleted(Item it) {
        for (Item c : new ArrayList<>(children(it))) {
            markDeleted(c);
        }
        it.deleted = true;
        it.seq = seq();
        children.get(it.parentId).remove(lc(it.name));
    }

    static void deleteTree(File f) {
        File[] list = f.listFiles();
        if (list != null) {
            for (File c : list) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** Puts new content (moved from src) at a path, making missing folders. */
    Item putContent(List<String> names, File src, String md5, long ctime, long mtime, String ext)
        throws IOException {
        if (names.isEmpty()) {
            throw new Fail(400, "a file needs a name");
        }
        Item parent = mkdirs(names.subList(0, names.size() - 1));
        String name = names.get(names.size() - 1);
        Item f = child(parent, name);
        if (f != null && f.folder) {
            src.delete();
            throw new Fail(409, "a folder has that path");
        }
        long len = src.length();
        if (len > MAX_FILE_SIZE || len - (f == null ? 0 : f.size) > left()) {
            src.delete();
            throw new Fail(507, "not enough storage left");
        }
        if (f == null) {
            f = create(parent, name, false);
        }
        Files.move(src.toPath(), fileOf(f).toPath(), StandardCopyOption.REPLACE_EXISTING);
        f.size = len;
        f.digest = md5;
        setMeta(f, ctime, mtime, ext);
        changed(f, true);
        return f;
    }

    /** A metadata-only update; it makes an empty file when there is none, or empties one for size 0. */
    Item putMetadata(List<String> names, long size, long ctime, long mtime, String ext) throws IOException {
        if (names.isEmpty()) {
            throw new Fail(400, "a file needs a name");
        }
        Item parent = mkdirs(names.subList(0, names.size() - 1));
        String name = names.get(names.size() - 1);
        Item f = child(parent, name);
        boolean content = false;
        if (f != null && f.folder) {
            throw new Fail(409, "a folder has that path");
        }
        if (f == null || (size == 0 && f.size != 0)) {
            f = f == null ? create(parent, name, false) : f;
            Files.write(fileOf(f).toPath(), new byte[0], StandardOpenOption.CREATE,
                        StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
            f.size = 0;
            f.digest = EMPTY_DIGEST;
            content = true;
        }
        setMeta(f, ctime, mtime, ext);
        changed(f, content);
        return f;
    }

    static void setMeta(Item f, long ctime, long mtime, String ext) {
        if (ctime > 0) {
            f.creationTime = ctime;
        }
        if (mtime > 0) {
            f.lastModified = f.localModified = mtime;
        }
        if (ext != null) {
            f.extAttrs = ext;
        }
    }

    // ---- partial uploads, keyed by lower-cased path ----

    static String partialKey(List<String> names) {
        return lc("/" + String.join("/", names));
    }

    File partialFile(String key) {
        return new File(partialDir, md5(key.getBytes(StandardCharsets.UTF_8)));
    }

    File tempFile() throws IOException {
        return File.createTempFile("upload", ".tmp", partialDir);
    }

    // ---- quota and records ----

    long limit() {
        return storageLimit != null ? storageLimit : defaultLimit;
    }

    long used() {
        long used = 0;
        for (Item it : items.values()) {
            used += it.deleted || it.folder ? 0 : it.size;
        }
        return used;
    }

    long left() {
        return Math.max(0, limit() - used());
    }

    JSONObject quota() {
        long shared = 0;
        for (Item it : items.values()) {
            shared += !it.deleted && it.folder && !it.shares.isEmpty() ? 1 : 0;
        }
        return obj("storage_limit", limit(), "storage_left", left(), "max_shared_folders", 0L,
                   "shared_folders", shared, "max_file_size", MAX_FILE_SIZE, "activity_tracking", 0L,
                   "use_ssl", false);
    }

    @SuppressWarnings("unchecked")
    JSONObject record(Item it, boolean info) {
        JSONObject o = obj("id", it.id, "real_id", it.id, "parent_id", it.parentId, "name", it.name,
                           "type", it.folder ? "folder" : "file", "size", it.folder ? 0L : it.size,
                           "content_last_mod", it.contentLastMod, "creation_time", it.creationTime,
                           "local_modified", it.localModified, "last_modified", it.lastModified, "owner", email,
                           "writable", true, "movable", it.id != ROOT_ID, "can_share", true, "is_linked", false,
                           "category", 0L, "embeddable", false, "shares", list(it.shares), "deleted", it.deleted);
        if (!it.folder) {
            o.put("digest", it.digest);
        }
        if (it.extAttrs != null) {
            o.put("ext_attrs", it.extAttrs);
        }
        if (info) {
            Object machine = settings.get("machine_name");
            o.putAll(obj("last_contributor", email, "last_contributor_is_me", true,
                         "machine_name", machine == null ? "" : machine));
        }
        return o;
    }

    /** Appends a line to a log file in the account folder. */
    void append(String fileName, String line) throws IOException {
        append(new File(dir, fileName), line);
    }

    static void append(File file, String line) throws IOException {
        Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    static JSONArray list(Collection<?> values) {
        JSONArray a = new JSONArray();
        a.addAll(values);
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long num(Object v, long dflt) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? dflt : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean bool(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue() != 0;
        }
        return v != null && (v.toString().equalsIgnoreCase("true") || v.toString().equals("1"));
    }

    static String md5(byte[] data) {
        MessageDigest md = md5Digest();
        md.update(data);
        return hex(md.digest());
    }

    static String md5(File f) throws IOException {
        MessageDigest md = md5Digest();
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(f)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
        }
        return hex(md.digest());
    }

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Reads len bytes at off, zero-padded past the end of the file. */
    static byte[] read(File f, long off, int len) throws IOException {
        byte[] buf = new byte[len];
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            raf.seek(off);
            for (int done = 0, n; done < len && (n = raf.read(buf, done, len - done)) > 0; ) {
                done += n;
            }
        }
        return buf;
    }
}
