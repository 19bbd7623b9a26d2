/*
 * Locates bundled resource files by searching an ordered list of candidate directories, built once
 * when the class loads. The base comes from the environment variable named by RESOURCE_PATH or,
 * failing that, from where the system class loader finds icon_status.png. Folders for icons,
 * music, databases, installer and collateral files, and per-OS and per-flavor icons, are derived
 * from that base and its ancestors. findResource returns the first candidate that holds the
 * requested name, so list order decides which copy wins.
 */
package com.elrador.util;

import com.elrador.configuration.whitelabel.GeneralConfig;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

public class ResourceHelper {
    /**
     * Filled once in the static initializer and only read afterwards; the array order is the
     * search priority.
     */
    private static File[]       searchPaths;
    public static final String RESOURCE_PATH = "ZUMODRIVE_RESOURCES";

    static {
        // The icon URL is looked up even when the environment variable is set, but it is used only
        // as the fallback.
        URL iconDir = ClassLoader.getSystemResource("icon_status.png");

        File resDir = null;
        String ourResPath = System.getenv(ResourceHelper.RESOURCE_PATH);
        if (ourResPath != null) {
            // Through the environment variable resDir is an icons folder, but through the class
            // path it is the icon file itself; either way, resDir's parent is the search base.
            resDir = new File(new File(ourResPath), "icons");
        } else if (iconDir != null) {
            try {
                // toURI decodes escaped characters such as %20 in the path; getFile is the
                // fallback when the URL is not a valid URI.
                resDir = new File(iconDir.toURI());
            } catch (URISyntaxException urie) {
                resDir = new File(iconDir.getFile());
            }
        } else {
            // Throwing here aborts class initialization, so any later use of ResourceHelper fails
            // as well.
            throw new RuntimeException("Cannot load resource directory");
        }
        if (!resDir.exists()) {
            throw new RuntimeException("Cannot load resource directory");
        }
        ArrayList<File> paths = new ArrayList<File>();
        paths.add(resDir.getParentFile());
        // Every other candidate needs a grandparent of resDir; without one, only the base itself
        // is searched.
        if (resDir.getParentFile().getParentFile() != null) {
            // This entry reaches four levels up, so it is added first only when that depth exists.
            if (resDir.getParentFile().getParentFile().getParentFile() != null && resDir.getParentFile().getParentFile().getParentFile().getParentFile() != null) {
                paths.add(new File(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "flavor"), GeneralConfig.getInternalFlavor()), "icons"));
            }
            // Candidates relative to the base and its parent come before those higher up, so a
            // nearer copy of a resource is found first.
            paths.add(new File(resDir.getParentFile(), "icons"));
            paths.add(new File(resDir.getParentFile(), "music"));
            // The os.name system property is used as a folder name exactly as reported by the
            // running JVM.
            paths.add(new File(new File(resDir.getParentFile().getParentFile(), "icons"), System.getProperty("os.name")));
            paths.add(new File(new File(resDir.getParentFile().getParentFile(), "icons"), "windows"));
            paths.add(new File(resDir.getParentFile().getParentFile(), "icons"));
            paths.add(new File(resDir.getParentFile().getParentFile(), "music"));
            paths.add(new File(new File(resDir.getParentFile().getParentFile(), "icons"), "tutorial"));
            paths.add(resDir.getParentFile().getParentFile());
            paths.add(new File(resDir.getParentFile().getParentFile(), "db"));
            paths.add(new File(new File(resDir.getParentFile().getParentFile(), "installer"), "Windows"));
            paths.add(new File(new File(resDir.getParentFile().getParentFile(), "collateral"), "Windows"));
            paths.add(new File(new File(resDir.getParentFile().getParentFile(), "collateral"), "music"));
            // The same four-level check guards everything that reaches resDir's
            // great-great-grandparent. The macOS application bundle Resources entries inside this
            // block are included only when the check passes.
            if (resDir.getParentFile().getParentFile().getParentFile() != null && resDir.getParentFile().getParentFile().getParentFile().getParentFile() != null) {
                paths.add(resDir.getParentFile().getParentFile().getParentFile().getParentFile());
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "icons"), System.getProperty("os.name")));
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "icons"), "windows"));
                // for mac resources
                paths.add(new File(resDir.getParentFile().getParentFile(), "dist/app/ZumoDrive.app/Contents/Resources"));
                // for mac resources
                paths.add(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "dist/app/ZumoDrive.app/Contents/Resources"));
                paths.add(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "icons"));
                paths.add(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "music"));
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "icons"), "tutorial"));
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "flavor"), GeneralConfig.getInternalFlavor()));
                paths.add(new File(new File(resDir.getParentFile().getParentFile(), "flavor"), GeneralConfig.getInternalFlavor()));
                paths.add(new File(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "flavor"), GeneralConfig.getInternalFlavor()), "icons"));
                paths.add(new File(new File(new File(resDir.getParentFile().getParentFile(), "flavor"), GeneralConfig.getInternalFlavor()), "icons"));
                paths.add(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "db"));
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "installer"), "Windows"));
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "collateral"), "Windows"));
                paths.add(new File(new File(resDir.getParentFile().getParentFile().getParentFile().getParentFile(), "collateral"), "music"));
            }
        }

        searchPaths = paths.toArray(new File[0]);
    }

    /**
     * Checks the search paths in order and returns the first existing match, which may be a file
     * or a directory. The resource name may contain subfolders, and null means no candidate holds
     * it.
     */
    public static File findResource(String resource) {
        for (File path : searchPaths) {
            File res = new File(path, resource);
            if (res.exists()) {
                return res;
            }
        }
        return null;
    }

}
