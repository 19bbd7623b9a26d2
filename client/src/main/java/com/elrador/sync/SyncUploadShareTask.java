/*
 * Sends queued share actions to the server and deletes each action once it has been handled. Each
 * action's file is looked up by id. A file on the server gets the call for CREATE_SHARE,
 * DELETE_SHARE or SEND_NOTIFICATION, and the latter two also notify the user. A file not yet on
 * the server is skipped and its action kept, while an action whose file is missing is deleted
 * without any call.
 */
package com.elrador.sync;

import com.mellavel.share.ShareAction;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.notification.NotificationManager;
import com.elrador.notification.NotificationType;
import com.elrador.remote.ServerAPI;

import java.util.List;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class SyncUploadShareTask extends SyncTask {

  protected static I18n i18n =
      I18nFactory.getI18n(SyncUploadShareTask.class, "com.elrador.i18n.Messages");

  @Override
  public TaskType getType() {
    return TaskType.UPLOAD_SHARE;
  }

  @Override
  public void runTask() throws Exception {

    // Run through the pending share actions
    List<ShareAction> sharesToUpload = ShareAction.getShareActions();

    if (sharesToUpload != null) {
      ServerAPI serverApi = ServerAPI.getInstance();
      RemoteFileService rfService = null;
      RemoteFile rf = null;

      for (ShareAction cShare : sharesToUpload) {
        rfService = RemoteFileService.getService();
        rf = rfService.getById(cShare.getFileId());
        if (rf != null) {
          if (rf.isOnServer()) {

            switch (cShare.getShareOp()) {
              case CREATE_SHARE:
                log.info(String.format("Creating share for: %s , adding users: %s at level %d ",
                    rf.getRemotePath(), cShare.getUsers(), cShare.getLevel()));

                serverApi.createUserShare(rf, cShare.getUsers(), cShare.getLevel(),
                    cShare.getRequireSignin(), cShare.getAllowShare(), cShare.getSubject(),
                    cShare.getMessage());
                break;
              case DELETE_SHARE:
                log.info(String.format("Removing share for %s, removing users %s", rf
                    .getRemotePath(), cShare.getUsers()));
                serverApi.removeUserShare(rf, cShare.getUsers());
                NotificationManager.notifyUser(i18n.tr("Shares removed"), i18n.tr(
                    "Successfully removed shares for {0}", rf.getName()));
                break;
              case SEND_NOTIFICATION:
                log.info(String.format("Sending comment for %s", rf.getRemotePath()));
                serverApi.sendNotificationAndComment(rf, cShare.getSubject(), cShare.getMessage(),
                    cShare.getUsers());
                NotificationManager.infoDialogOrNotify(NotificationType.Notification, i18n
                    .tr("Message sent"), i18n.tr("Successfully sent your message for {0}", rf
                    .getName()), cShare.getIsRetry());
                break;
            }

          } else {
            // Skipping the delete keeps the action for a later run, once the file is on the
            // server.
            continue;
          }
        }
        // Reached after a handled operation or when the file no longer exists. If a server call
        // throws, the exception leaves runTask, so that action and all later ones stay pending and
        // runComplete is not called.
        cShare.delete();
      }
    }
    runComplete();
  }
}
