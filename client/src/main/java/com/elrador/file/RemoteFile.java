/*
 * Keeps one persisted record per file or folder that the client mirrors with the server: its name
 * and parent id, its remote id, local and server size, digest and modification times, change
 * flags, permissions, shares and a map of extended attributes. Setters record each change in a
 * property bag, and save() replays that bag onto the instance cached by RemoteFileService when a
 * different copy of the same row is being saved. Server attribute maps enter through
 * updateAttributes, which applies content fields first and metadata second, and which may deflate
 * the file or replay a server-side move as a local rename. Local actions (create, move, delete,
 * deflate, finishing a download or an upload) adjust the flags and schedule uploads through
 * nextUploadTime and the uploadBefore/uploadAfter links between a move's source and destination.
 * Children of a watched folder resolve to paths under that folder's cache path, and every other
 * entry resolves to a path under the cache root built from its remote path.
 */
package com.elrador.file;

import com.mellavel.share.Share;
import com.mellavel.share.User;
import com.mellavel.share.UserShare;
import com.elrador.app.Application;
import com.elrador.cache.FileCategory;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.MiscSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.db.DBOps;
import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.file.RemoteFileConstants.FileErrorState;
import com.elrador.filesystem.Chunk;
import com.elrador.filesystem.Constants;
import com.elrador.filesystem.FileLock;
import com.elrador.filesystem.FileSystemCallback;
import com.elrador.filesystem.StreamerManager;
import com.elrador.filesystem.StreamingRandomAccessFile;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.folderwatcher.WatchedFolderInfo;
import com.elrador.media.itunes.ItunesImportFileOp;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;
import com.elrador.remote.ServerAPI;
import com.elrador.sync.MetadataRequest;
import com.elrador.sync.SyncManager;
import com.elrador.ui.UIHelper;
import com.elrador.ui.ZumoUI;
import com.elrador.util.APIHelper;
import com.elrador.util.APINotification;
import com.elrador.util.AppUtil;
import com.elrador.util.FSLogger;
import com.elrador.util.FSUtil;
import com.elrador.util.FileUtility;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class RemoteFile extends IdentifiableDatabaseObject {

    /**
     * Message catalogue used for the welcome file name, the folder/file type names and the
     * oversized-file notification.
     */
    protected static I18n i18n = I18nFactory.getI18n(RemoteFile.class, "com.elrador.i18n.Messages");
    /**
     * Keys read from the server's attribute maps by updateAttributes and its helpers;
     * LAST_MODIFIED, CREATION_TIME and LOCAL_MODIFIED carry seconds and are multiplied by 1000
     * wherever they are read, so stored times are in milliseconds.
     */
    public static final String LAST_MODIFIED = "content_last_mod";
    public static final String CREATION_TIME = "creation_time";
    public static final String LOCAL_MODIFIED = "local_modified";
    public static final String FILE_TYPE = "type";
    public static final String SIZE = "size";
    public static final String KB_LEFT = "kb_left";
    public static final String ID = "id";
    public static final String REAL_ID = "real_id";
    public static final String LAST_CONTRIBUTOR = "last_contributor";
    public static final String LAST_CONTRIBUTOR_IS_ME = "last_contributor_is_me";
    public static final String PARENT_ID = "parent_id";
    public static final String WRITABLE = "writable";
    public static final String MOVABLE = "movable";
    public static final String CAN_SHARE = "can_share";
    public static final String SHARES = "shares";
    public static final String OWNER = "owner";
    public static final String DIGEST = "digest";
    public static final String ISLINKED = "is_linked";

    public static final String FOLDER = "folder";
    public static final String NAME = "name";
    public static final String REMOTE_ROOT = "_root_";
    /**
     * The root entry is the only one that must have this empty name together with ROOT_PARENT_ID;
     * isRoot checks both, and init forces the name whenever the parent id is ROOT_PARENT_ID.
     */
    public static final String ROOT_NAME = "";
    public static final String CHILD_NAMES = "child_names";
    public static final String CACHED = "cached";
    public static final String EMBEDDABLE = "embeddable";
    public static final String CATEGORY = "category";
    public static final String  CHUNKS = "chunks";
    public static final String IS_EMPTY = "is_empty";
    public static final String CAN_DELETE = "can_delete";
    public static final String MACHINE_NAME = "machine_name";
    public static final String EXT_ATTRS = "ext_attrs";

    /**
     * isOnServer requires remoteId > 0, so both NO_REMOTE_ID and PREPARED_ON_SERVER_REMOTE_ID
     * count as not on the server; mayExistOnServer additionally accepts
     * PREPARED_ON_SERVER_REMOTE_ID, which deleteServer assigns to tombstoned entries.
     */
    public static final long NO_REMOTE_ID = -1;
    public static final long PREPARED_ON_SERVER_REMOTE_ID = -3;
    /**
     * ROOT_PARENT_ID is the parentId of the root itself; NO_PARENT_ID doubles as the "unset" value
     * for the id of an unsaved entry, for uploadBefore/uploadAfter and for watchedAncestorId.
     */
    public static final long ROOT_PARENT_ID = -1;
    public static final long NO_PARENT_ID = -2;
    public static final long MIN_ID = SpecialFile.MIN_ID;

    public static final String MODIFY_TIME = "last_modified";
    public static final String LAST_ACCESSED = "last_accessed";

    /**
     * Extensions for which canCompress returns true; the check is an exact lookup of
     * FileUtility.getExtension's result in compressableTypes.
     */
    public static final String[] extensionsToCompress = { "psd", "txt", "html", "htm", "xml", "java", "cpp", "c", "m", "css",
            "js", "php", "h", "rb", "py", "hpp", "doc", "dot", "docx", "docm", "dotx", "rtf", "xls", "xlt", "xlsx", "xlsm",
            "xltx", "xlsb", "xlam", "csv", "ppt", "pps", "pptm", "potx", "pot", "ppam", "potm", "ppsx", "odt", "ods", "odp",
            "odg", "odf" };
    public static Set<String> compressableTypes = new HashSet<String>();

    /**
     * Names that shouldIgnore treats as ignored on every platform; the icon entry's name includes
     * a trailing carriage return, so it only matches names carrying that character.
     */
    private final static String[] filesToIgnore = { ".Trashes", ".fseventsd", "Thumbs.db", "Icon\r", "$RECYCLE.BIN", ".DS_Store",
            ".TemporaryItems" };
    /**
     * updateLastAccessedAndSave only writes a new access time when the stored one is older than
     * this many milliseconds, which keeps frequent reads from saving on every access.
     */
    private final static long LAST_ACCESSED_DELAY = 10000;// 10 seconds
    private static Set<String> ignoredFiles = new HashSet<String>();

    /**
     * Public methods by name, used by save() to replay recorded setter calls onto another
     * instance; the key is the name alone, so overloaded names share one slot.
     */
    protected static Hashtable<String, Method> setters = new Hashtable<String, Method>();

    static {
        // The arrays are copied into sets so canCompress and shouldIgnore can test membership with
        // a single lookup.
        for (String extension : extensionsToCompress) {
            compressableTypes.add(extension);
        }

        for (String fileName : filesToIgnore) {
            ignoredFiles.add(fileName);
        }
        
        // getMethods returns the public methods of this class and its superclasses, so every
        // public setter named in checkSetInBag calls is reachable from the table.
        Method[] methods = RemoteFile.class.getMethods();
        for (Method method : methods) {
            setters.put(method.getName(), method);
        }
    }

    /**
     * isDirty reports true once the last fetch is older than FETCH_DELAY; setToFetchOnFail
     * backdates the last fetch so the entry turns dirty FETCH_ON_FAIL_DELAY from now instead of
     * after the full delay.
     */
    private long FETCH_DELAY = 3 * 60 * 60 * 1000; // 3 hours
    private long FETCH_ON_FAIL_DELAY = 10 * 60 * 1000; // 10 mins
    public static String WELCOME_TXT = i18n.tr("Drag files here") + ".txt";
    protected static Log log = LogFactory.getLog(RemoteFile.class);

    protected String name;
    protected long parentId;
    protected long remoteId;
    protected long realId;

    /**
     * The local* fields describe the cached or on-disk copy and the server* fields the state last
     * reported by the server; comparisons between the two pairs drive isCached, getIsChunkInvalid,
     * computeDigest and finishServerDownload.
     */
    protected String localDigest;
    protected String serverDigest;
    protected long localSize;
    protected long serverSize;
    protected long localLastModified;
    protected long serverLastModified;
    protected long lastAccessed;
    protected long creationTime;
    /**
     * New entries copy the parent's priority in setBasicAttributes; resetSyncPriority recomputes
     * it from the category unless the entry is set to manual sync.
     */
    protected int syncPriority;

    /**
     * This is a flag that indicates whether the server's version of this file is newer.
     */
    protected boolean isServerChanged;

    /**
     * This is a flag that indicates whether the metdata of the file has changed. It is a super-set of isLocalContentChanged.
     */
    protected boolean isLocalChanged;

    /**
     * This is a flag that indicates whether the file body (V) has changed. It is a sub-set of isLocalChanged.
     */
    protected boolean isLocalContentChanged;
    protected boolean isDeleted;
    /**
     * Millisecond timestamp before which the upload should not start; changes set it one second
     * ahead (7.5 seconds for a newly created entry), and setThrottlingAfterDependency can push it
     * past a dependency's time.
     */
    protected long nextUploadTime;
    protected boolean isChunkComplete;
    protected boolean isChunked;
    /**
     * Defaults to the signed-in user's email in setBasicAttributes and to the server's OWNER
     * value, or that email, when attributes are applied.
     */
    protected String owner;
    protected boolean isWritable;
    protected boolean isMovable;
    protected boolean canShare;
    protected boolean isLinked;
    protected boolean isDir;
    protected boolean embeddable;
    protected int category;
    protected int previewType;
    protected String lastContributor;
    /**
     * Only the shares set directly on this node; getShares merges these with the shares of every
     * ancestor.
     */
    protected List<Share> shares;
    /**
     * The map itself is the lock for reads and iteration; replacing the reference through
     * setExtendedAttributes, mergeExtendedAttributes or deserialization also replaces the lock
     * object.
     */
    protected volatile Map<String, Object> extendedAttributes;
    /**
     * Cached result of calculateLocalFile; it depends on the name and parent chain, so save() and
     * reload() clear it via resetLocalFile.
     */
    protected File localFile;
    /**
     * Once computed, getTempFile keeps returning this instance regardless of later changes to the
     * entry.
     */
    protected File tempFile;
    /**
     * Id of the watched folder this entry lies under, or NO_PARENT_ID; any positive value makes
     * isWatchedChild true, and the watched folder itself stores its own id here.
     */
    protected long watchedAncestorId;
    protected boolean permChanged;
    /**
     * For files incrementDeflatedCount does not raise the count past 1 once it is 1; folders count
     * without that limit.
     */
    protected int deflatedCount;
    /**
     * A move links its two entries: the destination's uploadBefore holds the source id and the
     * source's uploadAfter holds the destination id, with NO_PARENT_ID meaning no link.
     */
    protected long uploadBefore;
    protected long uploadAfter;

    /**
     * True from setBasicAttributes until wasInserted or the fallback in insert(); entries built by
     * the no-arg constructor start false, and save() uses the flag to choose between saving
     * directly and replaying onto the cached instance.
     */
    private boolean isNewEntry;
    private RemoteFileService rfService = RemoteFileService.getService();
    /**
     * Setter names and values recorded by checkSetInBag since the last successful save; it is a
     * synchronized list, and save() also locks it while replaying and clearing.
     */
    protected List<PropertyContainer> propertyBagForSave;

    public String getLastContributor() {
        return lastContributor;
    }

    /**
     * A file with a null or empty digest reports "", so callers can call equals on the result; a
     * folder returns the field unchanged, which may be null.
     */
    public String getLocalDigest() {
        if (!getIsDir() && (localDigest == null || localDigest.length() == 0)) {
            return "";
        }

        return localDigest;
    }

    public long getLocalLastModified() {
        return localLastModified;
    }

    public long getLocalSize() {
        return localSize;
    }

    public String getName() {
        return name;
    }

    /**
     * Persistence accessor for the extended attribute map, stored as a serialized blob;
     * setOtherProperties deserializes it back into the map.
     */
    public byte[] getOtherProperties() {
        return serializeExtendedAttributes();
    }

    public void resetLocalFile() {
        localFile = null;
    }

    /**
     * Computed lazily and cached until resetLocalFile clears it; for a watched child it may be
     * null when the watched ancestor or its folder info is missing.
     */
    @NoColumn
    public File getLocalFile() {
        if (localFile == null) {
            localFile = calculateLocalFile();
        }
        return localFile;
    }

    @NoColumn
    public File getTempFile() {
        return getTempFile(true);
    }

    /**
     * Returns null without caching when the entry is neither a watched child nor on the server;
     * otherwise the service chooses the temp file inside the temp directory under the root of the
     * local file's location, and the create flag is passed through to it.
     */
    public File getTempFile(boolean create) {

        if (tempFile != null) {
            return tempFile;
        }

        if (!isWatchedChild() && !isOnServer()) {
            return null;
        }

        File tempDirUnderRoot = NativeHelper.getTempDirUnderRoot(getLocalFile());
        tempFile = rfService.getTempFile(tempDirUnderRoot, this, create);
        return tempFile;
    }

    @NoColumn
    public List<Share> getExplicitShares() {
        if (shares == null) {
            shares = new ArrayList<Share>();
        }
        return shares;
    }

    @NoColumn
    public List<Share> getShares() {
        return getShares(false);
    }

    @NoColumn
    public List<Share> getShares(boolean excludeThisPath) {
        Map<User, Share> sharesMap = new HashMap<User, Share>();

        RemoteFile curDir = (excludeThisPath ? getParentFile() : this);
        while (curDir != null) {
            AddSharesToMap(sharesMap, Share.getUserShares(curDir.getExplicitShares()));
            curDir = curDir.getParentFile();
        }

        return new ArrayList<Share>(sharesMap.values());
    }

    @NoColumn
    public boolean getPermChanged() {
        return permChanged;
    }

    @NoColumn
    public boolean canCompress() {
        String extension = FileUtility.getExtension(getName());
        return compressableTypes.contains(extension);
    }

    @NoColumn
    public String getShardKey() {
        return (String) getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.SHARD_KEY.toString());
    }

    /**
     * True when the deflated-edit flag is stored as true or when a positive deflated size is
     * stored; a missing or zero size with no flag gives false.
     */
    @NoColumn
    public boolean isDeflatedEdit() {
        Boolean dEdit = (Boolean) getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_EDIT.toString());
        if (dEdit != null && dEdit == true) {
            return dEdit;
        }

        long dSize = APIHelper.getLongValueOf(getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_SIZE.toString()), 0);
        return dSize > 0;
    }

    @NoColumn
    public long getLastFetched() {
        return APIHelper.getLongValueOf(getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_LAST_FETCHED.toString()), 0);
    }

    @NoColumn
    public FileErrorState getFileErrorState() {
        // The state is kept as an ordinal in the extended attributes and defaults to NONE when
        // absent.
        return FileErrorState.getFileErrorStateFromOrdinal(APIHelper.getIntValueOf(getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_ERROR_STATE.toString()), FileErrorState.NONE.ordinal()));
    }

    /**
     * For example, with FETCH_DELAY of three hours, a last fetch at 09:00 makes the entry dirty
     * from 12:00 onward; a missing value reads as 0, so a never-fetched entry is always dirty.
     */
    public boolean isDirty() {
        long lastFetched = getLastFetched();
        long now = System.currentTimeMillis();

        return lastFetched < now - FETCH_DELAY;
    }
    
    public byte[] getSharesInternal() {
        return serializeShares();
    }

    public String getOwner() {
        return owner;
    }

    public long getParentId() {
        return parentId;
    }

    public int getPreviewType() {
        return previewType;
    }

    public boolean getPreviewReady() {
        // Decodes the stored integer through PreviewType and asks that type whether previews are
        // ready.
        return RemoteFileConstants.PreviewType.getPreviewType(previewType).previewReady();
    }

    public long getRemoteId() {
        return remoteId;
    }

    public long getRealId() {
        return realId;
    }

    public String getServerDigest() {
        if (serverDigest == null) {
            return "";
        }
        return serverDigest;
    }

    public long getServerLastModified() {
        return serverLastModified;
    }

    public long getServerSize() {
        return serverSize;
    }

    public boolean getIsDir() {
        return isDir;
    }

    @NoColumn
    public long getLatestSize() {
        long dSize = APIHelper.getLongValueOf(getExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_SIZE.toString()),
                -1);
        if (dSize != -1) {
            return dSize;
        }

        if (isCached()) {
            return getLocalSize();
        } else {
            return getServerSize();
        }
    }

    @NoColumn
    public String getTypeName() {
        return getIsDir() ? i18n.tr("folder") : i18n.tr("file");
    }

    @NoColumn
    public boolean getIsLocalContentOrMetadataChanged() {
        return getIsLocalChanged() || getIsLocalContentChanged();
    }

    public boolean getIsLocalChanged() {
        return isLocalChanged;
    }

    public boolean getIsLocalContentChanged() {
        return isLocalContentChanged;
    }

    @NoColumn
    public boolean getIsSymlink() {
        return getExtendedAttribute(FileSystemCallback.FsExtAttributesToSync.SYMLINK.toString()) != null;
    }

    public boolean getIsServerChanged() {
        return isServerChanged;
    }

    public boolean getIsChunkComplete() {
        return isChunkComplete;
    }

    public long getNextUploadTime() {
        return nextUploadTime;
    }

    public long getUploadBefore() {
        return uploadBefore;
    }

    @NoColumn
    public RemoteFile getUploadBeforeFile() {
        return rfService.getById(getUploadBefore());
    }

    public long getUploadAfter() {
        return uploadAfter;
    }

    @NoColumn
    public RemoteFile getUploadAfterFile() {
        return rfService.getById(getUploadAfter());
    }

    @NoColumn
    public boolean getIsChunkInvalid() {
        return !getIsLocalContentChanged() && (!getLocalDigest().equals(getServerDigest()) || getLocalSize() != getServerSize())
                && getIsChunkComplete();

    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public boolean getIsLinked() {
        return isLinked;
    }

    public boolean getIsMovable() {
        return isMovable;
    }

    public boolean getIsWritable() {
        return isWritable;
    }

    public boolean getCanShare() {
        return canShare;
    }

    @NoColumn
    public List<PropertyContainer> getPropertyBag() {
        return this.propertyBagForSave;
    }

    public boolean getEmbeddable() {
        return embeddable;
    }

    public int getCategory() {
        return category;
    }

    public int getDeflatedCount() {
        return deflatedCount;
    }

    public long getWatchedAncestorId() {
        return watchedAncestorId;
    }

    public boolean getIsChunked() {
        // A debug-mode setting can force every entry to report chunked storage regardless of the
        // stored flag.
        return isChunked || (AppSettings.isDebugMode() && MiscSettings.getAlwaysChunk());
    }

    /**
     * Records a setter call only while the inherited doneWithPersist flag is set;
     * setBasicAttributes sets it at its end, so the defaults it writes are not replayed by save()
     * on another instance.
     */
    public void checkSetInBag(String methodName, Object obj) {
        if (doneWithPersist) {
            propertyBagForSave.add(new PropertyContainer(methodName, obj));
        }
    }

    public void setCategory(int category) {
        checkSetInBag("setCategory", category);
        this.category = category;
    }

    public void setEmbeddable(boolean embeddable) {
        checkSetInBag("setEmbeddable", embeddable);
        this.embeddable = embeddable;
    }

    public void setCanShare(boolean canShare) {
        checkSetInBag("setCanShare", canShare);
        this.canShare = canShare;
    }

    public void setIsLocalChanged(boolean isLocalChanged) {
        // Lnk files should not be marked local changed as it would cause that
        // mtime to become current, and we'd always store the current mtime
        // We track lnk's via digest
        if (isLocalChanged && NativeHelper.isWatchedLnk(this)) {
            return;
        }
        // The lnk check comes before the bag entry so a call that is ignored is not replayed later
        // through save().
        checkSetInBag("setIsLocalChanged", isLocalChanged);
        this.isLocalChanged = isLocalChanged;
    }

    public void setIsLocalContentChanged(boolean isLocalContentChanged) {
        // see the above comment for setIsLocalChanged.
        if (isLocalContentChanged && NativeHelper.isWatchedLnk(this)) {
            return;
        }

        checkSetInBag("setIsLocalContentChanged", isLocalContentChanged);
        this.isLocalContentChanged = isLocalContentChanged;

        // something that is localContentChanged is by default also localChanged.
        if (isLocalContentChanged) {
            // Only a true value propagates; clearing the content flag leaves the metadata flag
            // unchanged.
            setIsLocalChanged(isLocalContentChanged);
        }
    }

    public void setIsServerChanged(boolean isServerChanged) {
        checkSetInBag("setIsServerChanged", isServerChanged);
        this.isServerChanged = isServerChanged;
    }

    public void setIsChunkComplete(boolean isChunkComplete) {
        checkSetInBag("setIsChunkComplete", isChunkComplete);
        this.isChunkComplete = isChunkComplete;
    }

    public void setNextUploadTime(long nextUploadTime) {
        checkSetInBag("setNextUploadTime", nextUploadTime);
        this.nextUploadTime = nextUploadTime;
    }

    public void setIsDeleted(boolean isDeleted) {
        checkSetInBag("setIsDeleted", isDeleted);
        this.isDeleted = isDeleted;
    }

    public void setServerSize(long serverSize) {
        checkSetInBag("setServerSize", serverSize);
        this.serverSize = serverSize;
    }

    public void setIsDir(boolean isDir) {
        checkSetInBag("setIsDir", isDir);
        this.isDir = isDir;
    }

    public void setIsMovable(boolean isMovable) {
        checkSetInBag("setIsMovable", isMovable);
        this.isMovable = isMovable;
    }

    public void setIsLinked(boolean isLinked) {
        checkSetInBag("setIsLinked", isLinked);
        this.isLinked = isLinked;
    }

    public void setIsWritable(boolean isWritable) {
        checkSetInBag("setIsWritable", isWritable);
        this.isWritable = isWritable;
    }

    public void setLastContributor(String lastContributor) {
        checkSetInBag("setLastContributor", lastContributor);
        this.lastContributor = lastContributor;
    }

    public void setLocalDigest(String localDigest) {
        checkSetInBag("setLocalDigest", localDigest);
        this.localDigest = localDigest;
    }

    public void setLastFetched(long lastFetched) {
        // Stored as an extended attribute, so it is persisted with the serialized map and recorded
        // in the property bag through setExtendedAttribute.
        setExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_LAST_FETCHED.toString(), lastFetched);
    }

    public void setFileErrorState(FileErrorState fes) {
        setExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_ERROR_STATE.toString(), fes.ordinal());
    }

    public void setLocalLastModified(long localLastModified) {
        // Values of zero or below are ignored, so a missing server time never erases a known
        // modification time; setLastAccessed and setCreationTime follow the same rule.
        if (localLastModified > 0) {
            checkSetInBag("setLocalLastModified", localLastModified);
            this.localLastModified = localLastModified;
        }
    }

    public void setLocalSize(long localSize) {
        checkSetInBag("setLocalSize", localSize);
        this.localSize = localSize;
    }

    public void refreshLocalSize() {
        // Chunked entries outside watched folders take their size from the stored chunks; every
        // other entry reads the length of its local file on disk.
        setLocalSize(getIsChunked() && !isWatchedChild() ? Chunk.getFileSizeFromChunks(getId()) : getLocalFile().length());
    }

    @NoColumn
    public Object getExtendedAttribute(String key) {
        if (extendedAttributes == null) {
            return null;
        }

        synchronized (extendedAttributes) {
            return extendedAttributes.get(key);
        }
    }

    @NoColumn
    public void setExtendedAttributes(Map<String, Object> extendedAttributes) {
        // Replaces the whole map reference and records the new map, so a replay on another
        // instance replaces that instance's map too.
        checkSetInBag("setExtendedAttributes", extendedAttributes);
        this.extendedAttributes = extendedAttributes;
    }

    @NoColumn
    public List<String> getExtendedAttributeKeys() {
        return getExtendedAttributeKeys(null);
    }

    @NoColumn
    public List<String> getExtendedAttributeKeys(String skipPrefix) {
        List<String> keys = new ArrayList<String>();

        if (extendedAttributes == null) {
            return keys;
        }

        synchronized (extendedAttributes) {
            for (String key : extendedAttributes.keySet()) {
                if (skipPrefix == null || key.startsWith(skipPrefix)) {
                    keys.add(key);
                }
            }
        }

        return keys;
    }

    @NoColumn
    public Map<String, Object> getExtendedAttributes(boolean skipLocal) {
        if (!skipLocal) {
            return extendedAttributes;
        }

        Map<String, Object> attrs = null;

        if (extendedAttributes != null) {
            attrs = new HashMap<String, Object>();

            synchronized (extendedAttributes) {
                for (String key : extendedAttributes.keySet()) {
                    if (skipLocal && FSUtil.isLocalExtAttr(key)) {
                        continue;
                    }
                    attrs.put(key, extendedAttributes.get(key));
                }
            }
        }

        return attrs;
    }

    /**
     * Local keys survive and every non-local key is replaced by the new set; for example existing
     * {local L, B} merged with {C} becomes {L, C}. An absent map simply adopts the passed map
     * object.
     */
    public void mergeExtendedAttributes(Map<String, Object> newExtendedAttributes) {
        if (newExtendedAttributes == null) {
            return;
        }

        if (extendedAttributes == null) {
            extendedAttributes = newExtendedAttributes;
            return;
        }

        // Removal is done after collecting the keys because removing while iterating the key set
        // would throw a concurrent modification error.
        synchronized (extendedAttributes) {
            // remove all old non-local attributes first.
            List<String> keysToRemove = new ArrayList<String>();

            for (String key : extendedAttributes.keySet()) {
                if (FSUtil.isLocalExtAttr(key)) {
                    continue;
                }

                keysToRemove.add(key);
            }

            for (String key : keysToRemove) {
                extendedAttributes.remove(key);
            }

            // now put in all the new attributes.
            extendedAttributes.putAll(newExtendedAttributes);
        }
    }

    @NoColumn
    public void unsetDeflatedFields() {
        removeExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_EDIT.toString());
        removeExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_SIZE.toString());
    }

    @NoColumn
    public void setDeflatedSize(long latestSize) {
        setExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_SIZE.toString(), latestSize);
        if (latestSize > 0) {
            setExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_EDIT.toString(), true);
        }
    }

    @NoColumn
    public void setExtendedAttribute(String key, Object value) {
        if (extendedAttributes == null && extendedAttributes == null) {
            extendedAttributes = new HashMap<String, Object>();
        }

        synchronized (extendedAttributes) {
            if (value == null && FSUtil.isLocalExtAttr(key)) {
                extendedAttributes.remove(key);
            } else {
                extendedAttributes.put(key, value);
            }
        }
        checkSetInBag("setExtendedAttributes", extendedAttributes);

    }

    public void removeExtendedAttribute(String key) {
        if (extendedAttributes != null) {
            synchronized (extendedAttributes) {
                extendedAttributes.remove(key);
            }
        }
    }

    @NoColumn
    public boolean getHasParsedNativeEA() {
        return APIHelper.getBooleanValue(extendedAttributes, RemoteFileConstants.ExtAttrKeys.FS_PARSED_NATIVE_EA.toString(),
                false);
    }

    public void setHasParsedNativeEA() {
        setExtendedAttribute(RemoteFileConstants.ExtAttrKeys.FS_PARSED_NATIVE_EA.toString(), true);
    }

    /**
     * True only when metadata is locally changed and at least one non-local key exists; local keys
     * alone never cause an attribute upload.
     */
    public boolean hasExtendedAttributesToUpload() {
        if (getIsLocalChanged() && extendedAttributes != null && extendedAttributes.size() > 0) {
            synchronized (extendedAttributes) {
                for (String key : extendedAttributes.keySet()) {
                    if (FSUtil.isLocalExtAttr(key)) {
                        continue;
                    }

                    return true;
                }
            }
        }
        return false;
    }

    public void setName(String name) {
        checkSetInBag("setName", name);
        this.name = name;
    }

    public void setOwner(String owner) {
        checkSetInBag("setOwner", owner);
        this.owner = owner;
    }

    public void setParentId(long parentId) {
        checkSetInBag("setParentId", parentId);
        this.parentId = parentId;
    }

    public void setPermChanged(boolean permChanged) {
        this.permChanged = permChanged;
    }

    public void setPreviewType(int previewType) {
        checkSetInBag("setPreviewType", previewType);
        this.previewType = previewType;
    }

    public void setRemoteId(long remoteId) {
        checkSetInBag("setRemoteId", remoteId);
        this.remoteId = remoteId;
    }

    public void setRealId(long realId) {
        checkSetInBag("setRealId", realId);
        this.realId = realId;
    }

    public void setServerDigest(String serverDigest) {
        checkSetInBag("setServerDigest", serverDigest);
        this.serverDigest = serverDigest;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public void setServerLastModified(long serverLastModified) {
        checkSetInBag("setServerLastModified", serverLastModified);
        this.serverLastModified = serverLastModified;
    }

    public void setDeflatedCount(int deflatedCount) {
        checkSetInBag("setDeflatedCount", deflatedCount);
        this.deflatedCount = deflatedCount;
    }

    public void setWatchedAncestorId(long watchedAncestorId) {
        checkSetInBag("setWatchedAncestorId", watchedAncestorId);
        this.watchedAncestorId = watchedAncestorId;
    }

    public void setIsChunked(boolean isChunked) {
        checkSetInBag("setIsChunked", isChunked);
        this.isChunked = isChunked;
    }

    public synchronized void incrementDeflatedCount() {
        // For a file the count goes from 0 to 1 and then stays at 1; folders add one on every
        // call.
        if (getIsDir() || getDeflatedCount() != 1) {
            setDeflatedCount(getDeflatedCount() + 1);
        }
    }

    public void decrementDeflatedCount() {
        decrementDeflatedCount(false);
    }

    public synchronized void decrementDeflatedCount(boolean metadataAlsoDownloaded) {
        // When metadata chunks were downloaded as well, a local size no larger than those chunks
        // means no content has arrived yet, so the count is left alone.
        if (metadataAlsoDownloaded && getLocalSize() <= Chunk.getSizeOfMetadataChunksForFile(this)) {
            return;
        }

        // The count is never decremented below zero.
        if (getDeflatedCount() != 0) {
            setDeflatedCount(getDeflatedCount() - 1);
        }
    }

    public void setOtherProperties(byte[] otherProperties) {
        // Persistence setter for the extended attribute blob; it replaces the map with the
        // deserialized one.
        deserializeExtendedAttributes(otherProperties);
    }

    public void setShares(List<Share> shares) {
        setShares(shares, true);
    }

    /**
     * Replaces the explicit share list; with persistShares true the list, or null, is passed on to
     * setSharesInternalCore without asking it to set shares again.
     */
    public void setShares(List<Share> shares, boolean persistShares) {
        this.shares = shares;
        if (persistShares) {
            if (this.shares != null) {
                setSharesInternalCore(serializeShares(), false);
            } else {
                setSharesInternalCore(null, false);
            }
        }
    }

    protected Map<String, Object> deserializeExtendedAttributes(byte[] blob) {
        extendedAttributes = (Map<String, Object>) AppUtil.deserialize(blob);
        return extendedAttributes;
    }

    protected byte[] serializeExtendedAttributes() {
        return AppUtil.serialize(extendedAttributes);
    }

    protected byte[] serializeShares() {
        return AppUtil.serialize(shares);
    }

    /**
     * Persistence setter for the shares blob; it records the raw data and deserializes it into the
     * share list with persistShares false, so loading does not re-serialize what was just read.
     */
    public void setSharesInternal(byte[] data) {
        checkSetInBag("setSharesInternal", data);
        setSharesInternalCore(data, true);
    }

    public void setSharesInternalCore(byte[] data, boolean setShares) {
        // to set the attribute
        if (setShares) {
            this.setShares((List<Share>) AppUtil.deserialize(data), false);
        }
    }

    public long getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(long lastAccessed) {
        if (lastAccessed > 0) {
            checkSetInBag("setLastAccessed", lastAccessed);
            this.lastAccessed = lastAccessed;
        }
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        if (creationTime > 0) {
            checkSetInBag("setCreationTime", creationTime);
            this.creationTime = creationTime;
        }
    }

    public int getSyncPriority() {
        return syncPriority;
    }

    public void setSyncPriority(int syncPriority) {
        checkSetInBag("setSyncPriority", syncPriority);
        this.syncPriority = syncPriority;
    }

    public void resetSyncPriority(boolean override) {
        // A manually chosen sync priority is kept unless override is true; otherwise the priority
        // comes from the file category, for example the music category's default priority for a
        // music file.
        if (override || !SyncManager.SyncPriority.isSetToManualSync(this)) {
            FileCategory fc = FileCategory.getFileType(getCategory());
            setSyncPriority(SyncManager.SyncPriority.getPriorityForFileCategory(fc).getPriority());
        }
    }

    public void resetSyncPriority() {
        resetSyncPriority(false);
    }

    public void setUploadBefore(long id) {
        checkSetInBag("setUploadBefore", id);
        uploadBefore = id;
    }

    public void setUploadAfter(long id) {
        checkSetInBag("setUploadAfter", id);
        uploadAfter = id;
    }

    public RemoteFile validateAndCreate(String name, boolean skipValidation) {
        // matches() requires the whole name to match the invalid-character pattern; a match is
        // logged and yields null.
        Matcher matcher = NativeHelper.getInvalidCharsRegex().matcher(name);

        if (matcher.matches()) {
            log.warn("Invalid pathname characters in: " + name);
            return null;
        }

        // The child is only constructed in memory and not inserted; it inherits the parent's
        // watched ancestor, and canCreate checks the parent's write permission unless
        // skipValidation is true.
        RemoteFile child = new RemoteFile(this, name);
        child.setWatchedAncestorId(getWatchedAncestorId());

        if (skipValidation || child.canCreate(false)) {
            return child;
        }
        return null;
    }

    @NoColumn
    public boolean isCached() {
        // Folders, entries with pending non-deflated content edits and entries not yet on the
        // server always count as cached.
        if (getIsDir() || (getIsLocalContentChanged() && !isDeflatedEdit()) || !isOnServer()) {
            return true;
        }

        // Otherwise a size mismatch with a non-zero server size, a pending server change or a
        // digest mismatch with a non-empty server digest means the local copy is stale; for
        // example local size 100 against server size 200 gives false, while server size 0 skips
        // the size test.
        if ((getLocalSize() != getServerSize() && getServerSize() != 0)
                || (getIsServerChanged())
                || (!getLocalDigest().equals(getServerDigest()) && getServerDigest() != null && getServerDigest().length() > 0)) {
            return false;
        }

        return true;
    }

    /**
     * Leaves all fields at their defaults with isNewEntry false, so save() treats the object as an
     * existing row rather than inserting it.
     */
    public RemoteFile() {
        isNewEntry = false;
        propertyBagForSave = Collections.synchronizedList(new ArrayList<PropertyContainer>());
    }

    /**
     * A null parent produces the root; otherwise the entry takes the parent's id and watched
     * ancestor.
     */
    protected RemoteFile(RemoteFile parentFile, String name) {
        super(parentFile, name);

        if (parentFile == null) {
            init(ROOT_PARENT_ID, ROOT_NAME);
        } else {
            init(parentFile.getId(), name);
            // a child takes the watched ancestor of its parent.
            setWatchedAncestorId(parentFile.getWatchedAncestorId());
        }
    }

    protected RemoteFile(long parentId, String name) {
        super(Long.valueOf(parentId), name);
        init(parentId, name);
    }

    /**
     * parentId is assigned before setBasicAttributes because that method reads getParentFile to
     * copy the parent's sync priority.
     */
    protected void init(long parentId, String name) {
        // name of root is always ROOT_NAME
        if (parentId == ROOT_PARENT_ID) {
            this.name = ROOT_NAME;
            isDir = true;
        } else {
            this.name = name;
        }

        this.parentId = parentId;
        setBasicAttributes();

        // setBasicAttributes has just set the permissions to true, so a child under a read-only
        // parent only becomes read-only through this copy.
        RemoteFile parentFile = getParentFile();
        if (parentFile != null) {
            // inherit permissions from the parent
            setIsWritable(parentFile.getIsWritable());
            setIsMovable(parentFile.getIsWritable());
            setCanShare(parentFile.getCanShare());
        }
    }

    /**
     * Resets the entry to the state of a new, unsaved record: no database id, no remote id, no
     * upload links, writable and movable, no flags set, owned by the current user, category Other
     * and an empty attribute map.
     */
    protected void setBasicAttributes() {
        propertyBagForSave = Collections.synchronizedList(new ArrayList<PropertyContainer>());

        setId(NO_PARENT_ID);

        setUploadBefore(NO_PARENT_ID);
        setUploadAfter(NO_PARENT_ID);
        
        setIsWritable(true);

        setIsMovable(true);
        setCanShare(true);

        setRemoteId(NO_REMOTE_ID);
        setIsDeleted(false);
        setIsLocalChanged(false);
        setIsLocalContentChanged(false);
        setIsServerChanged(false);
        setIsChunkComplete(false);
        setServerLastModified(0);
        setIsLinked(false);
        setPreviewType(0);

        setOwner(UserSettings.getEmail());
        setServerDigest("");
        resetLocalFileVars();
        setPermChanged(false);
        setShares(null);
        setWatchedAncestorId(NO_PARENT_ID);
        setCategory(FileCategory.Other.getValue());
        setDeflatedCount(0);
        setIsChunked(false);
        extendedAttributes = new HashMap<String, Object>();

        if (getParentFile() != null) {
            setSyncPriority(getParentFile().getSyncPriority());
        }
        // Setting doneWithPersist last keeps all the defaults above out of the property bag, and
        // isNewEntry makes the first save insert the row.
        isNewEntry = true;
        doneWithPersist = true;
    }

    /**
     * Used by move to carry the source's state onto the destination entry; setIsDir goes first
     * because getLocalDigest behaves differently for folders and files.
     */
    public void copyPropertiesFrom(RemoteFile source) {
        setIsDir(source.getIsDir());

        setLocalSize(source.getLocalSize());
        setLocalDigest(source.getLocalDigest());
        setCreationTime(source.getCreationTime());
        setLastAccessed(source.getLastAccessed());
        setIsChunkComplete(source.getIsChunkComplete());

        // The metadata flag is copied before the content flag; a true content flag also turns the
        // metadata flag on through setIsLocalContentChanged.
        setIsLocalChanged(source.getIsLocalChanged());
        setIsLocalContentChanged(source.getIsLocalContentChanged());

        setLocalLastModified(source.getLocalLastModified());
        setDeflatedCount(source.getDeflatedCount());
        setSyncPriority(source.getSyncPriority());
        setIsDeleted(source.getIsDeleted());
        // no need to ever set this to true on a destination that is under a watched folder.
        setIsChunked(source.getIsChunked() && !isWatchedChild());
        // The attributes travel through serialization and deserialization rather than by sharing
        // the source's map reference.
        setOtherProperties(source.getOtherProperties());

        // Server-side fields are only copied when the source is on the server; otherwise the
        // destination keeps its own defaults, such as NO_REMOTE_ID.
        if (source.isOnServer()) {
            setIsWritable(source.getIsWritable());
            setIsMovable(source.getIsMovable());
            setCanShare(source.getCanShare());
            setIsServerChanged(source.getIsServerChanged());
            setServerLastModified(source.getServerLastModified());
            setIsLinked(source.getIsLinked());
            setPreviewType(source.getPreviewType());
            setOwner(source.getOwner());
            setServerSize(source.getServerSize());
            setServerDigest(source.getServerDigest());
            setPermChanged(source.getPermChanged());
            setRemoteId(source.getRemoteId());
            setShares(source.getExplicitShares());
        }

        /**
         * copy the share actions to dest from src
         */
        resetShareActions(source);
    }

    /**
     * Recurses to the farthest ancestor first and applies attributes on the way back down, so
     * index 0 belongs to the immediate parent and index i to the ancestor i levels above; once one
     * level is skipped every nearer level is skipped too.
     */
    private boolean updateAncestorHelper(List<Map<String, Object>> array, int index, RemoteFile rfFile) {
        // For two entries the calls run parent (0), grandparent (1), then index 2 equals the size
        // and returns true, so the grandparent is updated before the parent.
        if (index == array.size()) {
            return true;
        }
        // Running out of ancestors before the list ends means the local tree is shallower than the
        // server's, and nothing is updated.
        if (rfFile == null) {
            return false;
        }

        boolean parentUpdated = updateAncestorHelper(array, index + 1, rfFile.getParentFile());
        if (parentUpdated) {
            Map<String, Object> attrs = array.get(index);
            FileLock fileLock = new FileLock(rfFile);
            try {
                // The entry is locked and reloaded so the checks and the update apply to the
                // current stored copy, not to the instance reached by walking parents.
                fileLock.acquire();
                rfFile = rfFile.reload();
                String articulatedName = APIHelper.getValue(attrs, NAME, "");

                // Pending attribute uploads, a name that differs from the server's (except for the
                // root), a pending upload dependency or a deleted state all mean local changes
                // would be overwritten, so the ancestor is left alone.
                if (rfFile == null || rfFile.hasExtendedAttributesToUpload() || (!rfFile.isRoot() && !rfFile.getName().equals(articulatedName))
                        || rfFile.hasUploadBefore() || rfFile.getIsDeleted()) {
                    log.info("Skipping ancestor update for: " + rfFile);
                    log.info("Ancestor name: " + attrs);
                    parentUpdated = false;
                } else {
                    // Pending change flags and deflated markers are cleared first so the server's
                    // attributes become the entry's settled state.
                    rfFile.finishServerUpload();
                    rfFile.updateAttributesAndSave(attrs, false);
                    log.info("Updated ancestor: " + rfFile);
                    parentUpdated = true;
                }
            } finally {
                fileLock.release();
            }
            return parentUpdated;
        }
        return false;
    }

    /**
     * length must equal the list size; a non-positive length needs no work and counts as success.
     */
    public boolean updateAncestors(List<Map<String, Object>> array, int length) {
        if (length <= 0) {
            return true;
        }

        if (array == null || length != array.size()) {
            log.info("Expected ancestors are not returned correctly.");
            return false;
        }

        return updateAncestorHelper(array, 0, getParentFile());
    }

    public boolean updateAttributesAndSave(Map attrs, boolean fromServer) {
        // Attributes are applied in memory first and the entry is only saved when that succeeds.
        boolean success = updateAttributes(attrs, fromServer);
        if (!success) {
            log.error("Could not update attributes for file: " + toString());
            return success;
        } else {
            return save();
        }
    }

    public void safeUnsetFileErrorState() {
        // An ERROR state is kept; any other state returns to NONE.
        if (FileErrorState.ERROR != getFileErrorState()) {
            setFileErrorState(FileErrorState.NONE);
        }
    }

    public void safeUpdateServerLastMod(Map<String, Object> attrs, boolean apiNotified) {
        // Files always take the server time; folders take it when notified by the API unless in
        // ERROR, and otherwise only when in NONE, so a folder marked for refetch keeps its zeroed
        // time.
        boolean updateServerLastMod = true;
        if (getIsDir()) {
            if (apiNotified) {
                updateServerLastMod = getFileErrorState() != FileErrorState.ERROR;
            } else {
                updateServerLastMod = getFileErrorState() == FileErrorState.NONE;
            }
        }
        if (updateServerLastMod) {
            setServerLastModified(APIHelper.getLongValue(attrs, LAST_MODIFIED, 0) * 1000);
        }
    }

    public boolean updateAttributes(Map attrs) {
        return updateAttributes(attrs, true);
    }

    /**
     * Updates this file's content and metadata attributes from a server attribute map.
     */
    public boolean updateAttributes(Map<String, Object> attrs, boolean updateShares) {
        // An absent or empty map changes nothing and counts as success.
        if (attrs == null || attrs.isEmpty()) {
            return true;
        }
        // The icon index is remembered so the native view is refreshed only when the applied
        // attributes change it.
        int prevIconIndex = getIconIndex();

        String fileType = APIHelper.getValue(attrs, FILE_TYPE, null);

        if (fileType == null) {
            log.error("No file type for " + this + ". We should never be applying attributes for this file");
            return false;
        }
        boolean newIsDir = fileType.equals(FOLDER);

        // A server entry that switched between file and folder has its local copy removed first;
        // if that fails nothing else is applied.
        if (isOnServer() && (newIsDir && !getIsDir() || (!newIsDir && getIsDir()))) {
            log.warn("This is only possible if the file was deleted then changed to a folder. File is:" + this);
            if (!deleteLocal(true)) {
                return false;
            }
        }
        // The type is set before both updates because each branches on getIsDir; content goes
        // before metadata because updateContentAttributes only runs when the server time is newer
        // than serverLastModified, and updateMetadataAttributes may already store that newer time.
        setIsDir(newIsDir);

        /** Content attributes */
        updateContentAttributes(attrs, updateShares);

        /** Recursion controll/invocation */
        boolean didSucceed = updateMetadataAttributes(attrs, updateShares);

        // An Extra refresh just in case we need to clear some icons
        if (getIconIndex() != prevIconIndex) {
            NativeHelper.refreshFile(this);
        }

        return didSucceed;
    }

    public RemoteFile getChildByName(String name, boolean includeDeleted) {
        // The unique lookup is by parent id and name; the undeleted variant hides tombstoned rows.
        SQL query = includeDeleted ? SQL.GET_FILE_BY_PARENT_AND_NAME : SQL.GET_FILE_BY_PARENT_AND_NAME_UNDELETED;

        return read(RemoteFile.class, query.prepared(), "requested child not found.", getId(), name);
    }

    @Override
    public boolean insert() {
        boolean success = false;

        // A failed insert is taken to mean a row with the same parent and name already exists.
        success = super.insert(true);

        if (!success) {
            RemoteFile rf = getByUniqueKey(parentId, name);
            if (rf != null) {
                // A deleted row with the same key is reused by adopting its id and writing this
                // entry over it; a live row with the same key is only logged and the insert fails.
                if (rf.getIsDeleted()) {
                    setId(rf.getId());
                    isNewEntry = false;
                    // all of this entry's fields go to the row; save() would only replay the
                    // setters called since construction onto the deleted row, leaving it deleted
                    success = super.save();
                } else {
                    log.info("Shouldn't be in this state. This means we're trying to create a file with same name as another one."
                            + rf);
                }
            }
        }

        // Entries already on the server are added to the recent-changes list once stored.
        if (success) {
            if (isOnServer()) {
                RecentFile.updateRecentlyChanged(this);
            }
        }
        return success;
    }

    public int getIconIndex() {
        // No overlay is shown while the application is shutting down, for the root itself or for
        // ignored names.
        if (Application.getInstance().isShuttingDown()) {
            return RemoteFileConstants.IconIndex.NONE.getValue();
        }

        if (getParentId() == ROOT_PARENT_ID) {
            return RemoteFileConstants.IconIndex.NONE.getValue();
        }

        if (shouldIgnore()) {
            return RemoteFileConstants.IconIndex.NONE.getValue();
        }

        // For files, a pending content upload wins over every other icon, and a pending download
        // comes next when the file has inflate priority with differing sizes or is queued for
        // streaming.
        if (!getIsDir()) {
            if (this.getIsLocalContentChanged()) {
                return (Platform.isMacNonSnowLeopard() ? RemoteFileConstants.IconIndex.NONE.getValue()
                        : RemoteFileConstants.IconIndex.UPLOAD.getValue());
            }

            // if it's preserved or serverChanged and on the download queue, show the download icon
            if ((SyncManager.SyncPriority.isInflatePriority(this) && getServerSize() != getLocalSize())
                    || StreamerManager.getInstance().isQueued(this)) {
                return RemoteFileConstants.IconIndex.DOWNLOAD.getValue();
            }
        }

        // if the file is deflated, show the deflate icon
        if (!isWatchedChild() && isDeflated()) {
            return RemoteFileConstants.IconIndex.DEFLATE.getValue();
        }

        // After that the order is linked, then folders with explicit shares, then the watched
        // structure or watched lnk files, then watched children already on the server.
        if (getIsLinked()) {
            return RemoteFileConstants.IconIndex.SHARED_BY_OTHERS.getValue();
        }

        if (getIsDir()) {
            if (!getExplicitShares().isEmpty()) {
                return RemoteFileConstants.IconIndex.SHARED_BY_ME.getValue();
            }
        }

        if (isWatchedStructure() || NativeHelper.isWatchedLnk(this)) {
            return Platform.isMacNonSnowLeopard() ? RemoteFileConstants.IconIndex.NONE.getValue() : RemoteFileConstants.IconIndex.FW
                    .getValue();
        }

        if (isWatchedChild() && isOnServer() && !Platform.isMacNonSnowLeopard()) {
            return RemoteFileConstants.IconIndex.FW.getValue();
        }

        return RemoteFileConstants.IconIndex.NONE.getValue();
    }

    public List<RemoteFile> getChildren() {
        return getChildren(false);
    }

    public List<RemoteFile> getChildren(boolean includeDeleted) {
        // Files have no children and get null rather than an empty list.
        if (!getIsDir()) {
            return null;
        }
        return rfService.getChildrenById(getId(), includeDeleted);
    }

    public int getChildrenCount() {
        return getChildrenCount(false);
    }

    public int getChildrenCount(boolean includeDeleted) {
        // The count comes from the database; the non-deleted variant passes 0 for the deleted
        // column, and files always count 0.
        if (!getIsDir()) {
            return 0;
        }
        int count = 0;
        if (includeDeleted) {
            count = DBServer.getInstance().read(Integer.TYPE, SQL.GET_CHILDREN_COUNT.prepared(), "Could not get children count",
                    getId());
        } else {
            count = DBServer.getInstance().read(Integer.TYPE, SQL.GET_CHILDREN_COUNT_BY_DELETED.prepared(),
                    "Could not get children count", getId(), 0);
        }

        return count;
    }

    public RemoteFile findOrCreate(String name) {
        // Tombstoned children are found as well, so an existing deleted row is reused instead of a
        // duplicate being created.
        RemoteFile file = getChildByName(name, true);
        if (file == null) {
            file = validateAndCreate(name, true);
        }
        if (file == null) {
            return null;
        }
        // A child that is not stored yet starts with a deflated count of 1, marking its content as
        // not present locally.
        if (!file.existsInDB()) {
            file.setDeflatedCount(1);
        }
        file.setWatchedAncestorId(this.getWatchedAncestorId());
        return file;
    }

    public RemoteFile getParentFile() {
        // Only the root's parent id gives null directly; any other id is looked up in the service,
        // which may also give null for an orphan.
        if (getParentId() == ROOT_PARENT_ID) {
            return null;
        }

        return rfService.getById(getParentId());
    }

    public boolean isChild(RemoteFile file) {
        // Walks up from file, so the check includes file itself; it is true when this entry is
        // file or one of its ancestors.
        while (file != null) {
            if (file.equals(this)) {
                return true;
            }

            file = file.getParentFile();
        }

        return false;
    }

    protected RemoteFile getByUniqueKey(long parentId, String name) {
        RemoteFile rf = read(RemoteFile.class, SQL.GET_FILE_BY_PARENT_AND_NAME.prepared(),
                "couldn't get remote file by unique key", parentId, name);

        return rf;
    }

    public String getPhysicalPath() {
        // For example a remote path /docs/a.txt on a mounted drive X: gives X:\docs\a.txt on
        // Windows and /Volumes/X:/docs/a.txt on macOS; other platforms get null.
        if (Platform.isMacOS()) {
            return "/Volumes/" + AppSettings.getMountedDrive() + getRemotePath();
        } else if (Platform.isWindows()) {
            return AppSettings.getMountedDrive() + getRemotePath().replace('/', '\\');
        } else if (Platform.isLinux()) {
            return AppSettings.getMountedDrive() + getRemotePath();
        } else {
            return null;
        }
    }

    public boolean isOnServer() {
        return getRemoteId() > 0;
    }

    @Override
    public boolean isNewEntry() {
        return isNewEntry;
    }

    @Override
    public void wasInserted() {
        isNewEntry = false;
    }

    public boolean shouldIgnore() {
        // Besides the fixed names, macOS ignores AppleDouble, fuse and Spotlight names and the
        // fseventsd UUID file, and Linux ignores names beginning with .Trash.
        if (ignoredFiles.contains(getName())) {
            return true;
        }

        if (Platform.isMacOS()) {
            if (getName().startsWith("._") || getName().startsWith(".fuse_hidden")) {
                return true;
            }

            if (getName().startsWith(".Spotlight")) {
                return true;
            }

            if (getName().equals("fseventsd-uuid")) {
                return true;
            }
        } else if (Platform.isLinux()) {
            if (getName().startsWith(".Trash")) {
                return true;
            }
        }

        return false;
    }

    public boolean shouldIgnoreRecursive() {
        // Checks this name and every ancestor's; reaching the root means not ignored, while an
        // entry whose parent cannot be found counts as ignored.
        if (isRoot()) {
            return false;
        }

        RemoteFile parentFile = getParentFile();
        // orphans (no parent file) are ignored as well
        return shouldIgnore() || (parentFile == null) || parentFile.shouldIgnoreRecursive();
    }

    /**
     * Recognizes temporary files
     */
    public boolean isTemp() {
        // The root's empty name is never temporary, which also keeps charAt(0) from failing.
        if (getName().length() == 0) {
            return false;
        }

        int tmpIndex = getName().indexOf(".tmp");
        // Names beginning with a dot or a tilde count, as do names whose first ".tmp" sits at the
        // very end; for example "report.tmp" is temporary and "a.tmp.doc" is not.
        if (getName().charAt(0) == '.' || getName().charAt(0) == '~' || tmpIndex != -1 && tmpIndex == getName().length() - 4) {
            return true;
        } else if (getParentId() == ROOT_PARENT_ID) {
            return false;
        } else {
            // On macOS names containing "(Autosaved)" also count, except for an entry whose parent
            // id is ROOT_PARENT_ID.
            if (Platform.isMacOS() && getName().indexOf("(Autosaved)") != -1) {
                return true;
            }
        }

        return false;
    }

    public boolean isRoot() {
        return getName().equals(ROOT_NAME) && getParentId() == ROOT_PARENT_ID;
    }

    public void setParent(RemoteFile file) {
        // A call with the current parent does nothing, and an entry whose parent id is
        // ROOT_PARENT_ID is never reparented.
        if (getParentId() == file.getId()) {
            return;
        }

        if (getParentId() != ROOT_PARENT_ID) {
            setParentId(file.getId());
            updateParentLastModified();
        }
    }

    public boolean renameToFromFW(RemoteFile to, String pathnameFromFW) {
        return renameToTransaction(to, pathnameFromFW, true, false);
    }

    public boolean renameToFromFS(RemoteFile to, String pathnameFromFS) {
        return renameToTransaction(to, pathnameFromFS, false, false);
    }

    /**
     * The permission check happens before the operation is created; the operation is saved before
     * running so a stored record of it exists while it runs.
     */
    public boolean renameToTransaction(RemoteFile dest, String pathname, boolean fromFW, boolean server) {
        if (!canMove(dest)) {
            return false;
        }

        RenameOperation op = new RenameOperation(getId(), dest, pathname, server, fromFW);
        op.save();

        return op.run("Failed in rename");
    }

    public boolean renameToUnderParent(RemoteFile dest, boolean server, boolean useDest) {
        return renameToUnderParent(dest, server, useDest, null);
    }

    /**
     * Without useDest the existing local file is renamed on disk into the destination's folder
     * under remoteName, first removing whatever the destination already has there unless it is the
     * same entry.
     */
    public boolean renameToUnderParent(RemoteFile dest, boolean server, boolean useDest, String destName) {
        String remoteName = dest.getName();
        if (destName != null) {
            remoteName = destName;
        }

        if (!useDest && getLocalFile().exists()) {
            if (!this.equals(dest)) {
                log.info("Deleteing " + dest + " local since it already exists");
                FileUtility.delete(dest.getLocalFile(), dest.isWatchedChild());
            }
            File destFile = new File(dest.getLocalFile().getParentFile(), remoteName);
            if (!getLocalFile().renameTo(destFile)) {
                log.info("Rename under parent failed for " + this + " to " + dest);
                return false;
            }
        }

        // Only the name changes; the parent id and database row are kept, which is why move uses
        // this path for two entries sharing a parent under the watched root.
        this.setName(remoteName);

        // Local renames schedule a metadata upload one second later and, outside watched folders,
        // touch the parent's modification time.
        if (!server) {
            setIsLocalChanged(true);
            setNextUploadTime(System.currentTimeMillis() + 1000);
            if (!isWatchedChild()) {
                updateParentLastModified();
            }
        }

        return true;
    }

    public boolean move(RemoteFile dest, boolean server, boolean useDest) {
        if (!canMove(dest) && !server) {
            log.error("Cannot move file " + dest);
            return false;
        }

        boolean success = true;

        // Two entries directly under the same parent below the watched root are renamed in place,
        // and the destination's own rows are dropped from the database once that succeeds.
        if (getParentFile().equals(rfService.getWatchedRoot()) && getParentFile().equals(dest.getParentFile())) {
            boolean reponentSuccess = renameToUnderParent(dest, server, useDest);
            if (reponentSuccess) {
                dest.deleteAllFromDb();
            }
            return reponentSuccess;
        }

        try {
            try {
                // Unless the caller has already placed the data at the destination, the content is
                // moved between the two streams first; a failure here returns before any database
                // state changes.
                if (!useDest && !new StreamingRandomAccessFile(this, "r").move(new StreamingRandomAccessFile(dest, "r")))
                    return false;
            } catch (IOException ioe) {
                log.error("Cannot rename file " + getName() + " to " + dest.getName(), ioe);
                return false;
            }

            // The destination is explicitly undeleted because copyPropertiesFrom copies the
            // source's deleted flag.
            dest.copyPropertiesFrom(this);
            dest.setIsDeleted(false);

            if (!server && !dest.isWatchedChild()) {
                dest.updateParentLastModified();
                updateParentLastModified();
            }

            boolean destinationIsIgnored = dest.shouldIgnoreRecursive();
            boolean sourceIsIgnored = this.shouldIgnoreRecursive();

            // Links the pair so the destination uploads before the source's deletion, but only
            // when neither side already has a link and the destination is not ignored;
            // clearCircularDependency then breaks any loop this creates.
            if (dest.getUploadBefore() == NO_PARENT_ID && this.getUploadAfter() == NO_PARENT_ID && !destinationIsIgnored) {
                dest.setUploadBefore(this.getId());
                this.setUploadAfter(dest.getId());
                this.clearCircularDependency();
            }

            // An ignored destination must not upload, so its remote id is dropped; a source that
            // was ignored means none of its children were uploaded, so the whole subtree is marked
            // changed.
            if (destinationIsIgnored) {
                log.info("Setting dest to no remote id");
                dest.setRemoteId(NO_REMOTE_ID);
            } else {
                if (!server) {
                    dest.setIsLocalChanged(true);
                    dest.setNextUploadTime(System.currentTimeMillis() + 1000);
                }

                // if the source was ignored, all its children need to be changed.
                if (sourceIsIgnored) {
                    dest.setLocalChangedOnAllChildren(true);
                }
            }

            // A failed save of the destination fails the move, except during shutdown when the
            // failure is tolerated.
            if (!dest.save()) {
                if (!Application.getInstance().isShuttingDown()) {
                    log.error("Could not save dest. This is bad. Let's fail the rename and switch back to the src.");
                    success = false;
                }
            } else {
                // Children, including deleted ones, are repointed to the destination's id before
                // the source entry is removed.
                if (getIsDir()) {
                    log.info("Updating children of id:" + getId() + " to:" + dest.getId());
                    updateChildrenToNewParent(dest.getId());
                }

                if (success) {
                    NativeExtAttrs.move(this, dest);

                    // A move that came from the server removes the source locally and from the
                    // database; a local move tombstones the source with deleteServer so the server
                    // learns of it.
                    if (server) {
                        log.info("hard deleting since " + this + " was renamed to from server");
                        deleteLocalAndDb();
                    } else {
                        log.info("deleting " + this + " since it was renamed locally");
                        if (!deleteServer(useDest)) {
                            log.error("delete failed");
                        }
                    }

                    FolderWatcher.getWatcher().updateScannedFolder(this, dest);
                    RecentFile.updateRecentlyChanged(dest);
                }
            }
        } catch (Exception e) {
            log.error("Unexpected error in rename", e);
            success = false;
        }

        // On failure the data and the database are put back onto the source, unless the caller
        // supplied the destination data.
        if (!success && !useDest) {
            autoCorrectRename(dest, server);
        }

        return success;
    }

    protected void updateChildrenToNewParent(long newParentId) {
        // Deleted children are included so tombstones follow their parent too.
        List<RemoteFile> children = getChildren(true);
        if (children == null) {
            return;
        }

        for (RemoteFile child : children) {
            FileLock fileLock = new FileLock(child);
            try {
                // Network transfers for each child are paused before it is locked and resumed
                // after the lock is released, in finally, so a failed save still resumes them.
                SyncManager.getInstance().cancelNetworkIO(child);
                fileLock.acquire();
                child.setParentId(newParentId);
                child.save();
            } finally {
                fileLock.release();
                SyncManager.getInstance().resumeNetworkIO(child);
            }
        }
    }

    /**
     * Undoes a failed move: the content is moved back when the destination has any, the source
     * takes the destination's remote id, its link to the destination is dropped, it is undeleted
     * and saved, children are returned to it and the destination is removed. It also raises the
     * critical-error setting.
     */
    protected void autoCorrectRename(RemoteFile destObject, boolean server) {
        log.warn("In auto correction code path for renaming from " + this + " to " + destObject);
        log.warn("Renaming back " + destObject + " to " + this);
        MiscSettings.setHasCriticalErrors(true);

        if (destObject.getLocalFile().exists() && (destObject.getIsDir() || destObject.getLocalSize() > 0)) {
            try {
                StreamingRandomAccessFile srcF = new StreamingRandomAccessFile(this, "r");
                StreamingRandomAccessFile dstF = new StreamingRandomAccessFile(destObject, "r");
                dstF.move(srcF);
                srcF.close();
                dstF.close();
            } catch (IOException ex) {
                log.error("Really wierd issues here. Could not rename back", ex);
            }
        }

        this.setRemoteId(destObject.getRemoteId());
        if (this.getUploadAfter() == destObject.getId()) {
            this.setUploadAfter(NO_PARENT_ID);
        }

        this.setIsDeleted(false);
        this.save();

        if (this.getIsDir()) {
            log.info("Updating children of id:" + destObject.getId() + " back to:" + this.getId());
            destObject.updateChildrenToNewParent(this.getId());
        }

        destObject.deleteLocalAndDb();
    }

    public boolean deleteServerTransaction() {
        return deleteServerTransaction(false);
    }

    /**
     * The FROM_FW flag is handed to the operation as a property; the operation is saved before it
     * runs.
     */
    public boolean deleteServerTransaction(boolean fromFW) {
        DeleteOperation op = new DeleteOperation(getId());

        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put(DeleteOperation.FROM_FW, fromFW);
        op.setOtherProperties(properties);
        op.save();

        return op.run("Failed in delete from FS.");
    }

    public boolean detachFolder() {
        // Updates the rows returned by UPDATE_FILES_CHANGE_ANCESTOR for this folder's id, then
        // clears this entry's own ancestor and its cached path before deleting it.
        DBServer.getInstance().executeUpdate(SQL.UPDATE_FILES_CHANGE_ANCESTOR.getQuery(),
                "Could not update files that are under " + this.getName(), this.getId());
        setWatchedAncestorId(NO_PARENT_ID);
        resetLocalFile();
        return deleteServer();
    }

    public void voidWatchedAncestorId() {
        setWatchedAncestorId(NO_PARENT_ID);
    }

    public boolean deleteServer() {
        return deleteServer(false);
    }

    public boolean deleteServer(boolean useDeleted) {
        // Deletion needs the movable permission, not the writable one.
        if (!getIsMovable()) {
            log.info("Denying delete: " + getName() + " no write perms");
            return false;
        }

        // useDeleted true means the local copy is already gone; otherwise the local copy is
        // deleted first and a failure stops the whole delete.
        boolean deleted = useDeleted;
        if (!useDeleted) {
            deleted = deleteLocal(true);
            if (!deleted) {
                return false;
            }
        }
        resetLocalFileVars();

        // A file that was never on the server is simply dropped from the database; anything else
        // becomes a tombstone with PREPARED_ON_SERVER_REMOTE_ID, marked changed and scheduled for
        // upload in one second.
        if (!mayExistOnServer() && !getIsDir()) {
            deleted = deleteAllFromDb();
        } else {
            setIsDeleted(true);
            setRemoteId(PREPARED_ON_SERVER_REMOTE_ID);
            setIsLocalChanged(true);
            // A tombstone whose disk copy is gone gets the current time as its modification time.
            if (!getLocalFile().exists()) {
                setLocalLastModified(System.currentTimeMillis());
            }
            setNextUploadTime(System.currentTimeMillis() + 1000);
        }

        ZumoUI.getInstance().getTray().requestRecentMenuRefresh();

        // For a tombstone the result is the local delete's outcome (or true with useDeleted); for
        // a database-only delete it is the database result.
        return deleted;

    }

    public boolean deleteLocal(boolean refresh) {
        return deleteLocal(refresh, false);
    }

    public boolean deleteLocal(boolean refresh, boolean updateUI) {
        log.debug("Deleting local file " + this.toString());

        // The delete goes through the streaming layer, which handles both cached and watched
        // locations; updateUI is passed for both of the stream's flags.
        boolean success = new StreamingRandomAccessFile(this, "rw").delete(true, updateUI, updateUI);

        RemoteFile parentFile = getParentFile();
        if (success && parentFile != null && refresh) {
            NativeHelper.refreshFile(parentFile);
        }

        if (success) {
            updateAncestorDeflatedCount(isDeflated());
        }
        ZumoUI.getInstance().getTray().requestRecentMenuRefresh();

        return success;
    }

    public void updateParentLastModified() {
        RemoteFile parent = getParentFile();
        if (parent != null) {
            parent.updateLastModified();
            // The parent is saved immediately because its modification time changes in memory
            // only.
            parent.save();
        }
    }

    @Override
    public String toString() {
        return getName() + ", C: " + getIsLocalContentOrMetadataChanged() + ", D: " + getIsDeleted() + ", ID: " + getId()
                + ", Size: " + getLatestSize() + ", RID: " + getRemoteId();
    }

    public String getPath() {
        return getLocalFile().getPath();
    }

    public void finishServerUpload() {
        // Clears everything that marks work as pending: deflated markers, change flags, the
        // deflated count and the upload link to the move source; the caller saves.
        this.unsetDeflatedFields();

        setIsLocalChanged(false);
        setIsLocalContentChanged(false);
        setIsServerChanged(false);
        setDeflatedCount(0);

        this.clearUploadDependency();

        NativeHelper.refreshFile(this);
    }

    public boolean finishServerDownload() throws IOException {
        // Deflated markers are dropped first unless local changes are pending, so getLatestSize
        // compares against the real local or server size below.
        autoCorrectOnDownload();

        APINotification.Events evtToReport = APINotification.Events.NEW;
        boolean hasChanged = false;
        boolean sizeAndDigestMatch = false;

        // Size and digest already agreeing means the content is in place and only the bookkeeping
        // below is needed.
        if (this.getLocalSize() == this.getServerSize() && this.getLocalDigest() != null && this.getLocalDigest().length() > 0
                && this.getLocalDigest().equals(this.getServerDigest())) {
            sizeAndDigestMatch = true;
        }

        if (!sizeAndDigestMatch) {
            // Watched children download into a temp file that is checked and then swapped into the
            // watched location; other entries are verified in place with computeDigest.
            if (isWatchedChild()) {
                // A local change that arrived during the download wins and the downloaded data is
                // not applied.
                if (getIsLocalChanged()) {
                    log.info("Finished downloading " + this + " , but cannot update since it has already changed ");
                    return hasChanged;
                }

                File tempFile = getTempFile(false);

                // A zero-size server file produces no download, so an empty temp file is created
                // for the swap.
                if (!tempFile.exists() && getServerSize() == 0) {
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    tempFile.createNewFile();
                }

                if (!tempFile.exists()) {
                    log.info("returning since there is no temp file");
                    return hasChanged;
                }

                // Verify the temp file size is the same as the server side size.
                if (!shouldComputeDigest(tempFile.length(), "")) {
                    log.info("returning since can't compute digest for watched File ");
                    return hasChanged;
                }

                String tempFileDigest = FileUtility.computeDigest(tempFile);
                if (tempFileDigest == null) {
                    log.error("Could not computeDigest for tmp file created for " + this);
                    return hasChanged;
                }

                // Verify the temp file digest is equal to the server side digest.
                if (!tempFileDigest.equals(getServerDigest())) {
                    log.error("Digest mismatch for downloaded tmp file that needs to go into linked folder " + this);
                    return hasChanged;
                }

                File localFile = getLocalFile();
                // check to make sure that we can safely swap out local for temp file without overwriting another process.
                // NOTE: this is approximate, but can not be perfect since we don't know there wasn't another process swapping in a
                // new version quickly and not at all.
                if (localFile.exists() && (getLocalLastModified() != localFile.lastModified()) && (localFile.length() > 0)) {
                    log.warn("File " + this + " has changed right before applying server change." + " local last mod: "
                            + this.localFile.lastModified() + " our awareness: " + getLocalLastModified() + " result: "
                            + (getLocalLastModified() - this.localFile.lastModified()));
                    return hasChanged;
                }
                // The previous time is kept so it can be restored if the move fails, leaving the
                // entry's view of the disk file unchanged.
                long origLocalLastMod = getLocalLastModified();
                // Recording the temp file's time here makes the later comparison in the change
                // check match the file that is about to be put in place.
                setLocalLastModified(tempFile.lastModified());

                // We do care about the destination folder's state so we can distinguish between new and updated when emitting.
                if (localFile.exists()) {
                    evtToReport = APINotification.Events.UPDATE;
                }
                
                // The old file is removed and the parent folders are created before the move so
                // the move cannot fail because the target exists or its folder is missing.
                localFile.delete();
                localFile.getParentFile().mkdirs();
                if (!FileUtility.moveNoThrow(tempFile, localFile)) {
                    log.error("Error moving updated(downloaded) file to the watched location");
                    setLocalLastModified(origLocalLastMod);
                    return hasChanged;
                }

                setLocalDigest(tempFileDigest);
                setLocalSize(getServerSize());
                hasChanged = true;
                // Music-category files also queue an import operation for this id.
                if (getCategory() == FileCategory.Music.ordinal()) {
                    ItunesImportFileOp itunesFileOp = new ItunesImportFileOp(getId());
                    itunesFileOp.save();
                }
            } else {
                // Without a size check skip, computeDigest only hashes once the local size matches
                // the latest size and the digests differ.
                hasChanged = computeDigest(false);
            }
        }

        if (sizeAndDigestMatch || hasChanged) {
            // A digest mismatch after download is only accepted for deflated edits; watched
            // children just log it, and other files are deflated with force and their metadata is
            // requested again.
            if (!this.getLocalDigest().equals(this.getServerDigest()) && !isDeflatedEdit()) {
                if (isWatchedChild()) {
                    log.error("Server digest of watched Child " + this + " is " + getServerDigest() + " and localDigest = "
                            + getLocalDigest());
                } else {
                    log.error("Deflating " + this + " since digest for newly downloaded file doesn't match");
                    log.error("Server digest = " + this.getServerDigest() + " and client digest is " + this.getLocalDigest());
                    deflate(true);
                    SyncManager.getInstance().addMetadataRequest(new MetadataRequest(this, MetadataRequest.Type.SELF));
                }
            } else {
                // A verified download clears the pending flags, and watched children raise a new
                // or update event for display.
                this.setPostDownloadFields();

                if (isWatchedChild()) {
                    log.debug("add delayed notitification for " + this.getName() + " event " + evtToReport);

                    APINotification.getInstance().addEvent(evtToReport, this, null, null);
                    APINotification.getInstance().display();
                }
            }
        }

        // The return value reports whether the content is now in place, either because it already
        // matched or because it was just applied.
        hasChanged = hasChanged || sizeAndDigestMatch;

        if (hasChanged) {
            NativeHelper.refreshFile(this);
            NativeHelper.removeIcon(this);
        }

        return hasChanged;
    }

    public void setPostDownloadFields() {
        this.setIsChunkComplete(true);
        this.setIsServerChanged(false);
        this.resetSyncPriority();
        this.setLastAccessed(System.currentTimeMillis());
        this.setDeflatedCount(0);
        // A deflated edit that is now complete has its markers cleared and an upload is forced so
        // the edit still reaches the server.
        if (isDeflatedEdit()) {
            this.unsetDeflatedFields();
            SyncManager.getInstance().forceUpload(true);
        }
    }

    public boolean isFullyChunked() {
        // An empty file needs no chunks.
        if (getLocalSize() == 0) {
            return true;
        }
        List<Chunk> chunks = Chunk.getChunksByTypeForFile(this, Chunk.STANDARD);
        // Chunks must tile the file without gaps, taking them in the order returned, and end
        // exactly at the local size; for example [0,100) and [100,250) cover a 250-byte file,
        // while [0,100) and [120,250) fail at the gap.
        long expectedNext = 0;
        for (Chunk chunk : chunks) {
            if (expectedNext != chunk.getPositionStart()) {
                return false;
            }
            expectedNext = chunk.getPositionEnd();
        }

        return expectedNext == getLocalSize();
    }

    public boolean computeDigest() {
        return computeDigest(true);
    }

    /**
     * Only on-server files qualify, and only when latestSize equals getLatestSize and the given
     * digest is empty or differs from the server digest.
     */
    protected boolean shouldComputeDigest(long latestSize, String digest) {
        if (getIsDir() || !this.isOnServer()) {
            log.info("Should not compute digest for " + this);
            return false;
        }

        if (latestSize != getLatestSize()) {
            // A latestSize equal to the server size but not to the latest size means a deflated
            // size is stored; it is logged and still refused.
            if (latestSize == getServerSize()) {// this is the case when there is deflated size and we have not had any local
                                                // changes
                log.info("Local size: " + getLocalSize() + " matches server size" + " but latest size is: " + getLatestSize());
            }
            return false;
        }

        // Check if the client digest is the same as the server digest.
        if (digest != null && digest.length() != 0) {
            if (digest.equals(getServerDigest())) {
                log.info("Should not compute digest for " + this);
                return false;
            }
        }

        return true;
    }

    public boolean computeDigest(boolean skipSizeCheck) {
        // Without the size check skip, hashing waits until shouldComputeDigest confirms the
        // download is complete.
        if (!skipSizeCheck) {
            if (!shouldComputeDigest(getLocalSize(), getLocalDigest())) {
                log.info("Download not complete for " + this + " with localSize " + getLocalSize() + " serverSize: "
                        + getServerSize() + " latest Size: " + getLatestSize());
                return false;
            } else {
                log.info("download complete. Computing digest for " + this);
            }
        }

        File file = getLocalFile();

        if (!file.exists()) {
            log.info("when computing digest, the local file does not exist.");
            return false;
        }

        if (!file.canRead()) {
            log.error("Not able to read localFile: " + file.getAbsolutePath());
            return false;
        }

        // The digest is computed through a stream opened for this entry rather than directly from
        // the file on disk.
        StreamingRandomAccessFile stream = new StreamingRandomAccessFile(this, "r", true);
        String computedLocalDigest = FileUtility.computeDigest(stream);

        if (computedLocalDigest == null) {
            log.info("Computing digest failed for " + this);
            return false;
        } else {
            // The computed value becomes the local digest only; comparing it with the server
            // digest is left to the caller.
            this.setLocalDigest(computedLocalDigest);
            try {
                stream.close();
            } catch (IOException e) {
                // do nothing
            }
            return true;
        }
    }

    @Override
    public synchronized boolean save() {
        boolean success = true;
        RemoteFile originalObj = null;

        // A new entry is saved directly; an existing one is first looked up in the service to find
        // the instance it shares with the rest of the program.
        if (isNewEntry()) {
            originalObj = this;
        } else {
            originalObj = rfService.getById(this.getId());

            // When the service returns a different instance for this id, every setter call
            // recorded on this copy is replayed on it by name through the setters table and that
            // instance is saved, so the shared copy ends up with both its own changes and this
            // copy's.
            if (originalObj != null && originalObj != this) {
                synchronized (propertyBagForSave) {
                    for (PropertyContainer bigContainer : propertyBagForSave) {
                        Method setter = setters.get(bigContainer.getSetterName());
                        try {
                            setter.invoke(originalObj, bigContainer.getValue());
                        } catch (IllegalAccessException ex) {
                            log.error("Shouldn't ever has this error during invoke", ex);
                        } catch (InvocationTargetException ex) {
                            log.error("Shouldn't ever has this error during invoke", ex);
                        }
                    }

                    // The shared instance's own save then runs the direct branch, and its bag is
                    // cleared once that succeeds.
                    success = originalObj.save();
                    if (success) {
                        originalObj.propertyBagForSave.clear();
                    }
                }
            }
        }

        // The direct branch writes this object's fields through the superclass while holding the
        // bag lock, so no setter can record a change that the clear would then lose.
        if (this == originalObj) {
            synchronized (propertyBagForSave) {
                success = super.save();
                if (success) {
                    propertyBagForSave.clear();
                }
            }
        }

        // After a successful save the cached instance's path is recomputed on next use and the
        // service cache and special caches are refreshed.
        if (success) {
            if (originalObj != null) {
                originalObj.resetLocalFile();
                rfService.updateCache(originalObj, DBOps.DB_OP.INSERT);
            } else {
                resetLocalFile();
                rfService.updateCache(getId(), DBOps.DB_OP.INSERT);
            }
            rfService.clearSpecialCaches(this);
        } else {
            log.error("Save failed for " + this, new Exception());
        }
        return success;
    }

    public boolean copyIfLocallyAvailable() throws IOException {
        boolean copySuccess = false;

        if (this.getIsDir()) {
            return copySuccess;
        }

        // Looks for another entry whose local digest and size equal this entry's server digest and
        // size, meaning the needed content already exists elsewhere on disk.
        RemoteFile rf = read(RemoteFile.class, SQL.GET_FILE_BY_LOCAL_DIGEST_AND_SIZE.prepared(), "error trying to updateLocalFile",
                this.serverDigest, this.serverSize);

        if (rf != null) {
            if (rf.getLocalFile().exists() && rf.getLocalFile().isFile()) {
                StreamingRandomAccessFile oldFile = new StreamingRandomAccessFile(rf, "r");
                StreamingRandomAccessFile newFile = new StreamingRandomAccessFile(this, "r");
                // A copy failure is swallowed and simply leaves copySuccess false.
                try {
                    copySuccess = oldFile.copyFile(newFile);
                    oldFile.close();
                    newFile.close();
                } catch (IOException ex) {
                    // catching the error
                }

                // A successful copy marks the content as complete and in step with the server,
                // then saves.
                if (copySuccess) {
                    // mark this file as complete and save
                    this.setIsChunkComplete(true);
                    this.setIsServerChanged(false);
                    this.save();
                }
            }
        }
        return copySuccess;
    }

    public String getRemotePath() {
        return getRemotePath(false);
    }

    public String getRemotePath(boolean prefix) {
        String parentRemotePath = "";
        // Builds the path recursively from the root down; an orphan whose parent row is missing is
        // logged and raises the critical-error setting, then continues from an empty prefix.
        if (getParentFile() != null) {
            parentRemotePath = getParentFile().getRemotePath(prefix);
        } else // this is a orphan
        if (getParentId() != ROOT_PARENT_ID) {
            // Note that when root (a parent with no name) is the top level in getParentFile() so we only do this when there is no
            // parent at all, not simply no parent file
            log.error("This is not good. Orphan alert!. " + this + " is an orphan. And parent id is: " + getParentId(),
                    new Exception());
            MiscSettings.setHasCriticalErrors(true);
        }

        String appendingName = getName();
        // With prefix true, special entries contribute their internal name instead of their
        // display name.
        if (prefix && SpecialFile.isSpecialFile(this)) {
            appendingName = SpecialFile.Types.findById(this.getId()).getInternalName();
        }
        return rfService.getRemotePath(parentRemotePath, appendingName);
    }

    public boolean createNewFileOrDir() throws IOException {
        return createNewFileOrDir(false, false);
    }

    public boolean createNewFileOrDirFromFW() {
        boolean success = false;
        try {
            success = createNewFileOrDir(false, true);
        } catch (IOException ex) {
            log.error("Should never be here. " + ex);
        }
        return success;
    }

    public boolean createNewFileOrDir(boolean useDest, boolean fromFW) throws IOException {
        // useDest bypasses the permission check.
        if (!canCreate(fromFW) && !useDest) {
            return false;
        }

        if (getIsDir()) {
            // With fromFW the folder watcher is reporting an item that already exists, so nothing
            // is created on disk.
            if (!fromFW) {
                getLocalFile().mkdirs();
            }
        } else {
            if (!fromFW) {
                getLocalFile().getParentFile().mkdirs();
                // Any existing file at the path is deleted before an empty one is created.
                FileUtility.delete(getLocalFile(), this.isWatchedChild());
                boolean success = getLocalFile().createNewFile();

                if (!success) {
                    return false;
                }
            }

            // With useDest the disk file takes the server's modification time; the server fields
            // are then reset so the new empty file has no server state.
            if (useDest) {
                getLocalFile().setLastModified(getServerLastModified());
            } else {
                setServerLastModified(0);
            }

            resetLocalFileVars();
            setServerSize(getLocalSize());
            setServerDigest(getLocalDigest());
            setServerLastModified(0);
        }

        // Only locally created entries get a creation time and touch their own and their parent's
        // modification times.
        if (!fromFW) {
            setCreationTime(System.currentTimeMillis());
            updateLastModified();

            updateParentLastModified();
        }
        setIsLocalChanged(true);
        setIsDeleted(false);
        setIsServerChanged(false);

        // Set the timestamp for 7.5 seconds from now when there is no changes
        // right after the first change.
        if (!useDest) {
            setNextUploadTime(System.currentTimeMillis() + 7500);
        }

        return true;
    }

    private boolean canCreate(boolean fromFW) {
        // Creation needs an existing, writable parent; the organizational watched root only
        // accepts entries that come from the folder watcher.
        RemoteFile parentFile = this.getParentFile();

        if (parentFile == null) {
            return false;
        }

        if (!fromFW && parentFile.equals(SpecialFile.getOrganizationalWatchedRoot())) {
            return false;
        }

        return parentFile.getIsWritable();
    }

    private boolean canMove(RemoteFile destFile) {
        RemoteFile destParentFile = destFile.getParentFile();
        return getIsMovable() && destParentFile.getIsWritable();
    }

    protected File calculateLocalFile() {
        // Watched children resolve under their watched folder's cache path; every other entry maps
        // its remote path onto the cache root.
        if (isWatchedChild()) {
            return calculateLocalFileForFW();
        }

        File parentFile = rfService.getCacheRoot();

        String name = getRemotePath();
        // Empty components from leading or doubled slashes are skipped; for example "/docs/a.txt"
        // becomes cacheRoot/docs/a.txt.
        String[] components = name.split("/");
        File path = parentFile;

        for (int i = 0; i < components.length; i++) {
            if (components[i].length() != 0) {
                path = new File(path, components[i]);
            }
        }

        return path;
    }

    public void updateLastModified() {
        // Watched children keep the time of the real file on disk instead of the current time.
        if (!this.isWatchedChild()) {
            setLocalLastModified(System.currentTimeMillis());
        }
    }

    public void updateLastAccessed() {
        setLastAccessed(System.currentTimeMillis());
    }

    public void updateLastAccessedAndSave() {
        // For example an access time 4 seconds old is left unchanged, while one 15 seconds old is
        // replaced and saved.
        if (getLastAccessed() < System.currentTimeMillis() - LAST_ACCESSED_DELAY) {
            updateLastAccessed();
            save();
        }
    }

    public RemoteFile reload() {
        RemoteFile freshFile = null;

        // A stored entry is reloaded by id; an unstored one is looked up under its parent by name,
        // deleted rows included, and with no parent this same object is returned.
        if (existsInDB()) {
            freshFile = rfService.getById(getId());
        } else {
            RemoteFile parentFile = getParentFile();
            if (parentFile != null) {
                freshFile = parentFile.getChildByName(getName(), true);
            } else {
                freshFile = this;
            }
        }

        if (freshFile != null) {
            freshFile.resetLocalFile();
        }

        return freshFile;
    }

    public boolean deleteFromServer() {
        // The deletion is journaled before checking, and the entry is only removed when neither it
        // nor any non-deleted descendant has local changes.
        FSLogger.getLog().journal(this, FileSystemCallback.OP.DELETE_FILE, true);
        boolean success = false;

        if (canDeleteTree()) {
            success = deleteLocalAndDb();
        } else {
            log.info("Cannot delete " + this + " from server since it was local changed");
        }

        return success;
    }

    public boolean safeDeleteLocal() {
        // When the local copy cannot be removed, the entry is tombstoned and marked server changed
        // so it is handled again later.
        boolean success = deleteLocal(true, true);
        if (!success) {
            log.error("Could not delete local file: " + name);

            // Mark this file for download again from server
            this.setIsServerChanged(true);
            this.setIsDeleted(true);
            this.save();
        }

        return success;
    }

    public boolean deleteLocalAndDb() {
        log.info("deleting local and all db for file: " + this);
        // Short-circuits, so the database rows stay when the local delete fails.
        return safeDeleteLocal() && deleteAllFromDb();
    }

    public void setLocalChangedOnAllChildren(boolean xferChange) {
        // Descends into non-deleted children first, so every descendant is marked and saved before
        // the folder itself.
        if (this.getIsDir()) {
            List<RemoteFile> children = this.getChildren();
            if (children != null) {
                for (RemoteFile childFile : children) {
                    childFile.setLocalChangedOnAllChildren(xferChange);
                }
            }
        }
        this.setIsLocalChanged(xferChange);
        this.setIsLocalContentChanged(xferChange);
        this.save();
    }

    public boolean deflate() throws IOException {
        return deflate(false);
    }

    public boolean deflate(boolean forced) throws IOException {
        // The force flag travels as an operation property; the operation is saved before it runs.
        DeflateOperation op = new DeflateOperation(getId());
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put(DeflateOperation.FORCE_FLAG, forced);

        op.setOtherProperties(properties);
        op.save();

        return op.run("Failed during deflate");
    }

    public boolean deflateCore(boolean forced) throws IOException {
        // Without force, the file must be on the server, unchanged locally, not open and not
        // inside a watched folder.
        if (!forced && !isOnServer()) {
            log.error("Deflating " + this + " failed since file is not on server");
            return false;
        }

        if (!forced && this.getIsLocalContentOrMetadataChanged()) {
            log.error("Deflating " + this + " failed since file is localChanged.");
            return false;
        }

        if (!forced && FileSystemCallback.isFileOpen(this)) {
            log.error("Deflating " + this + " failed since file is open");
            return false;
        }

        if (isWatchedChild() && !forced) {
            log.error("cannot deflate watched children without force");
            return false;
        }

        StreamingRandomAccessFile stream = new StreamingRandomAccessFile(this, "rw", true);
        boolean success = stream.deflate(forced);
        stream.close();
        if (success) {
            // The counter is only raised when the stream reports a successful deflate; icons are
            // refreshed either way.
            incrementDeflatedCount();
            updateAncestorDeflatedCount(true);
        }
        NativeHelper.removeIcon(this);
        NativeHelper.refreshFile(this);

        return success;
    }

    @NoColumn
    public boolean isDeflated() {
        // Folders are never deflated; files are when set to manual deflate or when isCached says
        // the local copy is stale.
        if (this.getIsDir()) {
            return false;
        }

        return SyncManager.SyncPriority.isSetToManualDeflate(this) || !this.isCached();
    }

    @Override
    public boolean delete() {
        log.info("******Deleting remote file obj: " + getName());
        // The deleted flag is set before the row is removed; after success the cache, native
        // attributes, the filesystem cache, the upload link to the move source and any file lock
        // are cleaned up.
        this.setIsDeleted(true);
        boolean ret = super.delete();

        if (ret == true) {
            rfService.updateCache(this, DBOps.DB_OP.DELETE);
            NativeExtAttrs.delete(this);
            FileSystemCallback.invalidateCache(this);
            clearUploadDependency();
            FileLock.forceUnlock(this);
        }

        return ret;
    }

    /**
     * Exceptions are logged instead of thrown, for use when removing orphans.
     */
    public void deleteAllFromDbNoThrow() {
        try {
            log.info("Deleting since " + this + " is an ophan.");
            deleteAllFromDb();
        } catch (Exception ex) {
            log.error("error while removing orphan. " + this, ex);
        }
    }

    public boolean deleteAllFromDb() {
        // Return true, the record is okay to remain in the database if it was locally changed and it mayExistOnServer
        if (mayExistOnServer() && getIsLocalChanged() && !this.getIsDeleted()) {
            return true;
        }

        if (!existsInDB()) {
            return true;
        }

        boolean success = false;

        if (getIsDir()) {
            boolean allChildrenDeleted = true;
            // The && stops calling deleteAllFromDb on the remaining children after the first
            // failure, and the folder row is only removed when every child call succeeded.
            List<RemoteFile> children = getChildren(true);
            if (children != null) {
                for (RemoteFile child : children) {
                    allChildrenDeleted = allChildrenDeleted && child.deleteAllFromDb();
                }
            }
            success = (allChildrenDeleted && delete());
        } else {
            // A file's chunks are removed before its row.
            Chunk.deleteAllChunksForFile(getId());
            success = delete();
        }

        if (success) {
            // Per-file preferences are only removed when the row itself was removed.
            UserFilePrefs.delete(getId());
        }

        return success;
    }

    public synchronized void updateAncestorDeflatedCount(boolean increment) {
        // intentionally does nothing
    }

    public void closeContent() {
        // Files within the size limit are marked changed and scheduled for upload one second
        // later; larger files only produce a notification, and the access time is updated in both
        // cases.
        if (Quota.allowFileSize(this.getLocalSize())) {
            this.setChangedFromFS();
            // Content not yet on the server, or inside a watched folder, is complete as soon as it
            // is closed, so its chunks are marked complete now.
            if (!this.isOnServer() || this.isWatchedChild()) {
                this.setIsChunkComplete(true);
            }
            this.setIsLocalContentChanged(true);

            this.setNextUploadTime(System.currentTimeMillis() + 1000);

            Quota.getQuota().expireLocalSpaceUsedCache();

            RecentFile.updateRecentlyChanged(this);
        } else {
            NotificationManager.notifyUser(i18n.tr("{0} is too large", getName()), i18n.tr("Only files that are smaller than {0} can be preserved on {1}.",
                    UIHelper.readableBytes(Quota.getQuota().getMaxFileSize()), GeneralConfig.getBrandName()));
        }

        this.updateLastAccessed();
    }

    public void setChangedFromFS() {
        // Clearing the digest means the next digest computation is needed before local and server
        // digests can match again.
        this.setIsLocalContentChanged(true);

        this.setLocalDigest("");
    }

    public long getTotalSize() {
        // Sums the latest sizes of all non-deleted descendants; files report their own latest
        // size.
        if (!getIsDir()) {
            return getLatestSize();
        }

        long total = 0;
        for (RemoteFile child : getChildren()) {
            total += child.getTotalSize();
        }

        return total;
    }

    public boolean hasUploadBefore() {
        // A link to a row that no longer exists is cleared in memory and reported as no link.
        if (getUploadBefore() == NO_PARENT_ID) {
            return false;
        }

        RemoteFile uploadBeforeFile = rfService.getById(getUploadBefore());
        if (uploadBeforeFile == null) {
            log.debug("We have an upload before but that file doesn't exist. " + this);
            setUploadBefore(NO_PARENT_ID);
            return false;
        }

        return true;
    }

    public boolean hasUploadAfter() {
        // The link only counts while the other entry links back and still has pending changes;
        // otherwise it is cleared in memory and false is returned.
        if (getUploadAfter() == NO_PARENT_ID) {
            return false;
        }

        RemoteFile uploadAfterFile = rfService.getById(getUploadAfter());
        if (uploadAfterFile == null) {
            log.debug("We have an upload after but that file doesn't exist. " + this);
            setUploadAfter(NO_PARENT_ID);
            return false;
        }

        if (uploadAfterFile.getUploadBefore() == this.getId() && uploadAfterFile.getIsLocalContentOrMetadataChanged()) {
            return true;
        }

        setUploadAfter(NO_PARENT_ID);
        return false;
    }

    public void setThrottlingAfterDependency() {
        if (getUploadAfter() == NO_PARENT_ID) {
            return;
        }

        RemoteFile uploadAfterFile = rfService.getById(getUploadAfter());
        if (uploadAfterFile == null) {
            return;
        }

        // For example nextUploadTime 5000 with the dependency at 8000 becomes 9000 and is saved; a
        // time already after the dependency's is left unchanged.
        if (getNextUploadTime() < uploadAfterFile.getNextUploadTime()) {
            log.info("File: " + this + " has dependency on " + uploadAfterFile + ". Setting nextUploadTime to after: "
                    + uploadAfterFile.getNextUploadTime());

            setNextUploadTime(uploadAfterFile.getNextUploadTime() + 1000);
            save();
        }
    }

    public void clearUploadDependency() {
        // Clears the reverse link on the move source only when it still points at this entry, then
        // drops this entry's own link; the caller saves this entry.
        if (getUploadBefore() != NO_PARENT_ID) {
            RemoteFile uploadBeforeFile = rfService.getById(getUploadBefore());
            if (uploadBeforeFile != null) {
                if (uploadBeforeFile.getUploadAfter() == getId()) {
                    uploadBeforeFile.setUploadAfter(NO_PARENT_ID);
                    uploadBeforeFile.save();
                }
            }
        }
        setUploadBefore(NO_PARENT_ID);
    }

    public boolean isWatchedStructure() {
        return equals(SpecialFile.getOrganizationalWatchedRoot()) || equals(rfService.getWatchedRoot());
    }

    public boolean isActualWatchedFolder() {
        // The watched folder stores its own id as its ancestor id; the NO_PARENT_ID check stops an
        // unsaved entry with no ancestor from matching, since both values are NO_PARENT_ID.
        return (getId() != NO_PARENT_ID && getWatchedAncestorId() == getId());
    }

    public boolean isLinkedNode() {
        if (isActualWatchedFolder()) {
            return true;
        }

        if (isWatchedStructure()) {
            return true;
        }

        return false;
    }

    public boolean isWatchedChild() {
        // Includes the watched folder itself, since it holds its own positive id.
        return this.getWatchedAncestorId() > 0;
    }

    public boolean isWatchedFolderOfAnotherMachine() {
        // Matches a folder two levels below the watched structure that does not belong to a local
        // watched folder.
        return !this.isWatchedChild() && getParentFile() != null && getParentFile().getParentFile() != null
                && getParentFile().getParentFile().isWatchedStructure();
    }

    public void resetLocalFileVars() {
        setLocalSize(0);
        setLocalDigest("");
    }

    public boolean isMusic() {
        return getCategory() == FileCategory.Music.getValue();
    }

    public boolean isPhoto() {
        return getCategory() == FileCategory.Photo.getValue();
    }

    public RemoteFile getOrphanedParent() {
        // Follows parents upward and returns the highest entry whose parent row is missing;
        // reaching the root yields null.
        RemoteFile parent = getParentFile();
        if (parent == null) {
            if (getParentId() != ROOT_PARENT_ID) {
                return this;
            }
            return null;
        }

        return parent.getOrphanedParent();
    }

    public boolean hasDeflateTimePassed() {
        // An entry last accessed before the service's minimum time may be deflated.
        return getLastAccessed() < RemoteFileService.minTimeBeforeDeflate();
    }

    public void restoreFile() {
        // Undeletes the entry and clears its server size, digest and time, so it is treated as
        // locally changed content to upload; network transfers are paused while it is locked.
        FileLock fileLock = new FileLock(this);
        try {
            SyncManager.getInstance().cancelNetworkIO(this);
            fileLock.acquire();

            this.setIsDeleted(false);
            this.setIsLocalChanged(true);

            this.setServerSize(0);
            this.setServerDigest("");
            this.setServerLastModified(0);

            this.save();
        } finally {
            fileLock.release();
            SyncManager.getInstance().resumeNetworkIO(this);
        }
    }

    @Override
    public void processAfterHydration() {
        // Runs once per entry: attributes whose keys start with "fs." are moved into the native
        // attribute store, and a flag in the same map stops later loads from repeating the move.
        super.processAfterHydration();
        if (extendedAttributes == null || extendedAttributes.isEmpty() || getHasParsedNativeEA()) {
            return;
        }

        synchronized (extendedAttributes) {
            List<String> keysToIgnore = new ArrayList<String>();
            for (String key : extendedAttributes.keySet()) {
                if (!key.startsWith("fs.")) {
                    continue;
                }
                keysToIgnore.add(key);
            }

            // With no such keys the flag is still set, so the scan is not repeated.
            if (keysToIgnore.isEmpty()) {
                setHasParsedNativeEA();
                return;
            }

            NativeExtAttrs nativeEA = NativeExtAttrs.findOrCreate(this.getId());
            for (String key : keysToIgnore) {
                nativeEA.setAttribute(key, extendedAttributes.get(key));
                extendedAttributes.remove(key);
            }
            nativeEA.save();
            setHasParsedNativeEA();
        }
    }

    private void resetShareActions(RemoteFile source) {
        // Runs UPDATE_SHARE_CHANGE_FILE with this entry's id and the source's id.
        String sql = SQL.UPDATE_SHARE_CHANGE_FILE.getQuery();
        DBServer.getInstance().executeUpdate(sql, "Error reseting share actions", this.getId(), source.getId());
    }

    private void AddSharesToMap(Map<User, Share> toShares, List<UserShare> fromShares) {
        // Keeps the first share seen per user, which getShares relies on so nearer nodes win.
        if (fromShares == null || toShares == null) {
            return;
        }

        for (UserShare userShare : fromShares) {
            if (!toShares.containsKey(userShare.getUser())) {
                toShares.put(userShare.getUser(), userShare);
            }
        }
    }

    private void clearCircularDependency() {
        // Follows the uploadAfter chain from this entry's dependency; if the chain leads back to
        // this entry, this entry's uploadAfter is cleared to break the loop. For example A→B→A
        // clears A's link.
        if (getUploadBefore() == NO_PARENT_ID || getUploadAfter() == NO_PARENT_ID) {
            return;
        }

        RemoteFile parent = rfService.getById(getUploadAfter());
        while (parent != null) {
            if (parent.getUploadAfter() == NO_PARENT_ID) {
                return;
            } else if (parent.getUploadAfter() == getId()) {
                break;
            }

            parent = rfService.getById(parent.getUploadAfter());
        }

        if (parent != null && parent.getUploadAfter() == getId()) {
            this.setUploadAfter(NO_PARENT_ID);
        }
    }

    private boolean mayExistOnServer() {
        return isOnServer() || getRemoteId() == PREPARED_ON_SERVER_REMOTE_ID;
    }

    private boolean handleServerRename(RemoteFile currentDestination, String newName) {
        log.info("remote file name is: " + newName);
        log.info("dest parent is: " + currentDestination);

        // A destination parent that cannot be found fails the rename.
        if (currentDestination == null) {
            return false;
        }

        // Finds the target entry under the destination parent, deleted rows included, or creates
        // it; the rename then runs as a server rename, and its outcome is journaled as a move.
        RemoteFile destination = currentDestination.findOrCreate(newName);
        if (destination == null) {
            return false;
        }
        destination.setName(newName);

        String remotePath = destination.getRemotePath();
        FSLogger log = FSLogger.getLog();

        APINotification.getInstance().addEvent(APINotification.Events.RENAME, this, destination, null);

        boolean destRenamed = renameToTransaction(destination, remotePath, false, true);
        FileSystemCallback.FsStatus status = destRenamed ? FileSystemCallback.FsStatus.SUCCESS
                : FileSystemCallback.FsStatus.INTERNAL_ERROR;
        log.journal(this, destination, FileSystemCallback.OP.MOVE, status, true);

        return destRenamed;
    }

    private boolean canDeleteTree() {
        // A subtree can be removed only when neither this entry nor any non-deleted descendant has
        // local metadata changes.
        if (getIsLocalChanged()) {
            return false;
        }

        if (getIsDir()) {
            List<RemoteFile> children = this.getChildren(false);
            if (children != null) {
                for (RemoteFile file : children) {
                    if (!file.canDeleteTree()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private File calculateLocalFileForFW() {
        // Needs both the ancestor row and its watched folder info; either one missing is logged
        // and yields null.
        RemoteFile watchedAncestor = rfService.getById(this.getWatchedAncestorId());
        if (watchedAncestor == null) {
            log.error("Shouldn't even be the case. Just let's just log a sanity error for now." + this.getWatchedAncestorId()
                    + " doesn't exist");
            return null;
        }

        WatchedFolderInfo watchedFolderInfo = WatchedFolderInfo.getByFolderId(this.getWatchedAncestorId());
        if (watchedFolderInfo == null) {
            log.error("Shouldn't be the case. Logging sanity error for now." + watchedAncestor + " exists but has no folder watch info.");
            return null;
        }

        return fwLocalFileHelper(watchedFolderInfo.getCachePath(), watchedAncestor);
    }

    /**
     * Walks up to the watched ancestor and then adds each name on the way down. A null parent is
     * logged and yields null.
     */
    private File fwLocalFileHelper(String cacheAncestorPath, RemoteFile ancestor) {
        if (this.equals(ancestor)) {
            return new File(cacheAncestorPath);
        }

        RemoteFile parent = getParentFile();
        if (parent == null) {
            log.error("Cannot generate local file since parent is null for " + this);
            return null;
        }

        File parentLocalFile = parent.fwLocalFileHelper(cacheAncestorPath, ancestor);
        // For example with the ancestor's cache path /home/u/Photos and this entry two levels
        // below it as trip/a.jpg, the result is /home/u/Photos/trip/a.jpg.
        return parentLocalFile == null ? null : new File(parentLocalFile, name);
    }

    private void autoCorrectOnDownload() {
        // Deflated markers are only dropped when no local change is pending, since a pending
        // deflated edit still needs them.
        if (!getIsLocalChanged()) {
            unsetDeflatedFields();
        }
    }

    private boolean updateMetadataAttributes(Map<String, Object> attrs, boolean updateShares) {
        boolean updateSuccessful = true;

        // Content attributes
        long lastMod = APIHelper.getLongValue(attrs, LAST_MODIFIED, 0) * 1000;
        long prevLastMod = getServerLastModified();

        // when the server copy is newer, update the server last modified time
        boolean updateServerLastMod = (lastMod > prevLastMod);
        if (updateServerLastMod) {
            safeUpdateServerLastMod(attrs, false);
        }

        // Metadata attributes
        if (APIHelper.getLongValue(attrs, ID, -1) != getRemoteId()) {
            if (isOnServer()) {
                log.warn("Updating with different remote id, remoteId: " + getRemoteId() + ", file: " + this
                        + ", updating with data: " + attrs);
            }
        }
        setIsLinked(APIHelper.getBooleanValue(attrs, ISLINKED, false));
        setOwner(APIHelper.getValue(attrs, OWNER, UserSettings.getEmail()));
        setRealId(APIHelper.getLongValue(attrs, REAL_ID, -1));
        setPermChanged(false);
        setEmbeddable(APIHelper.getBooleanValue(attrs, EMBEDDABLE, false));
        setCategory(APIHelper.getIntValue(attrs, CATEGORY, FileCategory.Other.getValue()));

        // The priority is recomputed after the category is set, since it derives from the
        // category.
        resetSyncPriority();

        // The server's creation time is only used when none is known yet.
        if (creationTime == 0) {
            setCreationTime(APIHelper.getLongValue(attrs, CREATION_TIME, 0) * 1000);
        }

        // A missing shares key leaves the shares as they were; an empty list clears them.
        if (attrs.get(SHARES) != null) {
            List<Map<String, Object>> sharesArray = (List<Map<String, Object>>) attrs.get(SHARES);
            if (sharesArray.isEmpty()) {
                setShares(null);
            } else {
                setShares(Share.parseAndSetAcls(this, sharesArray));
            }
        }

        if (!getIsDir()) {
            setLastContributor(APIHelper.getValue(attrs, LAST_CONTRIBUTOR, null));
        }

        // The string is parsed as YAML with SafeConstructor, which builds only standard Java
        // types, so a JSON object loads as a Map; parse errors are logged and the attributes are
        // left unchanged.
        String externalAttributesJSONString = APIHelper.getValue(attrs, EXT_ATTRS, null);
        if (externalAttributesJSONString != null) {
            try {
                Map<String, Object> externalAttrs = (Map<String, Object>) new Yaml(new SafeConstructor()).load(externalAttributesJSONString);
                if (externalAttrs != null) {
                    mergeExtendedAttributes(externalAttrs);
                }
            } catch (Exception e) {
                log.error("Error parsing extended attributes:" + externalAttributesJSONString, e);
            }
        }

        long newId = APIHelper.getLongValue(attrs, ID, -1);
        String newName = APIHelper.getValue(attrs, NAME, "");
        long newParentId = APIHelper.getLongValue(attrs, PARENT_ID, NO_PARENT_ID);

        // When the server id equals this entry's remote id, the parent and name are compared to
        // detect a server-side move or rename; otherwise this entry adopts the server's id, which
        // may be -1 when the map has none.
        if (this.parentId != ROOT_PARENT_ID && newId != -1 && newId == remoteId) {

            if (!SpecialFile.isSpecialFile(this)) {
                RemoteFile currentParent = getParentFile();

                if (currentParent != null) {
                    long previousServerParentRemoteId = currentParent.getRemoteId();
                    // A different parent remote id (checked only when the current parent is on the
                    // server) or a different name means the server moved or renamed the entry.
                    if ((currentParent.isOnServer() && newParentId != previousServerParentRemoteId) || !newName.equals(name)) {
                        RemoteFile destinationParent = currentParent;

                        // The new parent is looked up by remote id; if it is unknown locally,
                        // handleServerRename receives null and fails.
                        if (currentParent.isOnServer() && newParentId != previousServerParentRemoteId) {
                            destinationParent = rfService.getByRemoteId(newParentId);
                        }

                        log.info("Processing server move, from parent: " + previousServerParentRemoteId + " and name " + getName()
                                + "to parent: " + newParentId + " and name " + newName);
                        updateSuccessful = handleServerRename(destinationParent, newName);

                        // After a failed move both parents get a zeroed server time and are set to
                        // refetch after the shorter failure delay in the ERROR state, so the next
                        // listing applies the move again.
                        if (!updateSuccessful) {

                            log.info("The server move failed.");

                            if (destinationParent != null) {
                                destinationParent.setServerLastModified(0);
                                destinationParent.setToFetchOnFail(FETCH_ON_FAIL_DELAY);
                                destinationParent.save();
                            }
                            if (currentParent != null && !currentParent.equals(destinationParent)) {
                                currentParent.setServerLastModified(0);
                                currentParent.setToFetchOnFail(FETCH_ON_FAIL_DELAY);
                                currentParent.save();
                            }
                        }
                    } else if (updateServerLastMod && updateShares && !isWatchedChild()) {
                        APINotification.getInstance().addEvent(APINotification.Events.UPDATE, this, null, null);
                    }
                } else {
                    log.info("Parent of " + this + " is null. Which means this has to be deleted." + getIsDeleted());
                }
            }
        } else {
            setRemoteId(newId);
        }

        // A newer server time puts the entry on the recent-changes list.
        if (lastMod > prevLastMod) {
            RecentFile.updateRecentlyChanged(this);
        }

        return updateSuccessful;
    }

    private void updateContentAttributes(Map<String, Object> attrs, boolean updateShares) {
        // Nothing is applied unless the server's time is strictly newer than the stored server
        // time.
        if (APIHelper.getLongValue(attrs, LAST_MODIFIED, 0) * 1000 <= getServerLastModified()) {
            return;
        }

        // update from attributes
        if (!getIsDir()) {
            setServerSize(APIHelper.getLongValue(attrs, SIZE, 0));
        }

        String serverDigest = APIHelper.getValue(attrs, DIGEST, "");

        if (!getIsDir() && getLocalSize() == getServerSize() && getLocalSize() == 0) {
            // digest of empty content
            setLocalDigest("d41d8cd98f00b204e9800998ecf8427e");
            serverDigest = getLocalDigest();
            setServerDigest(getLocalDigest());// we will not have local change so why not also set serverDigest
        }

        // Set isServerChanged if the server digest is different from either the client or the previous server digest.
        boolean digestChanged = !getServerDigest().equals(serverDigest)
                && (!getLocalDigest().equals(serverDigest) || getLocalSize() != getServerSize());

        // The flag is only raised when shares are updated too, and never for folders except for
        // the case below.
        setIsServerChanged(updateShares && digestChanged && !getIsDir());
        if (getIsDir() && isWatchedChild()) {
            // folders under a watched folder are always marked server changed
            setIsServerChanged(true);
        }

        setServerDigest(serverDigest);
        if (!getIsDir() && serverDigest.length() == 0) {
            log.warn("Setting file to empty digest, attributes: " + attrs);
        }

        // A stored, undeleted file outside watched folders reports the server change to the native
        // filesystem layer.
        if (!getIsDir() && getIsServerChanged() && existsInDB() && !getIsDeleted() && !isWatchedChild()) {
            NativeHelper.reportExternalChanges(this, Constants.ExternalFsAction.MODIFIED);
        }

        // A server change with no local edits, no diff download available and a zero deflated
        // count deflates the file with force so its stale content is fetched again.
        if (!getIsDir() && getIsServerChanged()
                && (!getIsLocalContentOrMetadataChanged() && !ServerAPI.canDownloadDiff(this) && getDeflatedCount() == 0)) {
            try {
                log.info("deflating " + this + "  since serverDigest " + getServerDigest() + " != localDigest "
                        + getLocalDigest());
                deflate(true);
            } catch (IOException e) {
                log.error("Could not deflate " + this, e);
            }
            FileSystemCallback.refreshCachedReads(this);
        }

        // For watched children the server's local time is used only the first time, falling back
        // to now when it is not newer than 0; other entries take a newer time, or move to now when
        // a server change arrives for a file with content.
        long lastMod = APIHelper.getLongValue(attrs, LOCAL_MODIFIED, 0) * 1000;
        if (isWatchedChild()) {
            // file was just moved to a watched folder or the first time local last modified is set after an ordinary move.
            if (localLastModified == 0) {
                setLocalLastModified(lastMod > localLastModified ? lastMod : System.currentTimeMillis());
            }
        } else if (lastMod > localLastModified) {
            setLocalLastModified(lastMod);
        } else if (getLocalSize() > 0 && getIsServerChanged() && !getIsDir()) {
            log.info("Server changed and diff changed for: " + this + ", bumping mod time");
            setLocalLastModified(System.currentTimeMillis());
        }
    }

    private void setToFetchOnFail(long millis) {
        // Backdates the last fetch so isDirty turns true after millis; with a three-hour delay and
        // ten minutes, the stored time is now minus 2h50m, which is dirty ten minutes from now.
        setLastFetched(System.currentTimeMillis() - FETCH_DELAY + millis);
        setFileErrorState(FileErrorState.ERROR);
    }

    /**
     * One recorded setter call: the setter's name, looked up in the setters table on replay, and
     * the value it was given.
     */
    protected class PropertyContainer {
        String setterName;
        Object value;

        protected PropertyContainer(String methodName, Object propertyValue) {
            setterName = methodName;
            value = propertyValue;
        }

        String getSetterName() {
            return setterName;
        }

        Object getValue() {
            return value;
        }
    }
}
