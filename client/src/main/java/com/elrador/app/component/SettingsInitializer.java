package com.elrador.app.component;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.CacheSettings;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Makes the folders the settings name (config, local config, cache) before the database
 * and the rest start in them. The settings need no stored defaults: each getter has its own.
 */
public class SettingsInitializer implements StartupComponent {

    private static Log log = LogFactory.getLog(SettingsInitializer.class);

    public void startup() throws ComponentException {
        // The cache folder is listed on its own because, once moved, it may lie outside the config
        // folder.
        File[] folders = {AppSettings.getConfigDirectory(), AppSettings.getLocalConfigDirectory(),
                CacheSettings.getUserCacheDir()};
        for (File folder : folders) {
            // isDirectory is checked first because mkdirs returns false for a folder that already
            // exists. A real failure is only logged, and startup goes on.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                log.error("Could not create the folder " + folder);
            }
        }
    }
}
