package com.elrador.util;

/**
 * File-system helpers shared by the file classes.
 */
public class FSUtil {
    /**
     * True for extended attributes that stay on this computer and are never uploaded: the "fs_"
     * keys of RemoteFileConstants.ExtAttrKeys.
     */
    public static boolean isLocalExtAttr(String key) {
        // Null is never local. The match is case-sensitive, so "FS_x" is not counted as local.
        return key != null && key.startsWith("fs_");
    }
}
