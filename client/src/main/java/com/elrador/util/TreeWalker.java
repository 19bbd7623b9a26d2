package com.elrador.util;

import java.io.File;

/**
 * Visits a local file and, for a folder, what it holds.
 */
public abstract class TreeWalker {
    public abstract void processFile(File file);

    /**
     * Processes start and its children; with recursive, their children too.
     */
    public void walk(File start, boolean recursive) {
        processFile(start);
        File[] children = start.listFiles();
        // null for a plain file or a folder that can't be read; either way, only start is
        // processed.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (recursive) {
                walk(child, true);
            } else {
                // Without recursive, children are processed, but folders among them are not
                // opened.
                processFile(child);
            }
        }
    }
}
