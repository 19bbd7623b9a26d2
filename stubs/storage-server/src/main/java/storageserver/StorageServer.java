/*
 * Stand-in for the remote storage service, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the client's /api/<method> calls from what it stores under a data folder.
 *
 *   java -cp <jars> storageserver.StorageServer --port <port> --data <folder>
 *        --account <email>:<password> [--account ...] [--storage-limit <bytes>]
 *        [--upsell-title <text>] [--upsell-message <text>] [--upsell-frequency <seconds>]
 *
 * Requests: the method is the last path segment (".json" ignored); parameters come from the query
 * string and, for form posts, the body; multipart bodies carry the file parts. Every method but
 * login, ping and get_client_update needs a session token from login in the "token" parameter;
 * get_configuration and record_event without one answer an install that isn't signed in yet.
 */
package storageserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import storageserver.Account.Fail;
import storageserver.Account.Item;

import static storageserver.Account.bool;
import static storageserver.Account.list;
import static storageserver.Account.num;
import static storageserver.Account.obj;

public class StorageServer {
    public static final long DEFAULT_STORAGE_LIMIT = 2L << 30;
    private static final Logger log = Logger.getLogger(StorageServer.class.getName());
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final SecureRandom random = new SecureRandom();

    private final File dataDir;
    private final long storageLimit;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    private HttpServer http;
    private ExecutorService pool;
    /** The upsell settings get_configuration gives an install that isn't signed in. */
    public String upsellTitle = "", upsellMessage = "";
    public long upsellFrequency;

    private StorageServer(File dataDir, long storageLimit) {
        this.dataDir = dataDir;
        this.storageLimit = storageLimit;
    }

    public static StorageServer start(int port, File dataDir, Map<String, String> accounts) throws IOException {
        return start(port, dataDir, accounts, DEFAULT_STORAGE_LIMIT);
    }

    public static StorageServer start(int port, File dataDir, Map<String, String> accounts, long storageLimit)
        throws IOException {
        StorageServer s = new StorageServer(dataDir, storageLimit);
        dataDir.mkdirs();
        for (Map.Entry<String, String> e : accounts.entrySet()) {
            Account a = new Account(Account.lc(e.getKey()), e.getValue(), dataDir, storageLimit);
            s.accounts.put(a.email, a);
            for (String token : a.tokens) {
                s.sessions.put(token, a);
            }
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "storage-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = 8765;
        File data = null;
        long limit = DEFAULT_STORAGE_LIMIT;
        String upsellTitle = "", upsellMessage = "";
        long upsellFrequency = 0;
        Map<String, String> accounts = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
            case "--port": port = Integer.parseInt(args[i + 1]); break;
            case "--data": data = new File(args[i + 1]); break;
            case "--storage-limit": limit = Long.parseLong(args[i + 1]); break;
            case "--upsell-title": upsellTitle = args[i + 1]; break;
            case "--upsell-message": upsellMessage = args[i + 1]; break;
            case "--upsell-frequency": upsellFrequency = Long.parseLong(args[i + 1]); break;
            case "--account": {
                int colon = args[i + 1].indexOf(':');
                if (colon < 1) {
                    throw new IllegalArgumentException("--account needs email:password");
                }
                accounts.put(args[i + 1].substring(0, colon), args[i + 1].substring(colon + 1));
                break;
            }
            default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (data == null || accounts.isEmpty() || args.length % 2 != 0) {
            System.err.println("usage: StorageServer --port <port> --data <folder> --account <email>:<password>"
                               + " [--account ...] [--storage-limit <bytes>] [--upsell-title <text>]"
                               + " [--upsell-message <text>] [--upsell-frequency <seconds>]");
            System.exit(2);
        }
        StorageServer s = start(port, data, accounts, limit);
        s.upsellTitle = upsellTitle;
        s.upsellMessage = upsellMessage;
        s.upsellFrequency = upsellFrequency;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Storage stand-in on http://127.0.0.1:" + s.getPort() + "/api/ with data in "
                           + data.getAbsolutePath());
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    /** A parsed request: method name, merged parameters (repeatable), multipart parts, headers. */
    static final class Req {
        final String method;
        final Headers headers;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();

        Req(String method, Headers headers) {
            this.method = method;
            this.headers = headers;
        }

        String p(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String need(String key) {
            String v = p(key);
            if (v == null) {
                throw new Fail(400, key + " is missing");
            }
            return v;
        }

        List<String> all(String key) {
            return params.getOrDefault(key, new ArrayList<>());
        }

        long l(String key, long dflt) {
            return num(p(key), dflt);
        }

        boolean b(String key) {
            return bool(p(key));
        }
    }

    /** A response: JSON, raw bytes, or a slice of a file streamed after the lock is released. */
    static final class Reply {
        final int status;
        Object json;
        byte[] raw;
        RandomAccessFile file;
        long off, len;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, Object json) {
            this.status = status;
            this.json = json;
        }
    }

    private void handle(HttpExchange ex) {
        String method = "?";
        try {
            String path = ex.getRequestURI().getPath();
            method = path.substring(path.lastIndexOf('/') + 1);
            if (method.endsWith(".json")) {
                method = method.substring(0, method.length() - 5);
            }
            Req r = new Req(method, ex.getRequestHeaders());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, r.parts);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.US_ASCII), r.params);
            }
            Reply reply;
            synchronized (lock) {
                reply = dispatch(r);
            }
            log.fine(method + " -> " + reply.status);
            send(ex, reply);
        } catch (Fail f) {
            try {
                send(ex, new Reply(f.status, error(f.getMessage())));
            } catch (IOException ignored) {
                // the client went away
            }
        } catch (Throwable t) {
            log.log(Level.WARNING, "error answering " + method, t);
            try {
                send(ex, new Reply(500, error(String.valueOf(t))));
            } catch (IOException | RuntimeException ignored) {
                // the answer was already under way
            }
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req r) throws IOException {
        try {
            switch (r.method) {
            case "ping": return ok(new JSONObject());
            case "get_client_update": return new Reply(204, null);
            case "login": return login(r);
            case "get_configuration":
            case "record_event":
                if (r.p("token") == null) {
                    return signedOut(r);
                }
                break;
            default: break;
            }
            Account a = r.p("token") == null ? null : sessions.get(r.p("token"));
            if (a == null) {
                return new Reply(403, error("missing or unknown token"));
            }
            for (Account x : accounts.values()) {
                x.begin();
            }
            try {
                return call(r, a);
            } finally {
                for (Account x : accounts.values()) {
                    if (x.dirty) {
                        x.save();
                    }
                }
            }
        } catch (Fail f) {
            return new Reply(f.status, error(f.getMessage()));
        }
    }

    private static void send(HttpExchange ex, Reply rp) throws IOException {
        rp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (rp.file != null) {
            try (RandomAccessFile f = rp.file) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(rp.status, rp.len == 0 ? -1 : rp.len);
                f.seek(rp.off);
                OutputStream out = ex.getResponseBody();
                byte[] buf = new byte[64 * 1024];
                for (long left = rp.len; left > 0; ) {
                    int n = f.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n <= 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    left -= n;
                }
            }
            return;
        }
        byte[] body = rp.raw;
        if (body == null && rp.json != null) {
            body = (rp.json instanceof JSONObject ? ((JSONObject) rp.json).toJSONString()
                    : String.valueOf(rp.json)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", rp.raw != null ? "application/octet-stream" : "application/json");
        boolean none = rp.status == 304 || rp.status == 204 || body == null || body.length == 0;
        ex.sendResponseHeaders(rp.status, none ? -1 : body.length);
        if (!none) {
            ex.getResponseBody().write(body);
        }
    }

    static void parseForm(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static void parseMultipart(byte[] body, String contentType, Map<String, byte[]> into) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            throw new Fail(400, "multipart body without boundary");
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headerEnd < 0 ? -1 : indexOf(body, next, headerEnd + 4);
            if (end < 0) {
                throw new Fail(400, "broken multipart body");
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                into.put(name.group(1), Arrays.copyOfRange(body, headerEnd + 4, end));
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Undoes the client's compression of an upload part: gzip, or else zlib. */
    static byte[] inflate(byte[] data) throws IOException {
        if (data.length == 0) {
            return data;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        boolean gzip = data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
        try (InputStream z = gzip ? new GZIPInputStream(in) : new InflaterInputStream(in)) {
            return z.readAllBytes();
        } catch (IOException e) {
            throw new Fail(400, "cannot decompress the upload: " + e.getMessage());
        }
    }

    static JSONObject error(String message) {
        return obj("error", message);
    }

    static Reply ok(Object json) {
        return new Reply(200, json);
    }

    static Reply ok() {
        return ok(new JSONObject());
    }

    static String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Account.hex(b);
    }

    // ---- methods ----

    private Reply login(Req r) throws IOException {
        Account a = accounts.get(Account.lc(r.p("email")));
        if (a == null || !a.password.equals(r.p("password"))) {
            return new Reply(403, error("unknown email or wrong password"));
        }
        String token = newKey();
        a.tokens.add(token);
        a.save();
        sessions.put(token, a);
        return ok(obj("token", token, "email", a.email, "username", a.email.replaceAll("@.*", "")));
    }

    @SuppressWarnings("unchecked")
    private Reply call(Req r, Account a) throws IOException {
        JSONObject o = new JSONObject();
        switch (r.method) {
        case "logout":
            sessions.remove(r.p("token"));
            a.tokens.remove(r.p("token"));
            a.dirty = true;
            return ok();
        case "get_changed": return getChanged(r, a);
        case "list": return listFolder(r, a);
        case "info": {
            Item f = found(r, a);
            long mtime = r.l("mtime", 0);
            return mtime > 0 && f.contentLastMod <= mtime ? new Reply(304, null) : ok(a.record(f, true));
        }
        case "exists":
            return ok(obj("exists", a.find(r.p("path"), r.p("remote_id")) != null));
        case "update_folder": {
            Item f = a.mkdirs(Account.split(r.need("path")));
            long ct = r.l("creation_time", 0), lm = r.l("last_modified", 0);
            String ext = r.p("ext_attrs");
            if (ct > 0 && ct != f.creationTime || lm > 0 && lm != f.lastModified
                || ext != null && !ext.equals(f.extAttrs)) {
                Account.setMeta(f, ct, lm, ext);
                a.changed(f, false);
            }
            return ok(a.record(f, false));
        }
        case "should_update_file": return shouldUpdate(r, a);
        case "update_file": return updateFile(r, a);
        case "update_multi": return updateMulti(r, a);
        case "delete": {
            Item f = a.resolve(r.need("path"));
            if (f != null && f.id == Account.ROOT_ID) {
                throw new Fail(403, "the root cannot be deleted");
            }
            if (f != null) {
                a.delete(f);
            }
            return ok();
        }
        case "download": return download(r, a);
        case "download_multi": return downloadMulti(r, a);
        case "create_share": return share(r, a, true);
        case "remove_share": return share(r, a, false);
        case "accept_share": return accept(a, "key", r.need("key"));
        case "claim_file": return accept(a, "file_id", num(r.need("id"), -1));
        case "auto_claim": return accept(a, "shared_by", Account.lc(r.need("from_email")));
        case "hide_auto_claim":
        case "skip_import":
            a.settings.put(r.method, true);
            a.dirty = true;
            return ok();
        case "get_contacts": {
            TreeSet<String> emails = new TreeSet<>();
            for (Item it : a.items.values()) {
                for (JSONObject sh : it.deleted ? new ArrayList<JSONObject>() : it.shares) {
                    if (sh.get("email") != null) {
                        emails.add((String) sh.get("email"));
                    }
                }
            }
            for (JSONObject in : a.incoming) {
                emails.add((String) in.get("shared_by"));
            }
            JSONArray contacts = new JSONArray();
            for (String e : emails) {
                contacts.add(obj("email", e));
            }
            return ok(obj("contacts", contacts, "last_modified", Account.now()));
        }
        case "get_quota":
        case "refresh_quota":
            return ok(a.quota());
        case "get_settings":
            o.putAll(a.settings);
            o.putAll(obj("email", a.email, "storage_limit", a.limit()));
            return ok(o);
        case "get_plans":
            return ok(obj("plans", list(List.of(obj("name", "standard", "storage_limit", a.limit(),
                                                    "max_file_size", Account.MAX_FILE_SIZE))),
                          "current_plan", "standard"));
        case "get_server_farms":
            return ok(obj("farms", list(List.of(obj("host", r.headers.getFirst("Host"))))));
        case "update_machine":
            a.settings.put("machine_name", r.p("name"));
            a.dirty = true;
            event(r, a);
            return ok();
        case "report_install":
        case "report_uninstall":
        case "report_activity":
        case "record_event":
        case "send_notification_and_comment":
            event(r, a);
            return ok();
        case "get_configuration":
            return ok(obj("ui.upsell_notification_frequency", num(a.settings.get("ui.upsell_notification_frequency"), 0),
                          "ui.upsell_notification_title", setting(a, "ui.upsell_notification_title"),
                          "ui.upsell_notification_message", setting(a, "ui.upsell_notification_message"),
                          "quota.drive_space", num(a.settings.get("quota.drive_space"), a.limit())));
        case "upload_playlist_changes":
            a.append("playlists.log", r.need("playlist_changes"));
            return ok();
        case "push_log": {
            byte[] data = r.parts.get("file");
            if (data == null) {
                throw new Fail(400, "the file part is missing");
            }
            File logs = new File(a.dir, "logs");
            logs.mkdirs();
            String type = r.p("log_type") == null ? "log" : r.p("log_type").replaceAll("[^A-Za-z0-9_-]", "_");
            Files.write(new File(logs, type + "-" + System.currentTimeMillis() + ".log").toPath(), data);
            return ok();
        }
        default:
            if (r.method.startsWith("get_server_info_")) {
                return ok(obj("host", r.method.substring("get_server_info_".length()), "online", true));
            }
            return new Reply(404, error("unknown method " + r.method));
        }
    }

    /** get_configuration and record_event of an install that isn't signed in yet. */
    private Reply signedOut(Req r) throws IOException {
        if (r.method.equals("record_event")) {
            Account.append(new File(dataDir, "events.log"), eventLine(r));
            return ok();
        }
        return ok(obj("ui.upsell_notification_frequency", upsellFrequency, "ui.upsell_notification_title", upsellTitle,
                      "ui.upsell_notification_message", upsellMessage));
    }

    private static String setting(Account a, String key) {
        Object v = a.settings.get(key);
        return v == null ? "" : v.toString();
    }

    private static void event(Req r, Account a) throws IOException {
        a.append("events.log", eventLine(r));
    }

    @SuppressWarnings("unchecked")
    private static String eventLine(Req r) {
        JSONObject o = obj("time", Account.now(), "method", r.method);
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            if (!e.getKey().equals("token")) {
                o.put(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue());
            }
        }
        return o.toJSONString();
    }

    private static Item found(Req r, Account a) {
        Item f = a.find(r.p("path"), r.p("remote_id"));
        if (f == null) {
            throw new Fail(604, "no such file");
        }
        return f;
    }

    @SuppressWarnings("unchecked")
    private Reply getChanged(Req r, Account a) throws IOException {
        long mtime = r.l("mtime", 0);
        long start = r.l("start_id", 0);
        long page = r.l("page_size", 300);
        if (mtime > a.seq) {
            mtime = 0; // a sync point this server never gave: start over
        }
        JSONArray shares = new JSONArray();
        if (start == 0) {
            for (JSONObject s : a.incoming) {
                if (mtime == 0 || num(s.get("seq"), 0) > mtime) {
                    shares.add(obj("file_name", s.get("file_name"), "shared_by", s.get("shared_by"),
                                   "accepted", s.get("accepted")));
                }
            }
        }
        JSONArray files = new JSONArray();
        JSONObject chunks = new JSONObject();
        long lastId = 0;
        boolean any = false;
        for (Item it : a.items.values()) {
            if (mtime == 0 ? it.deleted : it.seq <= mtime) {
                continue;
            }
            any = true;
            if (it.id <= start) {
                continue;
            }
            if (page > 0 && files.size() >= page) {
                lastId = (Long) ((JSONObject) files.get(files.size() - 1)).get("id");
                break;
            }
            files.add(a.record(it, false));
            long tagEnd = it.folder || it.deleted || !Account.lc(it.name).endsWith(".mp3") ? 0 : id3v2End(a.fileOf(it));
            if (tagEnd > 0) {
                chunks.put(String.valueOf(it.id),
                           list(List.of(obj("type", "id3v2chunk", "start_position", 0L, "end_position", tagEnd))));
            }
        }
        if (mtime > 0 && start == 0 && !any && shares.isEmpty()) {
            return new Reply(304, null);
        }
        JSONObject o = obj("quota", a.quota(), "last_sync", a.seq, "files", files, "last_id", lastId, "shares", shares);
        if (!chunks.isEmpty()) {
            o.put("chunks", chunks);
        }
        return ok(o);
    }

    /**
     * The end of a music file's ID3v2 tag: its 10-byte header, the size the header gives (four
     * 7-bit bytes) and a 10-byte footer where the flags say so. 0 when the file starts with no tag.
     */
    private static long id3v2End(File f) throws IOException {
        if (f.length() < 10) {
            return 0;
        }
        byte[] h = Account.read(f, 0, 10);
        if (h[0] != 'I' || h[1] != 'D' || h[2] != '3') {
            return 0;
        }
        long size = 0;
        for (int i = 6; i < 10; i++) {
            size = size << 7 | h[i] & 0x7f;
        }
        return 10 + size + ((h[5] & 0x10) != 0 ? 10 : 0);
    }

    @SuppressWarnings("unchecked")
    private Reply listFolder(Req r, Account a) {
        Item folder = found(r, a);
        if (!folder.folder) {
            throw new Fail(400, "not a folder");
        }
        long mtime = r.l("mtime", 0);
        if (mtime > 0 && folder.contentLastMod <= mtime) {
            return new Reply(605, new JSONObject());
        }
        String last = r.p("last_name") == null ? "" : r.p("last_name");
        long page = r.l("page_size", 300);
        List<Item> kids = new ArrayList<>(a.children(folder));
        kids.sort((x, y) -> Account.lc(x.name).compareTo(Account.lc(y.name)));
        JSONArray files = new JSONArray();
        String lastName = last;
        for (Item it : kids) {
            if (Account.lc(it.name).compareTo(Account.lc(last)) > 0 && (page <= 0 || files.size() < page)) {
                files.add(a.record(it, false));
                lastName = it.name;
            }
        }
        // list_last_mod in milliseconds: the client compares it with its children's server times in ms
        JSONObject o = obj("files", files, "last_name", lastName,
                           "list_last_mod", Math.max(System.currentTimeMillis(), a.lastTick * 1000 + 999));
        if (r.p("include_self") == null || r.b("include_self")) {
            o.put("self", a.record(folder, false));
        }
        return ok(o);
    }

    @SuppressWarnings("unchecked")
    private Reply shouldUpdate(Req r, Account a) throws IOException {
        List<String> names = Account.split(r.need("path"));
        Item f = a.resolve(r.need("path"));
        if (f != null && f.folder) {
            throw new Fail(409, "a folder has that path");
        }
        long size = r.l("size", 0);
        String digest = r.p("digest");
        String ext = r.p("ext_attrs");
        if (r.b("metadataOnly") || r.b("metadata_only")) {
            return ok(a.record(a.putMetadata(names, size, r.l("creation_time", 0), r.l("last_modified", 0), ext),
                               false));
        }
        if (f != null && digest != null && digest.equalsIgnoreCase(f.digest) && size == f.size) {
            if (ext != null && !ext.equals(f.extAttrs)) {
                f.extAttrs = ext;
                a.changed(f, false);
            }
            return new Reply(304, null);
        }
        // content_last_mod: the server time of the version the client last knew; 0 takes the client's copy
        long known = r.l("content_last_mod", 0);
        if (f != null && known > 0 && known < f.contentLastMod) {
            throw new Fail(409, "the file changed after the version the client knew");
        }
        if (size > Account.MAX_FILE_SIZE || size - (f == null ? 0 : f.size) > a.left()) {
            throw new Fail(507, "not enough storage left");
        }
        String key = Account.partialKey(names);
        File partial = a.partialFile(key);
        JSONObject meta = (JSONObject) a.partials.get(key);
        long offset = 0;
        if (meta != null && partial.isFile() && digest != null && digest.equalsIgnoreCase((String) meta.get("digest"))) {
            offset = partial.length();
        } else {
            partial.delete();
            meta = obj("digest", digest);
            a.partials.put(key, meta);
        }
        if (ext != null) {
            meta.put("ext_attrs", ext);
        }
        a.dirty = true;
        JSONObject o = obj("offset", offset);
        long level = r.l("level", 0);
        if (level > 0 && names.size() > 1) {
            addAncestors(o, a, a.mkdirs(names.subList(0, names.size() - 1)), level);
        }
        return new Reply(602, o);
    }

    /** ancestors: the records of the parent and up, level of them, when there are that many. */
    @SuppressWarnings("unchecked")
    private static void addAncestors(JSONObject o, Account a, Item parent, long level) {
        JSONArray list = new JSONArray();
        for (Item p = parent; p != null && list.size() < level; p = a.items.get(p.parentId)) {
            list.add(a.record(p, false));
        }
        if (level > 0 && list.size() == level) {
            o.putAll(obj("ancestors", list, "level", level));
        }
    }

    @SuppressWarnings("unchecked")
    private Reply updateFile(Req r, Account a) throws IOException {
        List<String> names = Account.split(r.need("path"));
        if (r.b("diff")) {
            throw new Fail(400, "delta uploads are not supported");
        }
        byte[] data = r.parts.get("file");
        if (data == null) {
            throw new Fail(400, "the file part is missing");
        }
        if (r.b("compress")) {
            data = inflate(data);
        }
        long offset = r.l("offset", 0);
        String digest = r.p("digest");
        String key = Account.partialKey(names);
        File partial = a.partialFile(key);
        JSONObject meta = (JSONObject) a.partials.get(key);
        if (offset == 0) {
            boolean same = meta != null && digest != null && digest.equalsIgnoreCase((String) meta.get("digest"));
            meta = obj("digest", digest, "ext_attrs", same ? meta.get("ext_attrs") : null);
            a.partials.put(key, meta);
        } else if (meta == null || !partial.isFile() || partial.length() < offset) {
            throw new Fail(400, "offset " + offset + " is past the bytes received so far");
        }
        try (RandomAccessFile raf = new RandomAccessFile(partial, "rw")) {
            raf.setLength(offset);
            raf.seek(offset);
            raf.write(data);
        }
        a.dirty = true;
        if (!r.b("complete")) {
            return ok();
        }
        a.partials.remove(key);
        String md5 = Account.md5(partial);
        if (digest != null && !digest.isEmpty() && !digest.equalsIgnoreCase(md5)) {
            partial.delete();
            throw new Fail(400, "the content does not match the digest");
        }
        Item f = a.putContent(names, partial, md5, r.l("creation_time", 0), r.l("last_modified", 0),
                              (String) meta.get("ext_attrs"));
        return ok(obj("file_info", a.record(f, false)));
    }

    @SuppressWarnings("unchecked")
    private Reply updateMulti(Req r, Account a) throws IOException {
        long n = r.l("num_files", 0);
        while (n == 0 && r.parts.containsKey("data" + (n + 1))) {
            n++;
        }
        JSONArray out = new JSONArray();
        for (int i = 1; i <= n; i++) {
            JSONObject e = new JSONObject();
            out.add(e);
            try {
                byte[] json = r.parts.get("data" + i);
                JSONObject d;
                try {
                    d = (JSONObject) new JSONParser().parse(new String(json, StandardCharsets.UTF_8));
                } catch (Exception x) {
                    throw new Fail(400, "data" + i + " is not a JSON object");
                }
                e.put("context", d.get("context"));
                List<String> names = Account.split((String) d.get("path"));
                long ct = num(d.get("creation_time"), 0), lm = num(d.get("last_modified"), 0);
                String ext = (String) d.get("ext_attrs");
                Item f;
                if (bool(d.get("metadata_only")) || bool(d.get("metadataOnly"))) {
                    f = a.putMetadata(names, num(d.get("size"), 0), ct, lm, ext);
                } else {
                    byte[] data = r.parts.getOrDefault("file" + i, new byte[0]);
                    if (bool(d.get("compress"))) {
                        data = inflate(data);
                    }
                    String md5 = Account.md5(data);
                    String digest = (String) d.get("digest");
                    if (digest != null && !digest.isEmpty() && !digest.equalsIgnoreCase(md5)) {
                        throw new Fail(400, "the content does not match the digest");
                    }
                    File tmp = a.tempFile();
                    Files.write(tmp.toPath(), data);
                    f = a.putContent(names, tmp, md5, ct, lm, ext);
                }
                e.putAll(obj("status", 200L, "file_info", a.record(f, false)));
                addAncestors(e, a, a.items.get(f.parentId), num(d.get("level"), 0));
            } catch (Fail f) {
                e.putAll(obj("status", (long) (f.status == 507 || f.status == 400 ? f.status : 403),
                             "error", f.getMessage()));
            }
        }
        return ok(obj("file_data", out));
    }

    private Reply download(Req r, Account a) throws IOException {
        Item f = found(r, a);
        if (f.folder) {
            throw new Fail(400, "a folder has no content");
        }
        File file = a.fileOf(f);
        if (!file.isFile()) {
            throw new Fail(604, "the content is gone");
        }
        long len = file.length(), from = 0, to = len - 1;
        Reply rp = new Reply(200, null);
        String range = r.headers.getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && len > 0) {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? len - 1 : Math.min(Long.parseLong(m.group(2)), len - 1);
            if (from >= len) {
                rp = new Reply(416, error("range starts past the end"));
                rp.headers.put("Content-Range", "bytes */" + len);
                return rp;
            }
            if (to >= from) {
                rp = new Reply(206, null);
                rp.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + len);
            } else {
                from = 0;
                to = len - 1;
            }
        }
        rp.file = new RandomAccessFile(file, "r");
        rp.off = from;
        rp.len = to - from + 1;
        return rp;
    }

    private Reply downloadMulti(Req r, Account a) throws IOException {
        List<String> ids = r.all("ids"), offsets = r.all("offsets"), sizes = r.all("sizes");
        if (offsets.size() != ids.size() || sizes.size() != ids.size()) {
            throw new Fail(400, "ids, offsets and sizes differ in length");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < ids.size(); i++) {
            Item f = a.items.get(num(ids.get(i), -1));
            if (f == null || f.deleted || f.folder) {
                throw new Fail(604, "no file with id " + ids.get(i));
            }
            long size = num(sizes.get(i), 0);
            if (size < 0 || size > Account.MAX_FILE_SIZE) {
                throw new Fail(400, "bad size " + sizes.get(i));
            }
            out.write(Account.read(a.fileOf(f), num(offsets.get(i), 0), (int) size));
        }
        Reply rp = new Reply(200, null);
        rp.raw = out.toByteArray();
        return rp;
    }

    @SuppressWarnings("unchecked")
    private Reply share(Req r, Account a, boolean create) {
        Item f = found(r, a);
        if ("public".equals(r.p("type"))) {
            f.shares.removeIf(s -> "public".equals(s.get("type")));
            if (create) {
                f.shares.add(obj("type", "public", "key", newKey()));
            }
        } else {
            for (String email : r.need("emails").split("[,;\\s]+")) {
                email = Account.lc(email);
                if (email.isEmpty()) {
                    continue;
                }
                JSONObject s = null;
                for (JSONObject x : f.shares) {
                    s = email.equals(x.get("email")) ? x : s;
                }
                Account target = accounts.get(email);
                if (!create) {
                    if (s != null) {
                        f.shares.remove(s);
                        if (target != null) {
                            String key = (String) s.get("key");
                            target.incoming.removeIf(x -> key.equals(x.get("key")));
                            target.dirty = true;
                        }
                    }
                    continue;
                }
                if (s == null) {
                    s = obj("type", "user", "email", email, "accepted", false, "key", newKey());
                    f.shares.add(s);
                    if (target != null) {
                        target.incoming.add(obj("key", s.get("key"), "file_name", f.name, "file_id", f.id,
                                                "shared_by", a.email, "accepted", false, "seq", target.seq()));
                    }
                }
                s.putAll(obj("level", r.l("level", 0), "require_signin", r.b("require_signin"),
                             "allow_share", r.b("allow_share")));
            }
        }
        a.changed(f, false);
        return ok(a.record(f, false));
    }

    /** Accepts the shares made to this account whose field equals value. */
    @SuppressWarnings("unchecked")
    private Reply accept(Account a, String field, Object value) {
        boolean any = false;
        for (JSONObject in : a.incoming) {
            if (!value.equals(in.get(field))) {
                continue;
            }
            any = true;
            in.put("accepted", true);
            in.put("seq", a.seq());
            Account owner = accounts.get(in.get("shared_by"));
            Item f = owner == null ? null : owner.items.get(num(in.get("file_id"), -1));
            for (JSONObject s : f == null ? new ArrayList<JSONObject>() : f.shares) {
                if (in.get("key").equals(s.get("key"))) {
                    s.put("accepted", true);
                    owner.changed(f, false);
                }
            }
        }
        if (!any && !field.equals("shared_by")) {
            throw new Fail(404, "no such share");
        }
        return ok();
    }
}
