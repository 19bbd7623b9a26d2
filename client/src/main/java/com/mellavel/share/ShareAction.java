/*
 * Stores a pending share operation on a file as a database row. The operation is kept as an int
 * code through SHARE_OP. A successful save() asks SyncManager to upload share actions right away,
 * and getShareActions loads every stored row back.
 */
package com.mellavel.share;

import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.sync.SyncManager;

import java.util.List;

/**
 * Store actions that need to be uploaded or performed on share.
 */
public class ShareAction extends IdentifiableDatabaseObject {

    /**
     * The codes 0, 1 and 2 are what gets stored, so each constant must keep its code; toShareOp
     * maps any unknown code to CREATE_SHARE.
     */
    public enum SHARE_OP {
        CREATE_SHARE,
        DELETE_SHARE,
        SEND_NOTIFICATION;

        /**
         * A null op throws NullPointerException from the switch rather than reaching default.
         */
        public static int toInt(SHARE_OP op) {
            switch (op) {
                case CREATE_SHARE: return 0;
                case DELETE_SHARE: return 1;
                case SEND_NOTIFICATION: return 2;
                default: return 0;
            }
        }
        public static SHARE_OP toShareOp(int i) {
            switch (i) {
                case 0: return CREATE_SHARE;
                case 1: return DELETE_SHARE;
                case 2: return SEND_NOTIFICATION;
                default: return CREATE_SHARE;
            }
        }
    }

    /**
     * Holds a SHARE_OP code, which getShareOp converts back to the enum.
     */
    protected int shareOpInternal;
    protected int level;
    protected long fileId;
    protected String users;
    protected String message;
    protected String subject;
    protected boolean requireSignin;
    protected boolean allowShare;
    protected boolean isRetry;

    // Constructors
    public ShareAction() {}
    /**
     * Uses level -1, no subject or message, requireSignin false and allowShare true.
     */
    public ShareAction(SHARE_OP op, long fileId, String users, boolean isRetry) {
        this(op, fileId, -1, null, null, users, false, true, isRetry);
    }

    public ShareAction(SHARE_OP op, long fileId, String subject, String message, String users, boolean isRetry) {
        this(op, fileId, -1, subject, message, users, false, true, isRetry);
    }

    public ShareAction(SHARE_OP op, long fileId, int level, String subject, String message, String users, boolean requireSignin, boolean allowShare, boolean isRetry) {
        this.level = level;
        this.message = message;
        this.subject = subject;
        this.users = users;
        this.shareOpInternal = SHARE_OP.toInt(op);
        this.fileId = fileId;
        this.requireSignin = requireSignin;
        this.allowShare = allowShare;
        this.isRetry = isRetry;
    }

    @Override
    public boolean save() {
        // The upload is forced only when the row was saved.
        boolean success = super.save();
        if (success)
            SyncManager.getInstance().forceShareUpload();
        return success;
    }

    public void setFileId(long fileId) { this.fileId = fileId; }
    public long getFileId() { return this.fileId; }
    public void setLevel(int level) { this.level = level; }
    public int getLevel() { return this.level; }
    /**
     * Drops a single trailing comma, so "a,b," becomes "a,b"; the constructors store users
     * unchanged.
     */
    public void setUsers(String users) {
        if (users != null && !users.isEmpty() && users.charAt(users.length()-1) == ',') {
            // remove last comma
            users = users.substring(0, users.length()-1);
        }
        this.users = users;
    }
    public String getUsers() {
        return this.users;
    }
    public void setMessage(String message) { this.message = message; }
    public String getMessage() { return this.message; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getSubject() { return this.subject; }
    public void setRequireSignin(boolean requireSignin) { this.requireSignin = requireSignin; }
    public boolean getRequireSignin() { return this.requireSignin; }
    public void setAllowShare(boolean allowShare) { this.allowShare = allowShare; }
    public boolean getAllowShare() { return this.allowShare; }
    public void setIsRetry(boolean isRetry) { this.isRetry = isRetry; }
    public boolean getIsRetry() { return this.isRetry; }

    public void setShareOpInternal(int shareOpInternal) { this.shareOpInternal = shareOpInternal; }
    public SHARE_OP getShareOp() { return SHARE_OP.toShareOp(this.shareOpInternal); }
    public int getShareOpInternal() { return this.shareOpInternal; }
    /**
     * Reads every ShareAction row; the query sets no order.
     */
    public static List<ShareAction> getShareActions() {
        return readList(ShareAction.class, "select * from ShareAction", "Error fetching Share actions");
    }
}
