/*
 * Singleton that listens on the loopback address and runs each accepted connection as a
 * ShellExtCacheHandler on a pool of two worker threads. getServer binds the first free port from
 * 7700 to 7719 and publishes it through AppSettings and HelperFileWriter under "socket". startup
 * starts a daemon accept thread. shutdown clears the listening flag, closes all
 * ShellExtCacheHandler connections and the server socket, stops the pool, and unregisters the
 * port.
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

public class ShellExtSocketServer 
    implements StartupComponent, ShutdownComponent, Runnable
{
    /**
     * Two workers, so at most two connections are served at once. Further accepted sockets wait in
     * the pool's queue.
     */
    private static final int NUM_THREADS = 2;
    
    /**
     * Key for the bound port in AppSettings and HelperFileWriter.
     */
    private static final String PORT_FILE_NAME = "socket";
 
    private static ShellExtSocketServer server;
    private ServerSocket socket;
    private ExecutorService pool;
    private Thread waitThread;
    private boolean isListening;
    private static Log log = 
        LogFactory.getLog("com.elrador.server.ShellExtSocketServer");
    
    /**
     * Walks the ports upward from 7700 while the bind fails. For example, with 7700 taken it logs
     * the failure and binds 7701. If all 20 ports fail, server stays null and null is returned
     * without registering anything. A later call on an existing instance just returns it.
     */
    public static ShellExtSocketServer getServer()
    {
        if (server == null)
        {
            boolean foundPort = false;
            int port = 7700;
            do {
                try {
                    server = new ShellExtSocketServer(port);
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
            while (!foundPort && port < 7720);
            
            // The port is recorded only after a successful bind.
            if (foundPort) {
                AppSettings.setServerPort(PORT_FILE_NAME, port);
                
                HelperFileWriter.register(PORT_FILE_NAME, 
                    Integer.toString(port));
            }
        }
        return server;
    }
    
    private ShellExtSocketServer(int port) throws IOException
    {
        // InetAddress.getByName(null) gives the loopback address, so only local clients can
        // connect. Backlog 0 means the ServerSocket default.
        this.socket = new ServerSocket(port, 0, InetAddress.getByName(null));
        pool = Executors.newFixedThreadPool(NUM_THREADS, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r, "Socket Worker");
            }
        });
    }
    
    /**
     * A second call while listening is ignored. The flag is set before start so that run's loop
     * sees true.
     */
    public void startup() {
        if (isListening) {
            return;
        }

        waitThread = new Thread(this, "ShellExtSocketServer");
        // As a daemon, the thread does not block JVM exit.
        waitThread.setDaemon(true);
        isListening = true;

        waitThread.start();
    }

    public void shutdown() throws ComponentException {
        // Set before the socket closes, so run's loop stops when the pending accept throws.
        isListening = false;
        ShellExtCacheHandler.closeConnections();

        // Stops new work. The waits below give running handlers one second, then interrupt them
        // and wait one more second.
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
            // A failure here propagates wrapped, and the port stays registered.
            throw new ComponentException(ex);
        }
        
        HelperFileWriter.unregister(PORT_FILE_NAME);
        
        try {
            if (waitThread != null && waitThread.isAlive()) {
                // Waits no more than 1 ms for the accept thread.
                waitThread.join(1);
            }
        }
        catch (InterruptedException ex) {
            log.error("Server socket thread was interruped", ex);
        }
    }

    public void run()
    {
        // Each accepted socket becomes a new handler on the pool. An IOException from accept is
        // ignored and the flag is checked again.
        while (isListening)
        {
            try
            {
                Runnable worker = 
                    new ShellExtCacheHandler(socket.accept());
                pool.execute(worker);
            }
            catch (IOException e)
            {
                
            }
        }
    }
}
