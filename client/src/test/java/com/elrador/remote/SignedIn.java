package com.elrador.remote;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.db.DBServer;
import com.elrador.file.RemoteFileService;
import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import storageserver.StorageServer;

/**
 * What tests of the signed-in program start from: the stand-in storage server with one account
 * that the program is signed in to, and a fresh database.
 */
public class SignedIn {
    public static final String EMAIL = "user@example.com";

    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;
    private static StorageServer server;

    /** A new temporary folder, with the server's data under "server". */
    public static File start(String name) throws Exception {
        dir = Files.createTempDirectory(name).toFile();
        // Port 0 lets the system pick a free port. The test account's password is "secret".
        server = StorageServer.start(0, new File(dir, "server"), Map.of(EMAIL, "secret"));
        AppSettings.setDebugHost("127.0.0.1:" + server.getPort());
        // Reset before signing in, so the sign-in goes to this server.
        ServerAPI.reset();
        Authentication.getInstance().login(EMAIL, "secret");
        // Cleared and restarted, with the cache reset, so no rows or cached files from an earlier
        // class remain.
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        rfService.resetCache();
        return dir;
    }

    public static void stop() throws Exception {
        // Cleared before the save so the settings are not left signed in.
        UserSettings.setToken("");
        UserSettings.save();
        // The database is shut down before its temporary folder is deleted.
        DBServer.getInstance().shutdown();
        rfService.resetCache();
        ServerAPI.reset();
        server.stop();
        FileUtility.delete(dir);
    }
}
