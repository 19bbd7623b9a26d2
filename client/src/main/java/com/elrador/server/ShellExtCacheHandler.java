package com.elrador.server;

import com.elrador.folderwatcher.WatchedFolderInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves one shell-extension connection on ShellExtSocketServer's port and keeps the client's
 * cache of linked-folder roots current.
 *
 * Wire format: UTF-8 text from server to client, one message per line, each ending in "\n":
 * <pre>
 *   +&lt;absolute path&gt;   the folder at this path is a linked-folder root
 *   -&lt;absolute path&gt;   the folder at this path is no longer a linked-folder root
 * </pre>
 * Right after connecting, the client gets one "+" line for every linked-folder root; after that,
 * a line for every root that is linked or unlinked. The client sends nothing; whatever it sends
 * is read and ignored, and the connection ends when the client closes it.
 */
public class ShellExtCacheHandler implements Runnable {
    private static Log log = LogFactory.getLog(ShellExtCacheHandler.class);

    /**
     * Every handler that is running. Iterating it, and adding a handler together with its first
     * lines, requires holding its monitor, so no update is sent to a client before its full list.
     */
    private static Set<ShellExtCacheHandler> handlers =
        Collections.synchronizedSet(new HashSet<ShellExtCacheHandler>());

    private final Socket socket;
    private final PrintWriter out;
    private final BufferedReader in;

    ShellExtCacheHandler(Socket socket) throws IOException {
        this.socket = socket;
        // Both directions use UTF-8, so paths with non-ASCII characters arrive intact.
        this.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
    }

    /**
     * Tells every connected client that the linked-folder root at cachePath was added or removed.
     */
    public static void updateFWCaches(String cachePath, boolean added) {
        // For example, adding "/home/u/Docs" sends "+/home/u/Docs".
        String line = (added ? "+" : "-") + cachePath;
        synchronized (handlers) {
            for (ShellExtCacheHandler handler : handlers) {
                handler.send(line);
            }
        }
    }

    /**
     * Closes every live handler's connection; each blocked read then fails and its run ends.
     */
    public static void closeConnections() {
        synchronized (handlers) {
            for (ShellExtCacheHandler handler : handlers) {
                handler.closeConnection();
            }
        }
        // Each handler's run also removes itself in its finally block, so clearing here only
        // empties the set sooner.
        handlers.clear();
    }

    private void send(String line) {
        out.write(line + "\n");
        // Flushed per line, so the client sees each change at once and not when the buffer fills.
        out.flush();
    }

    private void closeConnection() {
        try {
            out.close();
            in.close();
            socket.close();
        } catch (IOException ex) {
        }
    }

    public void run() {
        try {
            // Read before taking the monitor: updateFWCaches is called while FolderWatcher holds
            // its own locks, and a database read must not wait inside this one.
            List<String> roots = WatchedFolderInfo.getCachePaths();
            synchronized (handlers) {
                handlers.add(this);
                // With no roots, the client gets no initial lines but is still registered for
                // updates.
                if (roots != null) {
                    for (String root : roots) {
                        send("+" + root);
                    }
                }
            }
            // Blocks until the client closes the connection or closeConnections closes the socket.
            while (in.readLine() != null) {
                // Nothing is expected from the client.
            }
        } catch (Exception ex) {
            log.debug("Shell extension connection ended", ex);
        } finally {
            closeConnection();
            // Removed in every case, so later updates skip this handler.
            handlers.remove(this);
        }
    }
}
