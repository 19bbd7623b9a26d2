/*
 * Walks a RemoteFile tree, handing files to the subclass's processFile: without recursive only the
 * direct children, with recursive every descendant depth-first, each folder before its contents.
 */
package com.elrador.util;

import com.elrador.file.RemoteFile;

/**
 * Visits the children of a RemoteFile, and with recursive their children too.
 */
public abstract class RemoteTreeWalker {
    public abstract void processFile(RemoteFile file);

    public void walk(RemoteFile start, boolean recursive, boolean includeStart) {
        if (includeStart) {
            processFile(start);
        }
        if (!start.getIsDir()) {
            return;
        }
        for (RemoteFile child : start.getChildren()) {
            if (recursive) {
                // Passing includeStart as true makes each child processed before its own children.
                walk(child, true, true);
            } else {
                processFile(child);
            }
        }
    }
}
