package com.elrador.notification;

import com.elrador.db.IdentifiableDatabaseObject;

/**
 * A row of the notification history: when the notification was shown, its NotificationType
 * value and its click callback (serialized NotificationCallback, may be null).
 */
public class NotificationHistoryItem extends IdentifiableDatabaseObject {

    private long creationTime;
    /**
     * The NotificationType value, which is its ordinal, so reordering the enum changes what stored
     * rows mean.
     */
    private int type;
    /**
     * Whatever AppUtil.serialize makes of the notification's callback.
     */
    private byte[] callback;

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getCallback() {
        return callback;
    }

    public void setCallback(byte[] callback) {
        this.callback = callback;
    }
}
