package com.elrador.file;

import com.elrador.db.DBOps;
import com.elrador.db.SQL;
import com.elrador.os.NativeHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Per-file user preferences keyed by file id, holding the keep-synced flag and an optional symlink
 * path.
 */
public class UserFilePrefs extends DBOps {

  protected long fileId;
  protected boolean keepSynced;
  protected String symlinkPath;
  private boolean isNewEntry;

  /**
   * Decides insert versus update on save; true only for the constructor that takes a file id.
   */
  @Override
  public boolean isNewEntry() {
    return isNewEntry;
  }

  @Override
  public void wasInserted() {
    isNewEntry = false;
  }

  public static UserFilePrefs getUserFilePrefs(long fileId) {
    return read(UserFilePrefs.class, SQL.GET_USER_FILE_PREFS_BY_ID.prepared(), "Failed to read user prefs by id", fileId);
  }

  public static UserFilePrefs getUserFilePrefsBySymlink(String symlink) {
    return read(UserFilePrefs.class, SQL.GET_SYMLINK.prepared(), "Error could not get sym link", symlink);
  }

  /**
   * The symlink on disk is removed before the row, and the row is deleted even if removing the
   * symlink fails.
   */
  public static void delete(long fileId) {
    UserFilePrefs prefs = getUserFilePrefs(fileId);
    if (prefs != null) {
      if (prefs.getSymlinkPath() != null) {
        // first remove the symlinks
        try {
          NativeHelper.deleteSymlink(prefs.getSymlinkPath());
        } catch (IOException io) {
          // a symlink that cannot be deleted is ignored
        }
      }
      //delete the file
      prefs.delete();
    }
  }

  public static List<UserFilePrefs> getAllSymlinks() {
    return readList(UserFilePrefs.class, SQL.GET_ALL_SYMLINKS.prepared(), "Error fetching symlinks.");
  }

  public static void updateSymlinks() {
    List<UserFilePrefs> symlinks = readList(UserFilePrefs.class, SQL.GET_ALL_SYMLINKS.prepared(), "Error fetching symlinks");
    for (UserFilePrefs prefs : symlinks) {
      // point each symlink at the current physical path of its file
      File f = new File(prefs.getSymlinkPath());
      // Each stored symlink is pointed again at the current physical path of its file.
      RemoteFile rf = RemoteFileService.getService().getById(prefs.getFileId());
      try {
        NativeHelper.updateSymlink(rf.getPhysicalPath(), f.getAbsolutePath());
      } catch (IOException ex) {
        // a symlink that cannot be updated is left as it is
      }
    }
  }

  /**
   * Checks whether a symlink already exists.
   * 
   * @param symlinkPath
   * @return
   */
  public static boolean symlinkExists(String symlinkPath) {
    UserFilePrefs prefs = read(UserFilePrefs.class, SQL.GET_SYMLINK.prepared(), "Error fetching symlink", symlinkPath);
    if (prefs == null)
      return false;
    return true;
  }

  /**
   * Checks whether a symlink exists for the given remote file.
   * 
   * @param fileId File ID of the remote file being symlinked
   * @return
   */
  public static boolean symlinkExists(long fileId) {
    UserFilePrefs prefs = null;
    prefs = read(UserFilePrefs.class, SQL.GET_SYMLINK_BY_ID.prepared(), "Error fetching symlink", fileId);
    if (prefs == null)
      return false;
    return true;
  }

  /**
   * Clears only the path and keeps the row with its other preferences.
   */
  public static void removeSymlink(String symlinkPath) {
    UserFilePrefs prefs = read(UserFilePrefs.class, SQL.GET_SYMLINK.prepared(), "Error fetching symlink", symlinkPath);
    if (prefs != null) {
      prefs.setSymlinkPath(null);
      prefs.save();
    }
  }

  public UserFilePrefs() {
    isNewEntry = false;
  }

  /**
   * Saves at once, inserting a row for this file id.
   */
  public UserFilePrefs(long fileId) {
    this.isNewEntry = true;
    setFileId(fileId);
    save();
  }

  /**
   * copies user file prefs from this onto the file with the given id
   * 
   * @param newId
   * @return
   */
  public UserFilePrefs copyTo(long newId) {
    // The first save inserts a default row; it is read back so the copy updates a stored entity.
    UserFilePrefs prefs = new UserFilePrefs(newId);
    prefs = read(UserFilePrefs.class, SQL.GET_USER_FILE_PREFS_BY_ID.prepared(), "Error fetching prefs by id", newId);
    prefs.setKeepSynced(getKeepSynced());
    prefs.setSymlinkPath(getSymlinkPath());
    prefs.save();
    return prefs;
  }

  public void setFileId(long fileId) {
    this.fileId = fileId;
  }

  public long getFileId() {
    return fileId;
  }

  public void setKeepSynced(boolean keepSynced) {
    this.keepSynced = keepSynced;
  }

  public boolean getKeepSynced() {
    return keepSynced;
  }

  public void setSymlinkPath(String symlinkPath) {
    this.symlinkPath = symlinkPath;
  }

  public String getSymlinkPath() {
    return symlinkPath;
  }
}
