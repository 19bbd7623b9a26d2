/*
 * Records a write to a file as a persisted transaction; at startup, it finds each leftover write
 * record, auto-corrects and saves the file it names if that file still exists, and then ends the
 * record's transaction.
 */
package com.elrador.file;

import com.elrador.transactions.TransactionalOperation;

import java.util.List;

import net.sf.persist.annotations.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Table(name = "TransactionalOperation")
public class WriteOperation extends TransactionalOperation {

  protected static Log logger = LogFactory.getLog(WriteOperation.class);

  public WriteOperation() {
    super();
  }

  public WriteOperation(long sourceFileId) {
    super(sourceFileId, Action.WRITE);
  }

  public static void performStartupOps() {
    List<WriteOperation> writers = getByAction(WriteOperation.class, Action.WRITE);
    if (writers != null) {
      for (WriteOperation writeOp : writers) {
        try {
          RemoteFile rf = RemoteFileService.getService().getById(writeOp.getSourceFileId());
          // The file may have been removed since the write was recorded, so there is nothing to
          // correct.
          if (rf != null) {
            RemoteFileService.getService().autoCorrectAndSave(rf);
          }
        } catch (Exception e) {
          logger.error("error while resizing operation.", e);
        } finally {
          // This runs even when the lookup or correction throws, so every record's transaction
          // gets ended.
          writeOp.endTransaction();
        }
      }
    }
  }
}
