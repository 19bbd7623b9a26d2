package com.elrador.configuration;

import com.elrador.util.FileUtility;

import java.io.File;

/**
 * Where the cache of the account's files lives and how large it may grow.
 */
public class CacheSettings extends Settings {
    /**
     * 5 × 1024³ = 5,368,709,120 bytes. The L keeps the product from overflowing int.
     */
    private static final long DEFAULT_CACHE_SIZE = 5L * 1024 * 1024 * 1024;

    /**
     * Deletes the cached content.
     */
    public static void clearCache() {
        FileUtility.delete(getUserCacheDir());
    }

    /**
     * False in "Always Cache" mode: cached files are never deflated.
     */
    public static boolean getAllowDeflate() {
        return prefs.getBoolean("cache.allowDeflate", true);
    }

    public static long getCacheSize() {
        return prefs.getLong("cache.size", DEFAULT_CACHE_SIZE);
    }

    public static File getUserCacheDir() {
        // The default is <config dir>/cache.
        return new File(prefs.get("cache.userCacheDir", new File(AppSettings.getConfigDirectory(), "cache").getPath()));
    }

    /**
     * The folder that holds the cache folder; its disk is the one the cache fills.
     */
    public static File getUserCacheDirRoot() {
        // Made absolute first, so even a relative path has a parent.
        return getUserCacheDir().getAbsoluteFile().getParentFile();
    }

    public static void setUserCacheDirReal(File dir) {
        // Stored absolute, so the setting doesn't depend on the working directory.
        prefs.put("cache.userCacheDir", dir.getAbsolutePath());
    }
}
