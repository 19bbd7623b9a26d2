package com.elrador.media.itunes;

import com.elrador.app.RunnableManager;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.notification.NotificationManager;
import com.elrador.remote.ServerAPI;
import com.elrador.util.APIHelper;
import com.elrador.util.JSONWriter;
import com.elrador.util.SafeRunnable;
import com.elrador.util.xml.itunes.Playlist;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Keeps the iTunes playlists and the server's in step.
 *
 * iTunes is a host that can't be had here (there is none on Linux). Its library file is read where
 * iTunes keeps it, in the user's music folder; without that file nothing is registered and no
 * playlist is uploaded. Importing songs and playlists into iTunes is the host's work as well: the
 * server's playlists are stored as SERVER_CHANGED and downloaded songs stay queued as
 * ItunesImportFileOps, and the user is told that they are ready to be imported.
 *
 * Every hour the playlists in the library file are compared with those last sent (SYNCHRONIZED).
 * New, changed and removed ones are stored as LOCAL_CHANGED and sent to the server as one
 * changeset: a JSON list of maps with the keys the server's playlists come with (name, server_id,
 * deleted, tracks = server ids of the songs the program knows, rawTracks = the songs as the
 * library lists them). Once the server has them they are SYNCHRONIZED.
 */
public class PlaylistManager {
    private static Log log = LogFactory.getLog(PlaylistManager.class);
    protected static I18n i18n = I18nFactory.getI18n(PlaylistManager.class, "com.elrador.i18n.Messages");

    private static final long HOUR = 60 * 60 * 1000L;

    /* The song fields sent as raw tracks; the others, such as play counts, change on their own. */
    private static final String[] RAW_TRACK_KEYS = { "Name", "Artist", "Album", "Location" };

    private static PlaylistManager instance;
    private static RemoteFileService rfService = RemoteFileService.getService();

    /**
     * -1 means no runnable is registered.
     */
    private long runnableId = -1;
    /* The number of songs waiting for import when the user was last told. */
    private int notifiedImports;

    public static synchronized PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    private PlaylistManager() {
    }

    /**
     * Registers the hourly playlist upload when there is a library file, and unregisters it when
     * there is none.
     */
    public synchronized void handleImporterRegistration() {
        // Synchronized, so two calls can't both register a runnable.
        if (getLibraryFile() != null) {
            if (runnableId == -1) {
                // Registered only once; the kept id lets a later call unregister it when the
                // library file is gone.
                runnableId = RunnableManager.getInstance().registerRunnable(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        uploadChanges();
                        notifyPendingImports();
                    }
                }, HOUR, true);
            }
        } else {
            log.info("No iTunes library file; playlists are not uploaded");
            if (runnableId != -1) {
                RunnableManager.getInstance().unregisterRunnable(runnableId);
                runnableId = -1;
            }
        }
    }

    /**
     * Stores the server's playlists, from a sync, as SERVER_CHANGED and tells the user they can be
     * imported.
     */
    public void updateServerChanges(List<Map<String, Object>> playlists) {
        int stored = 0;
        for (Map<String, Object> data : playlists) {
            // A null result or a failed save is not counted, so the user is told only when
            // something was stored.
            Playlist playlist = Playlist.findOrCreate(data, Playlist.State.SERVER_CHANGED);
            if (playlist != null && playlist.save()) {
                stored++;
            }
        }
        if (stored > 0) {
            NotificationManager.notifyUser(i18n.tr("iTunes Playlists"),
                    i18n.tr("You have new playlists ready to be imported into iTunes."));
        }
    }

    /**
     * The library file iTunes keeps in the user's music folder, or null when there is none.
     */
    private File getLibraryFile() {
        // Looks only in the music folder under user.home, and tries the first file name before the
        // second.
        File folder = new File(new File(System.getProperty("user.home"), "Music"), "iTunes");
        for (String name : new String[] { "iTunes Music Library.xml", "iTunes Library.xml" }) {
            File file = new File(folder, name);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Stores the library's playlist changes and sends every LOCAL_CHANGED playlist to the server.
     * On failure they stay LOCAL_CHANGED for the next hour.
     */
    private void uploadChanges() {
        File library = getLibraryFile();
        if (library == null) {
            return;
        }
        // An unreadable library stores nothing and sends nothing until the next hour.
        Map<String, Object> plist = readPlist(library);
        if (plist == null) {
            return;
        }
        // Stored before the query below, so the upload also retries changes an earlier failed
        // upload left LOCAL_CHANGED.
        storeLocalChanges(plist);

        List<Playlist> changed = Playlist.getPlaylists(Playlist.State.LOCAL_CHANGED);
        // A null list is a failed read.
        if (changed == null || changed.isEmpty()) {
            return;
        }
        List<Map<String, Object>> changeset = new ArrayList<Map<String, Object>>();
        for (Playlist playlist : changed) {
            Map<String, Object> change = new HashMap<String, Object>();
            change.put("name", playlist.getName());
            change.put("server_id", playlist.getServerID());
            change.put("deleted", playlist.getDeleted());
            change.put("tracks", playlist.getTracks());
            change.put("rawTracks", playlist.getRawTracks());
            changeset.add(change);
        }
        try {
            // One request carries all changes, so they are either all marked sent or all stay
            // LOCAL_CHANGED.
            ServerAPI.getInstance().uploadPlaylistChangeset(new JSONWriter().write(changeset));
        } catch (RemoteServerException e) {
            log.error("Could not upload playlist changes", e);
            return;
        }
        log.info("Uploaded " + changed.size() + " playlist changes");

        for (Playlist playlist : changed) {
            // The old SYNCHRONIZED copy is removed first, so each name has at most one
            // SYNCHRONIZED playlist for the next comparison.
            Playlist sent = Playlist.getPlaylist(playlist.getName(), Playlist.State.SYNCHRONIZED);
            if (sent != null) {
                sent.delete();
            }
            // A sent deletion keeps no record. If the name shows up in the library again, it goes
            // to the server as a new playlist.
            if (playlist.getDeleted()) {
                playlist.delete();
            } else {
                // setState takes the ordinal.
                playlist.setState(Playlist.State.SYNCHRONIZED.ordinal());
                playlist.save();
            }
        }
    }

    /**
     * Compares the library's playlists with the SYNCHRONIZED ones and stores the differences as
     * LOCAL_CHANGED.
     */
    @SuppressWarnings("unchecked")
    private void storeLocalChanges(Map<String, Object> plist) {
        Map<String, Object> tracks = (Map<String, Object>) plist.get("Tracks");
        List<Object> playlists = (List<Object>) plist.get("Playlists");
        // A library without tracks or playlists changes nothing, and in particular marks no sent
        // playlist deleted.
        if (tracks == null || playlists == null) {
            return;
        }

        Set<String> names = new HashSet<String>();
        for (Object entry : playlists) {
            Map<String, Object> playlist = (Map<String, Object>) entry;
            String name = APIHelper.getValue(playlist, "Name", "");
            // The whole library and the built-in lists are not the user's playlists.
            if (name.length() == 0 || playlist.containsKey("Master") ||
                    playlist.containsKey("Distinguished Kind")) {
                continue;
            }
            // Added before the comparison, so an unchanged playlist still counts as present in the
            // deletion pass.
            names.add(name);

            ArrayList<Long> ids = new ArrayList<Long>();
            ArrayList<Map<String, Object>> rawTracks = new ArrayList<Map<String, Object>>();
            List<Object> items = (List<Object>) playlist.get("Playlist Items");
            if (items != null) {
                for (Object item : items) {
                    String trackId = APIHelper.getValue((Map<String, Object>) item, "Track ID", "");
                    Map<String, Object> track = (Map<String, Object>) tracks.get(trackId);
                    // An item whose track is missing from Tracks is left out of both lists.
                    if (track == null) {
                        continue;
                    }
                    Map<String, Object> rawTrack = new HashMap<String, Object>();
                    // Absent fields are left out rather than stored as null, so the same song
                    // gives equal maps from run to run.
                    for (String key : RAW_TRACK_KEYS) {
                        if (track.containsKey(key)) {
                            rawTrack.put(key, track.get(key));
                        }
                    }
                    rawTracks.add(rawTrack);
                    RemoteFile rf = findTrackFile(APIHelper.getValue(track, "Location", null));
                    // Songs not yet on the server have no server id and appear only in rawTracks.
                    if (rf != null && rf.isOnServer()) {
                        ids.add(rf.getRemoteId());
                    }
                }
            }

            // A SYNCHRONIZED deletion record never counts as unchanged. rawTracks are compared in
            // order.
            Playlist sent = Playlist.getPlaylist(name, Playlist.State.SYNCHRONIZED);
            if (sent != null && !sent.getDeleted() && sent.getTracks().equals(ids) &&
                    rawTracks.equals(sent.getRawTracks())) {
                continue;
            }
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("name", name);
            info.put("tracks", ids);
            info.put("rawTracks", rawTracks);
            // A playlist with no sent copy goes out with NO_SERVER_ID; otherwise it keeps the sent
            // copy's server id.
            info.put("server_id", sent == null ? Playlist.NO_SERVER_ID : sent.getServerID());
            Playlist.findOrCreate(info, Playlist.State.LOCAL_CHANGED).save();
        }

        // A failed read skips the deletion pass, but the changes stored above still stand.
        List<Playlist> sentPlaylists = Playlist.getPlaylists(Playlist.State.SYNCHRONIZED);
        if (sentPlaylists == null) {
            return;
        }
        for (Playlist sent : sentPlaylists) {
            // A sent playlist that is no longer in the library becomes a deletion, sent with no
            // tracks.
            if (!sent.getDeleted() && !names.contains(sent.getName())) {
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("name", sent.getName());
                info.put("server_id", sent.getServerID());
                info.put("deleted", true);
                Playlist.findOrCreate(info, Playlist.State.LOCAL_CHANGED).save();
            }
        }
    }

    /**
     * The drive or linked-folder entry of a song, from its library location, or null.
     */
    private RemoteFile findTrackFile(String location) {
        if (location == null) {
            return null;
        }
        try {
            // The library writes file://localhost/<path>; File takes only file URIs without a host.
            File file = new File(new URI(location.replaceFirst("^file://localhost/", "file:///")));
            // The entry found by physical path wins over the linked-folder lookup.
            RemoteFile rf = rfService.getByPhysicalPath(file.getAbsolutePath());
            return rf != null ? rf : rfService.getFileUnderWatch(file, false);
        } catch (URISyntaxException | IllegalArgumentException e) {
            // File(URI) throws IllegalArgumentException for a URI it can't map to a path, for
            // example one with a host, query or fragment.
            log.debug("Not a file location: " + location, e);
            return null;
        }
    }

    /**
     * Tells the user once about each new number of downloaded songs waiting to be imported.
     */
    private void notifyPendingImports() {
        List<ItunesImportFileOp> ops = ItunesImportFileOp.getOps();
        if (ops == null) {
            return;
        }
        // Counted by distinct file id, since a file can be queued more than once.
        Set<Long> files = new HashSet<Long>();
        for (ItunesImportFileOp op : ops) {
            files.add(op.getFileId());
        }
        // Any change in the count triggers a notice while some remain. For example, 3 then 5
        // notifies, 5 then 2 notifies, and 5 then 5 does not.
        if (!files.isEmpty() && files.size() != notifiedImports) {
            NotificationManager.notifyUser(i18n.tr("Import new iTunes content"),
                    i18n.tr("You have new songs ready to be imported into iTunes."));
        }
        // Also set when nothing waits, so 3, then 0, then 3 notifies again.
        notifiedImports = files.size();
    }

    /**
     * The library file's top dict, or null when it can't be read.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> readPlist(File file) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Non-validating, and resolveEntity still keeps the DTD from being fetched.
            factory.setValidating(false);
            PlistHandler handler = new PlistHandler();
            factory.newSAXParser().parse(file, handler);
            // A plist whose top element is not a dict gives null.
            if (handler.root instanceof Map) {
                return (Map<String, Object>) handler.root;
            }
            log.error("No playlists in the iTunes library " + file);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            log.error("Could not read the iTunes library " + file, e);
        }
        return null;
    }

    /**
     * Reads a property list into maps (dict), lists (array), Strings (string, date, data), Longs
     * (integer), Doubles (real) and Booleans (true, false).
     */
    private static class PlistHandler extends DefaultHandler {
        private final Deque<Object> containers = new ArrayDeque<Object>();
        /* The key each open container is stored under in its parent dict. */
        private final Deque<String> containerKeys = new ArrayDeque<String>();
        private final StringBuilder text = new StringBuilder();
        /**
         * Empty for the top container, which has no parent dict.
         */
        private String key = "";
        private Object root;

        /**
         * The file names the plist DTD on the web; it is not needed, so nothing is fetched.
         */
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Cleared at every start tag, so only a leaf element's own text is read at its end.
            text.setLength(0);
            if (qName.equals("dict")) {
                // The current key is saved with the container, because the container's own keys
                // overwrite it.
                containerKeys.push(key);
                containers.push(new HashMap<String, Object>());
            } else if (qName.equals("array")) {
                containerKeys.push(key);
                containers.push(new ArrayList<Object>());
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void endElement(String uri, String localName, String qName) {
            Object value;
            if (qName.equals("key")) {
                key = text.toString();
                return;
            } else if (qName.equals("dict") || qName.equals("array")) {
                value = containers.pop();
                // Restores the key the container is stored under in its parent.
                key = containerKeys.pop();
            } else if (qName.equals("string") || qName.equals("date") || qName.equals("data")) {
                value = text.toString();
            } else if (qName.equals("integer")) {
                // Trimmed, as the text may carry whitespace around the number.
                value = Long.valueOf(text.toString().trim());
            } else if (qName.equals("real")) {
                value = Double.valueOf(text.toString().trim());
            } else if (qName.equals("true") || qName.equals("false")) {
                // These elements have no text, so the element name is the value.
                value = Boolean.valueOf(qName);
            } else {
                return;
            }

            // With no open container, this is the plist's top value.
            Object parent = containers.peek();
            if (parent == null) {
                root = value;
            } else if (parent instanceof Map) {
                ((Map<String, Object>) parent).put(key, value);
            } else {
                ((List<Object>) parent).add(value);
            }
        }
    }
}
