package com.mellavel.share;

import com.elrador.configuration.UserSettings;
import com.elrador.file.RemoteFile;
import com.elrador.util.APIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A share of a file as the server lists it: by itself the public (link) share; a UserShare is a
 * share with one user. RemoteFile keeps a file's shares serialized.
 */
public class Share implements Serializable {
    private static final long serialVersionUID = 1L;

    private static Log log = LogFactory.getLog(Share.class);

    /**
     * Public shares are left out; the list keeps the input's order.
     */
    public static List<UserShare> getUserShares(List<Share> shares) {
        List<UserShare> userShares = new ArrayList<UserShare>();
        for (Share share : shares) {
            if (share instanceof UserShare) {
                userShares.add((UserShare) share);
            }
        }
        return userShares;
    }

    /**
     * Parses the server's shares of the file (type "user" with email, level and accepted, or
     * type "public"). The entry for the signed-in user carries that user's rights on the file
     * (writable, movable, can_share); they are applied to the file, and a change marks its
     * permissions changed so they are passed on to its children.
     */
    public static List<Share> parseAndSetAcls(RemoteFile file, List<Map<String, Object>> items) {
        List<Share> shares = new ArrayList<Share>();
        String me = UserSettings.getEmail();

        for (Map<String, Object> item : items) {
            // An entry without a type falls through to the warning.
            String type = APIHelper.getValue(item, "type", "");
            if (type.equals("public")) {
                shares.add(new Share());
            } else if (type.equals("user")) {
                String email = APIHelper.getValue(item, "email", "");
                // The signed-in user's own entry is also kept as a share.
                shares.add(new UserShare(new User(email),
                                         APIHelper.getIntValue(item, "level", 0),
                                         APIHelper.getBooleanValue(item, "accepted", false)));
                // equalsIgnoreCase(null) is false, so without a signed-in email no rights are
                // applied.
                if (email.equalsIgnoreCase(me)) {
                    setAcl(file, item);
                }
            } else {
                log.warn("Unknown share type '" + type + "' for " + file);
            }
        }

        return shares;
    }

    private static void setAcl(RemoteFile file, Map<String, Object> item) {
        // A missing key keeps the file's current value, so a right the server leaves out never
        // changes.
        boolean writable = APIHelper.getBooleanValue(item, RemoteFile.WRITABLE, file.getIsWritable());
        boolean movable = APIHelper.getBooleanValue(item, RemoteFile.MOVABLE, file.getIsMovable());
        boolean canShare = APIHelper.getBooleanValue(item, RemoteFile.CAN_SHARE, file.getCanShare());

        // Permissions are marked changed only when a right really differs, so listing the same
        // shares again does not mark the file.
        if (writable != file.getIsWritable() || movable != file.getIsMovable() || canShare != file.getCanShare()) {
            file.setIsWritable(writable);
            file.setIsMovable(movable);
            file.setCanShare(canShare);
            file.setPermChanged(true);
        }
    }
}
