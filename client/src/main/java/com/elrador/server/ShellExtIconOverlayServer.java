/*
 * Lazily created singleton that accepts overlay-icon connections on the loopback address and runs
 * each one as a ShellExtIconOverlayHandler on a pool of 20 worker threads. getServer must be
 * called first, because it binds the port and builds the pool. It also stores the chosen port in
 * AppSettings and registers it with HelperFileWriter under "icon". startup then starts a daemon
 * thread that accepts connections while isListening is true. shutdown clears the flag, closes the
 * open handler connections and the server socket, stops the pool, and unregisters the port.
 */
package com.elrador.server;

import com.elrador.app.component.ComponentException;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.util.HelperFileWriter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShellExtIconOverlayServer implements StartupComponent, ShutdownComponent, Runnable {
    private static final Log log = 
        LogFactory.getLog("com.elrador.server.ShellExtIconOverlayServer");
    
    /**
     * Key under which the bound port is stored and registered. shutdown uses the same key to
     * unregister it.
     */
    private static final String PORT_FILE_NAME = "icon";
    
    private boolean isListening;
    private Thread waitThread;
    private ServerSocket socket;
    private static ShellExtIconOverlayServer server;
    private ExecutorService pool;
    private static int NUM_THREADS = 20;
   
    
    /**
     * Tries ports 7740 to 7759 in order and keeps the first one that binds. For example, if 7740
     * and 7741 are taken, it binds 7742. After 7759 fails the port becomes 7760 and the loop
     * stops, leaving server null, so null is returned and nothing is registered. Once an instance
     * exists, later calls return it without binding again.
     */
    public static ShellExtIconOverlayServer getServer()
    {
        if (server == null)
        {
            boolean foundPort = false;

            int port = 7740;
            do {
                try {
                    server = new ShellExtIconOverlayServer(port);
                    foundPort = true;
                }
                catch (IOException ex) {
                    log.info(
                        "Port " + port + " is taken, trying: " + (port + 1), 
                        ex
                    );
                    port++;
                }
            }
            while (!foundPort && port < 7760);
            
            // The port is published only when a bind succeeded.
            if (foundPort) {
                AppSettings.setServerPort(PORT_FILE_NAME, port);
                
                HelperFileWriter.register(PORT_FILE_NAME, 
                    Integer.toString(port));
            }
        }
        return server;
    }
    
    private ShellExtIconOverlayServer(int port) throws IOException
    {
        // A backlog of 0 lets ServerSocket pick its default, and InetAddress.getByName(null)
        // yields the loopback address, so only processes on this machine can connect.
        this.socket = new ServerSocket(port, 0, InetAddress.getByName(null));
        pool = Executors.newFixedThreadPool(NUM_THREADS, new ThreadFactory() {
            public Thread newThread (Runnable r) {
                return new Thread(r, "Icon Overlay Worker");
            }
        });
    }

    /**
     * accept blocks until a client connects. When shutdown closes the socket, accept throws; the
     * exception is ignored and the loop re-checks isListening, which is false by then.
     */
    public void run()
    {
        while (isListening)
        {
            try
            {
                Runnable worker = 
                    new ShellExtIconOverlayHandler(socket.accept());
                pool.execute(worker);
            }
            catch (IOException e)
            {
            }
        }
    }
    
    /**
     * Does nothing if already listening. The flag is set before the thread starts so that run's
     * loop does not exit on its first check.
     */
    public void startup() {
        if (isListening) {
            return;
        }
        
        log.info("starting\n");
        
        waitThread = new Thread(this, "ShellExtIconOverlayServer");
        // As a daemon, the accept thread does not keep the JVM alive.
        waitThread.setDaemon(true);
        isListening = true;
        waitThread.start();
    }

    public void shutdown() throws ComponentException {        
        // Cleared before the socket is closed, so the exception from the closed socket ends the
        // accept loop instead of leading to another accept.
        isListening = false;
        
        ShellExtIconOverlayHandler.closeConnections();
        // No new tasks are accepted from here on. Running handlers get one second to finish, then
        // shutdownNow interrupts them and waits one more second.
        pool.shutdown();
        
        try {
            socket.close();
            if(!pool.awaitTermination(1, TimeUnit.SECONDS)){
                pool.shutdownNow();
                if(!pool.awaitTermination(1, TimeUnit.SECONDS)){
                    log.error("Server Socket Thread pool did not terminate");
                }
            }
        }
        catch (Exception ex) {
            // Any failure here propagates wrapped, and the unregister and the join below are
            // skipped.
            throw new ComponentException(ex);
        }
        
        HelperFileWriter.unregister(PORT_FILE_NAME);
        
        try {
            if (waitThread != null && waitThread.isAlive()) {
                // Waits at most 1 ms for the accept thread to end.
                waitThread.join(1);
            }
        }
        catch (InterruptedException ex) {
            log.error("Server socket thread was interruped", ex);
        }
    }
}
