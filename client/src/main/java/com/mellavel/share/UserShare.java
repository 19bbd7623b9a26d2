package com.mellavel.share;

/**
 * A file shared with one user, at a permission level; accepted once the user took the share.
 */
public class UserShare extends Share {
    private static final long serialVersionUID = 1L;

    private final User user;
    private final int level;
    private final boolean accepted;

    /**
     * level is stored as given; Share.parseAndSetAcls passes 0 when the server sends none.
     */
    public UserShare(User user, int level, boolean accepted) {
        this.user = user;
        this.level = level;
        this.accepted = accepted;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // Only a share that is not accepted is marked; an accepted one adds nothing.
        return "share with " + user + " at level " + level + (accepted ? "" : " (not accepted)");
    }
}
