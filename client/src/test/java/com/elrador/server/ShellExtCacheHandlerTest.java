/*
 * Runs a ShellExtCacheHandler over a loopback socket pair: the test accepts its own connection and
 * hands the server side to the handler on a separate thread. The handler writes lines read here as
 * UTF-8, "+" before a linked root and "-" before one removed. The timeout and the bounded join
 * stop the test if the handler never writes or never ends.
 */
package com.elrador.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.db.DBServer;
import com.elrador.file.RemoteFileService;
import com.elrador.folderwatcher.WatchedFolderInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shell extension's cache of linked-folder roots, over a real socket: the roots on connect,
 * then a line for each folder linked or unlinked.
 */
public class ShellExtCacheHandlerTest {

    @BeforeClass
    public static void freshDatabase() throws Exception {
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
    }

    @AfterClass
    public static void close() throws Exception {
        DBServer.getInstance().shutdown();
        RemoteFileService.getService().resetCache();
    }

    @Test(timeout = 20000)
    public void aClientGetsTheLinkedRootsThenEachChange() throws Exception {
        WatchedFolderInfo wfi = new WatchedFolderInfo();
        // The path has non-ASCII letters and a space, to check that the line arrives whole in
        // UTF-8.
        wfi.setCachePath("/home/me/Työ kansio");
        wfi.setFolderId(424242);
        assertTrue(wfi.save());
        // Port 0 lets the system pick a free port, backlog 0 takes the default queue length, and
        // binding to loopback keeps the socket on this machine.
        try (ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
                Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            Thread handler = new Thread(new ShellExtCacheHandler(server.accept()));
            handler.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            // The first line lists the roots already saved when the client connects.
            assertEquals("+/home/me/Työ kansio", in.readLine());

            // updateFWCaches is static, so it reaches the connected handler without a reference to
            // it, and its lines arrive in call order.
            ShellExtCacheHandler.updateFWCaches("/home/me/Music", true);
            ShellExtCacheHandler.updateFWCaches("/home/me/Työ kansio", false);
            assertEquals("+/home/me/Music", in.readLine());
            assertEquals("-/home/me/Työ kansio", in.readLine());

            // what the client sends is ignored; its close ends the handler
            client.getOutputStream().write("anything\n".getBytes(StandardCharsets.UTF_8));
            client.shutdownOutput();
            // join waits at most 10 s; isAlive being false then shows that closing the client's
            // output ended the handler.
            handler.join(10000);
            assertFalse(handler.isAlive());
        } finally {
            // The row is deleted in finally, so a failed assertion still leaves no linked root for
            // later tests.
            wfi.delete();
        }
    }
}
