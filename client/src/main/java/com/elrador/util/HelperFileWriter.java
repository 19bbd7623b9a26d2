package com.elrador.util;

import com.elrador.configuration.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Publishes a value, such as the port a local server listens on, in a small file named after it
 * in the config folder, where the shell extensions and other helpers read it.
 */
public class HelperFileWriter {
    private static Log log = LogFactory.getLog(HelperFileWriter.class);

    public static void register(String name, String value) {
        File file = new File(AppSettings.getConfigDirectory(), name);
        // The result of mkdirs is ignored. If the folder is missing, FileOutputStream throws, and
        // that is only logged.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            // Replaces the whole file, so a shorter value leaves none of the old bytes behind.
            out = new FileOutputStream(file);
            // No newline is added; readers get exactly the bytes of the value.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            log.error("Could not write helper file " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    log.error("Could not close helper file " + file, e);
                }
            }
        }
    }

    public static void unregister(String name) {
        // The result of delete is ignored, so a file that is already gone is not an error.
        new File(AppSettings.getConfigDirectory(), name).delete();
    }
}
