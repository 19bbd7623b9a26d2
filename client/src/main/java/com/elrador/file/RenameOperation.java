package com.elrador.file;

import com.elrador.filesystem.FileLock;
import com.elrador.folderwatcher.FolderWatcher;
import com.elrador.transactions.TransactionalOperation;
import com.elrador.util.FileUtility;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.locks.Lock;

import net.sf.persist.annotations.NoColumn;
import net.sf.persist.annotations.Table;

@Table(name = "TransactionalOperation")
public class RenameOperation extends TransactionalOperation {

  public static String FROM_FW = "fw";
  public static String FROM_SERVER = "server";

  RemoteFile dest;
  boolean reRun;
  private static RemoteFileService rfService = RemoteFileService.getService();

  public RenameOperation() {
    // reRun is true only for operations rebuilt by the no-arg constructor, such as after a
    // restart; it turns off the destination-overwrite and hard-delete paths in doOperation.
    reRun = true;
  }

  /**
   * fromServer and fromFW are held in the other-properties table rather than in fields, so they
   * survive being saved and reloaded.
   */
  public RenameOperation(long sourceFileId, RemoteFile dest, String destPath, boolean fromServer, boolean fromFW) {
    super(sourceFileId, Action.RENAME);
    this.dest = dest;
    // persist the destination in case of restarts
    setDestPath(destPath);
    reRun = false;

    setFromServer(fromServer);
    setFromFW(fromFW);
  }

  @Override
  public void doOperation() throws Exception {
    FileLock lock = null;
    FileLock destLock = null;
    Lock moveLock = FileLock.getMoveLock();
    try {
      boolean fromServer = getFromServer();
      boolean fromFW = getFromFW();

      // A dest passed in is saved first so its id can be persisted; without a dest, loadDest()
      // rebuilds it from the stored id or path.
      if (dest != null) {
        if (!dest.existsInDB()) {
          dest.save();
        }
        // persist the destination in case of restarts
        setDestFileId(dest.getId());
        save();
      } else {
        loadDest();
      }

      // The global move lock is taken before either file lock, so concurrent renames are
      // serialized; the finally block releases the locks in the reverse order.
      moveLock.lock();

      RemoteFile byId = rfService.getById(getSourceFileId());
      lock = new FileLock(byId);
      destLock = new FileLock(dest);

      lock.acquire();
      // Reload under the lock, because the source may have been deleted since the operation was
      // queued.
      RemoteFile file = byId.reload();
      if (file == null) {
        log.info("Source file with id: " + getSourceFileId() + " is null. Move cannot happen");
        throw new IOException("Source file is deleted");
      }

      boolean success = false;
      // When source and destination are the same entry, only the name changes, taken from the last
      // part of destPath.
      if (file.equals(dest)) {
        File destFile = new File(destPath);
        success = file.renameToUnderParent(dest, fromServer, fromFW, destFile.getName());
      } else {
        destLock.acquire();
        dest = dest.reload();
        // The destination entry vanished while unlocked; the lock is dropped before loadDest()
        // because the entry may be replaced.
        if (dest == null) {
          destLock.release();
          log.warn("after reloading dest is null");
          loadDest();
          destLock.acquire();
          dest = dest.reload();
          // this should never really happen
          if (dest == null) {
            throw new IOException("Dest is null after reload");
          }
        }

        // A server rename onto a locally changed destination drops the source instead, leaving the
        // local change in place.
        if (!reRun && fromServer && !dest.getIsDeleted() && dest.getIsLocalContentOrMetadataChanged()) {
          log.warn("While renaming to " + dest + " another file with that name already exists and is localChanged");
          log.info("hard deleting since " + this + " was renamed to from server");
          // if we should rename from serve. that would mean we are just updating the new content, which is gone. so hard
          // delete it.
          file.deleteLocalAndDb();
          // nothing to do since we deleted both src and dest file.
          return;
        }

        // if its not the first attempt to rename then we delete already.
        // if it's not from the FW and in this case there was already a folder with this name
        // then we need to merge the two folders and preserve all files.
        // there are timing conditions where the server version and a brand new local version make it to move
        // and the one on the server gets there first even though the local is newer.
        if (!reRun && !fromFW) {
          // A directory destination is replaced only when it is empty, ignored or already deleted;
          // otherwise the move fails.
          if (dest.getIsDir()) {
            if (!dest.shouldIgnoreRecursive() && !dest.getIsDeleted() && dest.getChildrenCount() > 0) {
              log.error("Cannot move to a folder that already exists and is non empty.");
              success = false;
            } else {
              success = dest.deleteAllFromDb();
              destLock.release();
              if (success) {
                // After the old directory rows are deleted, a fresh entry is looked up by path; if
                // it is not new, another thread created it first and this move fails.
                dest = rfService.getByPath(getDestPath(), true, fromServer);
                if (dest.isNewEntry()) {
                  dest.save();
                  destLock = new FileLock(dest);
                  destLock.acquire();
                  dest = dest.reload();
                } else {
                  log.error("Another dest was created on another thread. Fail this move to " + dest);
                  success = false;
                }
              }
            }
          } else {
            success = dest.deleteLocal(fromServer);
          }
          if (!success) {
            log.error(dest + " exists and is not deletable. But trying to rename " + file + " to " + dest);
            throw new IOException("Could not rename since it destination file exists, but we couldn't delete it for " + dest);
          }

        }
        if (dest != null) {
          success = file.move(dest, fromServer, fromFW);
        }
      }
      if (!success) {
        log.error("Error renaming " + file + " to " + dest);
        // A failed move removes the destination rows it may have created, unless source and
        // destination are the same entry.
        if (!file.equals(dest)) {
          // clean up the destination in case it was so
          dest.deleteAllFromDb();
        }

        throw new IOException("Could not rename " + file + " to " + dest);
      } else {
        log.info("***********successfully renamed to " + dest);
        // Linked nodes moved into the trash path stop being watched.
        if (file.isLinkedNode() && destPath.toLowerCase(Locale.ENGLISH).startsWith(FileUtility.MAC_TRASH.getAbsolutePath().toLowerCase(Locale.ENGLISH))) {
          FolderWatcher.getWatcher().unWatchFoldersOnDelete(file);
        }
        // update the next upload time to save us a second upload
        file.setNextUploadTime(System.currentTimeMillis() + 7500L);
        file.save();

        rfService.invalidateAllInPath(file);
      }
    } finally {
      if (destLock != null) {
        destLock.release();
      }
      if (lock != null) {
        lock.release();
      }
      if (moveLock != null) {
        moveLock.unlock();
      }
    }
  }

  @NoColumn
  public boolean getFromServer() {
    // A missing table or key reads as false.
    Hashtable others = getOtherProperties();
    if (others != null) {
      if (others.containsKey(FROM_SERVER)) {
        return ((Boolean) others.get(FROM_SERVER));
      }
    }
    return false;
  }

  @NoColumn
  public boolean getFromFW() {
    Hashtable others = getOtherProperties();
    if (others != null) {
      if (others.containsKey(FROM_FW)) {
        return ((Boolean) others.get(FROM_FW));
      }
    }
    return false;
  }

  public void setFromServer(boolean fromServer) {
    Hashtable others = getOtherProperties();
    if (others == null)
      others = new Hashtable();
    others.put(FROM_SERVER, fromServer);
    setOtherProperties(others);
  }

  public void setFromFW(boolean fromFW) {
    Hashtable others = getOtherProperties();
    if (others == null)
      others = new Hashtable();
    others.put(FROM_FW, fromFW);
    setOtherProperties(others);
  }

  /**
   * Only fills dest when it is null; the stored id is tried before the stored path.
   */
  private void loadDest() {
    if (dest != null)
      return;
    dest = rfService.getById(getDestFileId());
    if (dest == null && getDestPath() != null) {
      dest = rfService.getByPath(getDestPath(), true, getFromServer());
    }
  }
}
