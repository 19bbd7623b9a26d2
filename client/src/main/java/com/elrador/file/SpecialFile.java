package com.elrador.file;

import com.elrador.app.Application;
import com.elrador.db.DBServer;
import com.elrador.db.SQL;
import com.elrador.filesystem.FileLock;
import com.elrador.sync.SyncManager;
import com.elrador.util.APIHelper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * This class holds constants/argument for special files
 * 
 */
public class SpecialFile {

  /**
   * Each special file has a fixed negative id counting down from SPECIAL_ID_START, so no ordinary
   * row uses it.
   */
  public static enum Types {
    /**
     * This constant refers to statics declared later in the outer class, so it reads whatever
     * those statics hold when the enum is first initialized.
     */
    WATCHED_STRUCTURE(SPECIAL_ID_START, "Linked Folders", LINKEDFOLDER);
    private long id;
    private String internalName;
    private String localizedName;

    private Types(long id) {
      this(id, null, null);
    }

    private Types(long id, String internalName, String localizedName) {
      this.id = id;
      this.internalName = internalName;
      this.localizedName = localizedName;
    }

    /**
     * @return special file id used to denote special file
     */
    public long getId() {
      return id;
    }

    /**
     * This is the "internal localized" name used during creation of the file.
     * This is used at startup to make sure any of version of Linked folders is correctly accounted for.
     * at startup we may need to rename the linked folders.
     * But we need to make sure that the user have not rename their stuff before we do.
     * 
     * @return
     */
    public String getInternalName() {
      return internalName;
    }

    /**
     * This is the localized current local name for the special folder.
     * 
     * @return
     */
    public String getLocalizedName() {
      return localizedName;
    }

    /**
     * Returns null when no type has the id.
     */
    public static Types findById(long id) {
      for (Types t : Types.values()) {
        if (t.getId() == id) {
          return t;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      return name().toLowerCase(Locale.ENGLISH);
    }
  }

  protected static I18n i18n = I18nFactory.getI18n(SpecialFile.class, "com.elrador.i18n.Messages");
  public static long SPECIAL_ID_START = -100;
  protected static Log log = LogFactory.getLog(SpecialFile.class);

  public static final String LINKEDFOLDER = i18n.tr("Linked Folders");
  private static RemoteFileService rfService = RemoteFileService.getService();

  /**
   * The lowest id the special types can take: with one type, -100 - 1 = -101.
   */
  public static long MIN_ID = SPECIAL_ID_START - countTypes();

  /**
   * Counts the declared Types constants without reading Types.values(), which is not yet set
   * while Types is still being initialized.
   */
  private static int countTypes() {
    int n = 0;
    for (Field f : Types.class.getDeclaredFields()) {
      if (f.isEnumConstant()) {
        n++;
      }
    }
    return n;
  }

  /**
   * Checks if a particular file is special file
   * 
   * @param rf
   * @return
   */
  public static boolean isSpecialFile(RemoteFile rf) {
    // Any id at or below SPECIAL_ID_START counts as special, not only ids that match a Types
    // value.
    return rf.getId() <= SPECIAL_ID_START;
  }

  /**
   * returns the special file corresponding to the watched structure directory
   * This will not create file in the db and be used as a reference only
   * 
   * @return
   */
  public static RemoteFile getOrganizationalWatchedRoot() {
    return getOrganizationalWatchedRoot(false);
  }

  /**
   * if true, then we want to create in db as well
   * 
   * @param create
   * @return
   */
  public static synchronized RemoteFile getOrganizationalWatchedRoot(boolean create) {
    return getSpecialFile(Types.WATCHED_STRUCTURE, create);
  }

  /**
   * Synchronized so two callers cannot both create the same special folder.
   */
  public static synchronized RemoteFile getSpecialFile(Types type, boolean create) {
    RemoteFile specialFile = rfService.getById(type.getId());
    if (create) {
      // create entry in remote file
      if (specialFile == null) {
        RemoteFile root = rfService.getRemoteRoot();
        // An existing folder with the internal name is taken over, and its children are moved
        // under the special id before that row's id is changed.
        RemoteFile folder = root.findOrCreate(type.getInternalName());
        if (folder.existsInDB()) {
          // if this happens, then it means we have something that exists already. If we had any children
          // then we should update their parent to use this
          folder.updateChildrenToNewParent(type.getId());
        }
        // ensure the folder is not deleted
        folder.setIsDeleted(false);
        // mark it as a directory
        folder.setIsDir(true);
        // tag it with the special file id as an extended attribute
        folder.setExtendedAttribute(RemoteFileConstants.ExtAttrKeys.SPECIAL_FILE.toString(), type.getId());
        // Marked as changed so the new folder is uploaded.
        folder.setIsLocalChanged(true);
        folder.save();
        // since the structure of the entry;s is based on an inteligent insert command, we need to cause architecture to
        // be what is needed.
        // so we will do a direct SQL to enforce the correct id
        FileLock lock = new FileLock(folder);
        try {
          // making sure we cancel all io on the file.
          SyncManager.getInstance().cancelNetworkIO(folder);
          lock.acquire();
          boolean success = DBServer.getInstance().executeUpdate(SQL.UPDATE_SPECIAL_FILE_ID.getQuery(),
              "Error changing parent for file", type.getId(), folder.getId());
          if (!success) {
            log.error("Could not set special file id on remotefile " + folder);
          }
        } finally {
          lock.release();
          // resuming network io. we dont care if we had cancelled it or not. this is a noop if not stopped
          SyncManager.getInstance().resumeNetworkIO(folder);
        }
        // reload folder
        specialFile = rfService.getById(type.getId());
        specialFile.setNextUploadTime(System.currentTimeMillis());
        specialFile.save();
        SyncManager.getInstance().forceUpload();
        // invalidate the location of it
        rfService.invalidateAllInPath(specialFile);
        renameSpecialFile(type);
      } else if (specialFile.getIsDeleted()) {
        specialFile.restoreFile();
      }

    }
    return specialFile;
  }

  public static RemoteFile findOrCreateSpecialFile(Map<String, Object> eMap) {
    String extString = APIHelper.getValue(eMap, "ext_attrs", null);
    RemoteFile rf = null;
    if (extString != null) {
      Map<String, Object> ext_attrs = null;
      try {
        Yaml y = new Yaml(new SafeConstructor());
        // SafeConstructor limits the parsed YAML to plain maps, lists and scalars.
        ext_attrs = (Map<String, Object>) y.load(extString);
        if (ext_attrs == null || !ext_attrs.containsKey(RemoteFileConstants.ExtAttrKeys.SPECIAL_FILE.toString()))
          return null;
        long specialId = APIHelper.getLongValueOf(ext_attrs.get(RemoteFileConstants.ExtAttrKeys.SPECIAL_FILE.toString()), -1L);
        rf = rfService.getById(specialId);
        if (rf != null) {
          // do nothing, just return
        } else {
          // Any unknown special id falls back to the linked-folders root.
          rf = getOrganizationalWatchedRoot(true);
        }
      } catch (Exception e) {
        log.error("Error parsing extended attributes:" + extString, e);
        rf = null;
      }

    }
    return rf;
  }

  public static void performStartupOps() {
    renameSpecialFiles();
  }

  /**
   * will rename all the special files for which it will need to call rename
   */
  private static void renameSpecialFiles() {
    // go through all the enum values and rename them one by one
    Types[] specialFiles = Types.values();
    for (Types type : specialFiles) {
      renameSpecialFile(type);
    }
  }

  /**
   * This will take a RemoteFile, and make sure that the name of the file matches the localized name of the current
   * locale. This is more of a best effort approach since it will do several attempts to rename the file, incrementing
   * the last bit at every failure.
   * 
   * @param type
   */
  private static void renameSpecialFile(Types type) {
    RemoteFile rf = getSpecialFile(type, false);
    if (rf == null)
      return;
    String name = type.getLocalizedName();
    int i = 1;
    // set an arbitrary limit to 10 tries
    int maxTries = 10;
    // get the parent file
    RemoteFile parent = rf.getParentFile();
    RemoteFile found = null;
    RemoteFile tmpFile = null;
    // Stops once the file already has the name or a rename succeeds, after maxTries attempts, or
    // at shutdown.
    do {
      // get the file with that name to make sure we can rename
      tmpFile = found = parent.getChildByName(name, true);

      // if we found the file, then we won't be able to rename that folder at least
      // but if what we found is in fact that file, then it means we're good.
      // in the case where what we found is a file, and its not the file we are returning, then we have a problem
      // but there is only so much we can do
      // in any of these two cases, we have nothing to do, and should exit.
      if (rf.equals(found)) {
        // if they are actually the same file. we are ready to exit
        break;
      } else if (found == null && rf.renameToTransaction(rf, rfService.getRemotePath(rf.getRemotePath(), name), false, true)) {
        break;
      } else if (tmpFile != null) {
        // do nothing
      } else {
        log.error("Failed when renaming linked folders to localized name");
      }
      // in all cases we want to try with a new name
      name = name + i++;
    } while (!Application.getInstance().isShuttingDown() && i < maxTries);

    // Also true after a success on the last attempt, so this error can be logged when the rename
    // worked.
    if (i >= maxTries)
      log.error("Tried " + maxTries + " times and still no luck");
  }
}
