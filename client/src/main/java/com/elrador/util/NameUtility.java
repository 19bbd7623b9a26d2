/*
 * Finds a free remote path by adding a counter in parentheses before the extension, inside the
 * same remote folder, and querying the shared RemoteFileService until no file matches.
 */
package com.elrador.util;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;

public class NameUtility {
    private static RemoteFileService rfService = RemoteFileService.getService();

    /**
     * A free path comes back unchanged. A taken report.pdf is tried as report(1).pdf, then
     * report(2).pdf, and a taken notes is tried as notes(1).
     */
    public static String resolveName(String filePath) {
        RemoteFile file = rfService.getByPath(filePath);
        if (file == null) {
            return filePath;
        }
        String fileName = file.getName();
        String suffix = fileName.lastIndexOf('.') == -1 ? "" : fileName.substring(fileName.lastIndexOf('.'));
        String prefix = fileName.lastIndexOf('.') == -1 ? fileName : fileName.substring(0, fileName.lastIndexOf('.'));
        String basePath = file.getParentFile().getRemotePath();
        int i = 1;
        while (file != null) {
            filePath = rfService.getRemotePath(basePath, prefix + "(" + i++ + ")" + suffix);
            file = rfService.getByPath(filePath);
        }
        return filePath;
    }

}
