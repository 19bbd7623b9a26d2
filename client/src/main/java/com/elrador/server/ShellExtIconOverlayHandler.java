/*
 * Serves one local socket connection that sends file paths, one per line. For each path it looks
 * up the matching RemoteFile, first by physical path and then under the watched folders, writes
 * back the value from ServletHelper.getIconOverlayIndex, and passes the path to
 * NativeHelper.addToShellCache. Each running handler sits in a shared static set so that
 * closeConnections can reach every open connection. The loop ends when the peer closes the stream
 * or a read fails, and the handler then closes itself and leaves the set.
 */
package com.elrador.server;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.os.NativeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ShellExtIconOverlayHandler implements Runnable
{
    private final PrintWriter out;
    private BufferedReader in;
    private Socket socket;
      
    RemoteFileService rfService = RemoteFileService.getService();
    /**
     * Holds the handlers whose run is active. Iterating a synchronized set requires holding its
     * lock.
     */
    private static Set<ShellExtIconOverlayHandler> handlers =
        Collections.synchronizedSet(
            new HashSet<ShellExtIconOverlayHandler>());
    
    /**
     * The reader decodes as ISO-8859-1, which maps each byte to exactly one char, so run can
     * recover the original bytes and decode them as UTF-8.
     */
    ShellExtIconOverlayHandler(Socket socket) throws IOException
    {
        this.socket = socket;
        this.out = new PrintWriter(socket.getOutputStream());
        this.in = new BufferedReader(new InputStreamReader(
            socket.getInputStream(), "ISO-8859-1"
        ));
    }
    
    /**
     * Closes every registered handler while holding the set's lock, then empties the set.
     */
    public static void closeConnections() {
        synchronized(handlers) {
            for (ShellExtIconOverlayHandler handler: handlers) {
                handler.closeConnection();
            }
        }
        handlers.clear();
    }
    
    /**
     * Errors while closing are swallowed because the connection is being dropped either way.
     */
    private void closeConnection() {
        try {
            out.close();
            in.close();
            socket.close();
        } catch (IOException ex) {
        }
    }
    
    public void run()
    {
        // Registers before the first blocking read so that closeConnections can reach a handler
        // that is waiting for input.
        handlers.add(this);
        try {
            String path;
            // readLine returns null once the peer closes its side, which ends the loop normally.
            while ((path = in.readLine()) != null){
                try {
                    // Re-decodes the line's bytes, read one char per byte as ISO-8859-1, as
                    // UTF-8.
                    path = new String(path.getBytes("ISO-8859-1"), "UTF8");
                    RemoteFile file =
                        rfService.getByPhysicalPath(path);
                    // Not known by physical path: look it up under the watched folders
                    if(file == null)
                    {
                        file = rfService.getFileUnderWatch(new File(path), false);
                    }
                    // file is still null when neither lookup finds it, and it is passed on
                    // unchanged.
                    out.write(ServletHelper.getIconOverlayIndex(file));
                    NativeHelper.addToShellCache(path);
                }
                catch (Exception ex) {
                    // A failure on one path answers with this text, and the loop goes on to the
                    // next line.
                    out.write("Unexpected action");
                }
                finally {
                    // Flushing in finally delivers each reply, success or error, before the next
                    // line is read.
                    out.flush();
                }
            }
        }
        catch (Exception ex) {
        }
        finally {
            // Runs however the loop ends, so the connection is closed and the handler leaves the
            // shared set.
            closeConnection();
            handlers.remove(this);
        }
    }
}
