package com.elrador.server;

import com.elrador.app.component.ComponentException;
import com.elrador.app.component.ShutdownComponent;
import com.elrador.app.component.StartupComponent;
import com.elrador.configuration.AppSettings;
import com.elrador.util.HelperFileWriter;

import java.net.BindException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.thread.BoundedThreadPool;

public class MainServer implements StartupComponent, ShutdownComponent {
	private static final String PORT_FILE_NAME = "port";

	protected Server server;
	protected Log log = LogFactory.getLog("com.elrador.server.MainServer");
	protected InfoServlet infoServlet;

	protected static MainServer instance = null;


	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static MainServer getInstance() {
		if (instance == null) {
			instance = new MainServer();
		}
		return instance;
	}


	/**
	 * Initialize Local server. It uses port 7660 to 7679 to
	 * run the server.
	 * 
	 * @throws ComponentException
	 */
	public void startup() throws ComponentException {
		// Calling startup again while the server runs does nothing.
		if (server != null && server.isRunning()) {
			return;
		}

	    int port = 7660;
	    // Each attempt builds a fresh Server, with at most 20 threads and a 30000 ms connector
	    // idle time. A BindException moves on to the next port. Any other exception is wrapped in
	    // ComponentException and ends startup. The break after the try is reached only once the
	    // server has started.
	    while (port < 7680) {
	      try {
			server = new Server();
			
			BoundedThreadPool threadPool = new BoundedThreadPool();
			threadPool.setMaxThreads(20);
			threadPool.setName("InfoServlet");
			server.setThreadPool(threadPool);
			
			Connector connector = new SocketConnector();
			connector.setPort(port);
			connector.setMaxIdleTime(30000);
			connector.setHost("127.0.0.1");
			server.setConnectors(new Connector[] { connector });

			Context context = new Context(server, "/", Context.NO_SESSIONS);

			infoServlet = new InfoServlet();
			ServletHolder infoServletHolder = new ServletHolder(infoServlet);
			infoServletHolder.setInitOrder(5);
			context.addServlet(infoServletHolder, "/actions/*");
			context.start();

			server.start();
		  } catch (BindException e) {
				log.info("Port " + port + " is taken, trying: " + (port + 1));
				port++;
				continue;
		  } catch (Exception e) {
			  throw new ComponentException(e);
		  }
		  break;
	    }
	    AppSettings.setServerPort("http", port);
	    HelperFileWriter.register(PORT_FILE_NAME, Integer.toString(port));
	    AppSettings.setInitialized();
	    AppSettings.save();
	}


	public void shutdown() throws ComponentException {
		// The port entry is removed first, then the worker, then the server is stopped; both
		// fields are nulled so the next startup builds new ones.
		HelperFileWriter.unregister(PORT_FILE_NAME);
		if (infoServlet != null) {
			infoServlet.shutdown();
		}
		infoServlet = null;
		if (server != null) {
			try {
				server.stop();
			} catch (Exception e) {
				throw new ComponentException(e);
			}
		}
		server = null;
	}

	public static synchronized void startServer() throws Exception {
	}
	public  static void shutdownServer() throws Exception {
	}

}
