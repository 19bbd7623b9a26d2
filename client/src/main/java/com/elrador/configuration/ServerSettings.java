package com.elrador.configuration;

import com.elrador.exceptions.RemoteServerException;
import com.elrador.remote.ServerAPI;
import com.elrador.util.JSONWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The server hosts the service spreads its work over, as the server lists them.
 */
public class ServerSettings extends Settings {
    private static Log log = LogFactory.getLog(ServerSettings.class);

    /**
     * Asks the server for its current hosts and keeps the answer.
     */
    public static void syncFromServer() {
        try {
            // Kept as JSON text. A failed request keeps the previous value and is only logged.
            prefs.put("server.farms", new JSONWriter().write(ServerAPI.getInstance().getServerFarms()));
        } catch (RemoteServerException e) {
            log.warn("Could not get the server hosts", e);
        }
    }
}
