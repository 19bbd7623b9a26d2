package com.elrador.configuration;

import com.elrador.file.RemoteFile;
import com.elrador.filesystem.StreamerManager;
import com.elrador.util.LRUCache;

/**
 * Handles the settings about speed.
 */
public class SpeedSettings extends Settings {

    protected static final long DEFAULT_DOWNLOAD_CHUNK_SIZE = 8 * 1024 * 1024;   // 8MB
    protected static final long DEFAULT_UPLOAD_CHUNK_SIZE = 16 * 1024 * 1024;    // 16MB

    protected static final long MAX_DOWNLOAD_CHUNK_SIZE = 32 * 1024 * 1024;      // 32MB
    protected static final long MIN_DOWNLOAD_CHUNK_SIZE = 512*1024;              // 512KB

    protected static final long MAX_UPLOAD_CHUNK_SIZE = 32 * 1024 * 1024;        // 32MB
    protected static final long MIN_UPLOAD_CHUNK_SIZE = 4 * 1024 * 1024;         // 4MB

    protected static final int SECONDS_PER_DOWNLOAD_CHUNK = 10;
    protected static final int SECONDS_PER_UPLOAD_CHUNK = 60;

    protected static final int DEFAULT_SCALE_FACTOR = 100;
    protected static final int MINIMUM_SCALE_FACTOR = 0;
    protected static final int MAXIMUM_SCALE_FACTOR = 100;

    /* multiplier to make the inital chunk size smaller
       (the value 1 should always be the last one in this array)
       */
    protected static final double CHUNK_MULTIPLIER[] = {0.0625, 0.25, 1};

    // Current index into CHUNK_MULTIPLIER for each RemoteFile.
    protected static LRUCache<RemoteFile, Integer> chunkFactorIndex = new LRUCache<RemoteFile, Integer>(StreamerManager.NUM_THREADS);

    /**
     * bandwidth limit for download in bytes per second.
     * 0 means unthrottled.
     */
    public static long getMaxDownloadBandwidth() {
        if (getAutomaticUnthrottled()) {
            return 0;
        }

        return prefs.getLong("speed.maxDownloadBandwidth", 0);
    }

    public static void setMaxDownloadBandwidth(long seed) {
        setMaxDownloadBandwidth(seed, true);
    }

    public static synchronized void setMaxDownloadBandwidth(long seed, boolean saveValue) {
        // With saveValue true the new limit is dropped unless automatic mode is on; only the
        // two-argument call with false stores it in manual mode.
        if (saveValue && !getAutomaticMode()) {
            return;
        }

        prefs.putLong("speed.maxDownloadBandwidth", seed);

        // The download chunk is sized to hold about 10 seconds at the limit, e.g. 100000 B/s gives
        // 1000000 bytes, which getChunkSize rounds up to 1 MB.
        setDownloadChunkSize(getChunkSize(seed * SECONDS_PER_DOWNLOAD_CHUNK, true));
    }

    /**
     * Set the download time for the last full chunk.
     * If the time is too short or long, adjust download chunk size.
     * @param downloadTime time in seconds the chunk was downloaded
     */
    public static synchronized void setLastFullChunkDownloadTime(long downloadTime) {
        // If a bandwidth limit is set, bail out.
        if (getMaxDownloadBandwidth() > 0) {
            return;
        }

        // Faster than 5 seconds (half of the 10-second target) doubles the size, capped at 32 MB.
        if (getDownloadChunkSize() < MAX_DOWNLOAD_CHUNK_SIZE && SECONDS_PER_DOWNLOAD_CHUNK > 2 * downloadTime) {
            // chunk was downloaded too fast.  double chunk size.
            setDownloadChunkSize(Math.min(MAX_DOWNLOAD_CHUNK_SIZE, getDownloadChunkSize() * 2));
        }
        // This test reads the size again, so a chunk just doubled is compared at its new size;
        // slower than 20 seconds halves it, floored at 512 KB.
        if (getDownloadChunkSize() > MIN_DOWNLOAD_CHUNK_SIZE && downloadTime > 2 * SECONDS_PER_DOWNLOAD_CHUNK) {
            // chunk was downloaded too slow.  halve chunk size.
            setDownloadChunkSize(Math.max(getDownloadChunkSize() / 2, MIN_DOWNLOAD_CHUNK_SIZE));
        }
    }

    /**
     * Bandwidth limit for upload in bytes per second.
     * 0 means unthrottled.
     */
    public static long getMaxUploadBandwidth() {
        if (getAutomaticUnthrottled()) {
            return 0;
        }

        return prefs.getLong("speed.maxUploadBandwidth", 0);
    }

    public static void setMaxUploadBandwidth(long seed) {
        setMaxUploadBandwidth(seed, true);
    }

    public static synchronized void setMaxUploadBandwidth(long seed, boolean saveValue) {
        if (saveValue && !getAutomaticMode()) {
            return;
        }

        prefs.putLong("speed.maxUploadBandwidth", seed);

        // The upload chunk is sized to hold about 60 seconds at the limit, e.g. 100000 B/s gives
        // 6000000 bytes, rounded up to 8 MB.
        setUploadChunkSize(getChunkSize(seed * SECONDS_PER_UPLOAD_CHUNK, false));
    }

    /**
     * Set the upload time for the last full chunk.
     * If the time is too short or long, adjust upload chunk size.
     * @param uploadTime time in seconds the chunk was uploaded
     */
    public static synchronized void setLastFullChunkUploadTime(long uploadTime) {
        // If a bandwidth limit is set, bail out.
        if (getMaxUploadBandwidth() > 0) {
            return;
        }

        // Faster than 30 seconds doubles the size and slower than 120 seconds halves it; the
        // else-if lets only one change happen per call.
        if (getUploadChunkSize() < MAX_UPLOAD_CHUNK_SIZE && SECONDS_PER_UPLOAD_CHUNK > 2 * uploadTime) {
            // chunk was uploaded too fast.  double chunk size.
            setUploadChunkSize(getUploadChunkSize() * 2);
        } else if (getUploadChunkSize() > MIN_UPLOAD_CHUNK_SIZE && uploadTime > 2 * SECONDS_PER_UPLOAD_CHUNK) {
            // chunk was uploaded too slow.  halve chunk size.
            setUploadChunkSize(getUploadChunkSize() / 2);
        }
    }

    /**
     * Download chunk size in bytes.
     */
    public static long getDownloadChunkSize() {
    	return getDownloadChunkSize(null);
    }

    /**
     * Retrieves the download chunk size based on the file type. Music and photo files
     * start with a smaller chunk that grows on each call.
     */
    public static long getDownloadChunkSize(RemoteFile remoteFile) {
    	long downloadChunkSize = prefs.getLong("speed.downloadChunkSize", DEFAULT_DOWNLOAD_CHUNK_SIZE);

    	if (remoteFile != null) {
    		// Each music or photo fetch steps this file's index through CHUNK_MULTIPLIER; the
    		// cache holds StreamerManager.NUM_THREADS entries, so an evicted file starts again at
    		// index 0.
    		Integer indexObj = chunkFactorIndex.get(remoteFile);
    		if(indexObj == null){
    			indexObj = new Integer(0);
    		}

    		// If it's a music or photo file then reduce the initial chunk size
    		if (remoteFile.isMusic() || remoteFile.isPhoto()) {
    			// With the default 8 MB, successive calls give 0.5 MB, 2 MB, then 8 MB; the index
    			// stops at the last slot, which is why the array must end with 1.
    			downloadChunkSize = (long)(downloadChunkSize * CHUNK_MULTIPLIER[indexObj.intValue()]);
    			if(indexObj.intValue() < CHUNK_MULTIPLIER.length -1){
    				chunkFactorIndex.put(remoteFile, indexObj.intValue() + 1);
    			}
    		}
    	}

        // Clamp to the allowed range
        if (downloadChunkSize < MIN_DOWNLOAD_CHUNK_SIZE) {
            return MIN_DOWNLOAD_CHUNK_SIZE;
        } else if (downloadChunkSize > MAX_DOWNLOAD_CHUNK_SIZE) {
            return MAX_DOWNLOAD_CHUNK_SIZE;
        }
        
        return downloadChunkSize;
    }

    public static void setDownloadChunkSize(long seed) {
        prefs.putLong("speed.downloadChunkSize", seed);
    }

    /**
     * upload chunk size in bytes.
     */
    public static long getUploadChunkSize() {
        return prefs.getLong("speed.uploadChunkSize", DEFAULT_UPLOAD_CHUNK_SIZE);
    }

    public static void setUploadChunkSize(long seed) {
        prefs.putLong("speed.uploadChunkSize", seed);
    }

    private static long getChunkSize(long rate, boolean isDownload) {
        // A zero rate means unthrottled, so the default size is used instead of the minimum.
        if (rate == 0) {
            // if unthrottled, return the default chunk size.
            return isDownload ? DEFAULT_DOWNLOAD_CHUNK_SIZE : DEFAULT_UPLOAD_CHUNK_SIZE;
        }

        long result = 0;
        long min_size = isDownload ? MIN_DOWNLOAD_CHUNK_SIZE : MIN_UPLOAD_CHUNK_SIZE;
        long max_size = isDownload ? MAX_DOWNLOAD_CHUNK_SIZE : MAX_UPLOAD_CHUNK_SIZE;

        // smallest power-of-two multiple of min_size that covers the rate, capped at max_size
        for (result = min_size; result < rate && result < max_size; result = 2 * result)
            ;
        return result;
    }

    /**
     * Automatic mode is used when easy speed setting is used (automaticScaleFactor).
     * True disables manual mode (maxDownload/UploadBandwidth).
     */
    public static boolean getAutomaticMode() {
        return prefs.getBoolean("speed.automaticMode", true);
    }

    public static void setAutomaticMode(boolean enabled) {
        prefs.putBoolean("speed.automaticMode", enabled);
        if (enabled) {
            // Entering automatic mode clears the download limit; the upload limit is not touched
            // here.
            setMaxDownloadBandwidth(0);
        }
    }

    /**
     * Automatic Scale Factor refers to the scale between the maximum range of the slider and current value
     */
    public static int getAutomaticScaleFactor() {
        return prefs.getInt("speed.automaticScaleFactor", DEFAULT_SCALE_FACTOR);
    }

    public static void setAutomaticScaleFactor(int seed) {
        prefs.putInt("speed.automaticScaleFactor", seed);
    }
    /* get min and max automatic scale factors */
    public static int getMinimumAutomaticScaleFactor(){
    	return MINIMUM_SCALE_FACTOR;
    }
    public static int getMaximumAutomaticScaleFactor(){
    	return MAXIMUM_SCALE_FACTOR;
    }

    /**
     * Convenience function, returns true if in automatic mode and scale factor is
     * set at unthrottled.
     */
    public static boolean getAutomaticUnthrottled() {
        // Scale factor at its maximum (100) means no limit, so both bandwidth getters return 0
        // while this holds.
        return getAutomaticMode() && (getAutomaticScaleFactor() == getMaximumAutomaticScaleFactor());
    }
}
