package com.mellavel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.configuration.UserSettings;
import com.elrador.file.RemoteFile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shares of a file as the server lists them, applied to a RemoteFile and read back through
 * it, also after they went through the serialized form the file is stored with.
 */
public class ShareTest {
    /**
     * UserSettings is shared state, so the real email is saved here and put back after the class.
     */
    private static String emailBefore;

    @BeforeClass
    public static void signedIn() {
        emailBefore = UserSettings.getEmail();
        // The user's own entry below is written in upper case. It still has to count as this user.
        UserSettings.setEmail("me@example.com");
    }

    @AfterClass
    public static void restore() {
        UserSettings.setEmail(emailBefore);
    }

    @Test
    public void serverSharesBecomeTheFilesSharesAndTheEntryOfTheUserSetsItsRights() {
        // Four server items: a public link, two users and a group. Only the first three become
        // explicit shares.
        List<Map<String, Object>> items = List.of(
                item("type", "public", "key", "k1"),
                item("type", "user", "email", "bob@example.com", "level", 1L, "accepted", true),
                item("type", "user", "email", "ME@example.com", "level", 0L, "accepted", false,
                     RemoteFile.WRITABLE, false, RemoteFile.CAN_SHARE, false),
                item("type", "group"));
        // The user's own entry turns writable and can-share off. It carries no movable key, so
        // movable keeps its true value from file().
        RemoteFile file = file();
        file.setShares(Share.parseAndSetAcls(file, items));

        assertEquals(3, file.getExplicitShares().size());
        // The upper-case entry must come back equal to the lower-case user, or this set would hold
        // three users.
        assertEquals(Set.of(new User("bob@example.com"), new User("me@example.com")), users(file.getShares()));
        assertFalse(file.getIsWritable());
        assertTrue(file.getIsMovable());
        assertFalse(file.getCanShare());
        assertTrue(file.getPermChanged());

        // A fresh file given only the stored form has to yield the same shares as the file they
        // were parsed into.
        RemoteFile loaded = file();
        loaded.setSharesInternal(file.getSharesInternal());
        assertEquals(3, loaded.getExplicitShares().size());
        assertEquals(users(file.getShares()), users(loaded.getShares()));

        // the same rights again are no change to pass on to the children
        file.setPermChanged(false);
        // The returned shares are not stored again. Only the rights and the change flag matter
        // here.
        Share.parseAndSetAcls(file, items);
        assertFalse(file.getPermChanged());
    }

    /** A file in the root's place, so it has no parents to inherit shares from. */
    private static RemoteFile file() {
        // Every right starts as true, so each assertFalse shows a change made by the user's own
        // entry.
        RemoteFile file = new RemoteFile();
        file.setParentId(RemoteFile.ROOT_PARENT_ID);
        file.setIsWritable(true);
        file.setIsMovable(true);
        file.setCanShare(true);
        return file;
    }

    private static Set<User> users(List<Share> shares) {
        Set<User> users = new HashSet<User>();
        for (UserShare share : Share.getUserShares(shares)) {
            users.add(share.getUser());
        }
        // Equal sizes show that no user appears in two user shares.
        assertEquals(users.size(), Share.getUserShares(shares).size());
        return users;
    }

    /**
     * Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException at i +
     * 1, and values keep their boxed type, such as 1L as a Long.
     */
    private static Map<String, Object> item(Object... keysAndValues) {
        Map<String, Object> item = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            item.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return item;
    }
}
