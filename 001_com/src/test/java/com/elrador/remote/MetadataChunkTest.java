package com.elrador.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.configuration.AppSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.db.DBServer;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Chunk;
import com.elrador.util.APIHelper;
import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import storageserver.StorageServer;

/**
 * Music tags fetched for several files in one download_multi request, whose answer holds each
 * requested range back to back.
 */
public class MetadataChunkTest {
    private static final String EMAIL = "user@example.com";

    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;
    private static StorageServer server;

    @BeforeClass
    public static void signedIn() throws Exception {
        dir = Files.createTempDirectory("chunks").toFile();
        server = StorageServer.start(0, new File(dir, "server"), Map.of(EMAIL, "secret"));
        AppSettings.setDebugHost("127.0.0.1:" + server.getPort());
        ServerAPI.reset();
        Authentication.getInstance().login(EMAIL, "secret");
        DBServer.getInstance().clearDB();
        DBServer.getInstance().startup();
        rfService.resetCache();
        RemoteFile music = rfService.getByPath("/Music", true);
        music.setIsDir(true);
        assertTrue(music.save());
    }

    @AfterClass
    public static void stop() throws Exception {
        UserSettings.setToken("");
        UserSettings.save();
        DBServer.getInstance().shutdown();
        rfService.resetCache();
        ServerAPI.reset();
        server.stop();
        FileUtility.delete(dir);
    }

    @Test
    public void aFileChangedHereMeanwhileIsSkippedAndTheNextFileStillGetsItsOwnTag() throws Exception {
        RemoteFile changed = onServer("/Music/one.mp3", "ID3-one-tag and the rest of one");
        RemoteFile next = onServer("/Music/two.mp3", "ID3-two-tag and the rest of two");
        List<Chunk> tags = Arrays.asList(tag(changed), tag(next));
        changed.setIsLocalContentChanged(true);
        assertTrue(changed.save());

        assertTrue(ServerAPI.getInstance().getMetadataChunks(tags, null, tags.size()));

        byte[] cached = Files.readAllBytes(next.getLocalFile().toPath());
        assertEquals("ID3-two-tag", new String(cached, 0, 11, StandardCharsets.UTF_8));
        assertEquals(11, Chunk.getSizeOfMetadataChunksForFile(next));
        assertFalse(changed.getLocalFile().exists());
    }

    private static RemoteFile onServer(String path, String content) throws Exception {
        Map<String, Object> info = AuthenticationTest.upload(dir, path, content);
        RemoteFile file = rfService.getByPath(path, true);
        file.setRemoteId(APIHelper.getLongValue(info, "id", 0));
        file.setServerDigest((String) info.get("digest"));
        file.setServerSize(content.length());
        file.setIsServerChanged(true);
        assertTrue(file.save());
        return file;
    }

    private static Chunk tag(RemoteFile file) {
        Chunk chunk = new Chunk(file.getId(), 0, 11, Chunk.META_ID3V2);
        assertTrue(chunk.save());
        return chunk;
    }
}
