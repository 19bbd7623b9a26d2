package com.elrador.app.component;

import com.elrador.os.NativeHelper;

/**
 * Starts and stops what NativeHelper needs on this platform. On Linux there is no native library
 * to load: startup lets Java read the desktop's proxy settings (NativeHelper.setProxy asks
 * ProxySelector, which reads them only with java.net.useSystemProxies set before its first use);
 * shutdown stops the folder watcher's thread. Application makes one instance to start and a
 * separate one to shut down.
 */
public class NativeHandler implements StartupComponent, ShutdownComponent {

    public void startup() throws ComponentException {
        // A value already given, e.g. -Djava.net.useSystemProxies=false on the command line, is
        // kept. Only an unset property is turned on.
        if (System.getProperty("java.net.useSystemProxies") == null) {
            System.setProperty("java.net.useSystemProxies", "true");
        }
    }

    public void shutdown() throws ComponentException {
        NativeHelper.shutdownWatcher();
    }
}
