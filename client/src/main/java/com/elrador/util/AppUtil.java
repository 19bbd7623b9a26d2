/*
 * Resets local client state and converts objects to and from Java serialized byte arrays.
 * resetState clears the cache, the database, the config folders and the preferences in a fixed
 * sequence. The serialize and deserialize pair run standard object streams over in-memory buffers.
 * They log every failure instead of throwing and signal it with a null or default return, so
 * callers must check the result rather than catch exceptions.
 */
package com.elrador.util;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.CacheSettings;
import com.elrador.configuration.Settings;
import com.elrador.db.DBServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppUtil {
    protected static Log log                     = LogFactory.getLog(AppUtil.class);

    /**
     * Reset the client state. This involves clearing the cache, the database,
     * the config directories and the preferences.
     */
    public static void resetState() {
        // Cache and database are cleared before the configuration directories are deleted.
        // FileUtility.delete logs and returns false on failure, and that result is ignored here,
        // so a partly removed directory does not stop the preferences from being cleared.
        CacheSettings.clearCache();
        DBServer.getInstance().clearDB();
        FileUtility.delete(AppSettings.getConfigDirectory());
        FileUtility.delete(AppSettings.getLocalConfigDirectory());
        Settings.clearPrefs();
    }

    public static Object deserialize(byte[] bytes) {
        return deserialize(bytes, null);
    }

    /**
     * Returns dflt both for null input and for any read or class-resolution failure, so a caller
     * cannot tell corrupt bytes from missing ones: deserialize(null, 0) and deserialize(garbage,
     * 0) both give 0.
     */
    public static Object deserialize(byte[] bytes, Object dflt) {
        if (bytes == null)
            return dflt;
        ObjectInputStream obj = null;
        ByteArrayInputStream byteis = null;
        try {
            byteis = new ByteArrayInputStream(bytes);
            obj = new ObjectInputStream(byteis);
            return obj.readObject();
        } catch (IOException e) {
            log.error("Error while deserializing data", e);
        } catch (ClassNotFoundException e) {
            log.error("Error while deserializing data.", e);
        } finally {
            if (byteis != null)
                try {
                    byteis.close();
                } catch (IOException e) {
                    log.error("Error closing object while deserializing.", e);
                }
            if (obj != null)
                try {
                    obj.close();
                } catch (IOException e) {
                    log.error("Error closing object while deserializing.", e);
                }
        }
        return dflt;
    }

    public static byte[] serialize(Object data) {
        // A null object maps to null, the same value returned when writing fails, so
        // serialize(null) and deserialize(null) mirror each other.
        if (data == null)
            return null;
        ObjectOutputStream obj = null;
        ByteArrayOutputStream bytes = null;
        try {
            bytes = new ByteArrayOutputStream();
            obj = new ObjectOutputStream(bytes);
            obj.writeObject(data);
            return bytes.toByteArray();
        } catch (IOException e) {
            log.error("Error while getting serializing data.", e);
        } finally {
            if (bytes != null)
                try {
                    bytes.close();
                } catch (IOException e) {
                    log.error("Error serializing data", e);
                }
            if (obj != null)
                try {
                    obj.close();
                } catch (IOException e) {
                    log.error("Error serializing data", e);
                }
        }
        return null;
    }
}
