/*
 * Signs in through SignedIn, puts two files under /Music on the server, and records for each one
 * an 11-byte ID3 chunk from offset 0. One file is then marked changed locally before
 * getMetadataChunks fetches both ranges in one request. Its range must be skipped without shifting
 * the other file's bytes: the second file's cache must start with its own tag.
 */
package com.elrador.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Chunk;
import com.elrador.util.APIHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Music tags fetched for several files in one download_multi request, whose answer holds each
 * requested range back to back.
 */
public class MetadataChunkTest {
    private static RemoteFileService rfService = RemoteFileService.getService();
    private static File dir;

    @BeforeClass
    public static void signedIn() throws Exception {
        dir = SignedIn.start("chunks");
        RemoteFile music = rfService.getByPath("/Music", true);
        music.setIsDir(true);
        // The parent folder row is made before the files created under it by path.
        assertTrue(music.save());
    }

    @AfterClass
    public static void stop() throws Exception {
        SignedIn.stop();
    }

    @Test
    public void aFileChangedHereMeanwhileIsSkippedAndTheNextFileStillGetsItsOwnTag() throws Exception {
        RemoteFile changed = onServer("/Music/one.mp3", "ID3-one-tag and the rest of one");
        RemoteFile next = onServer("/Music/two.mp3", "ID3-two-tag and the rest of two");
        List<Chunk> tags = Arrays.asList(tag(changed), tag(next));
        changed.setIsLocalContentChanged(true);
        assertTrue(changed.save());

        // The last argument is the number of chunks requested, here 2.
        assertTrue(ServerAPI.getInstance().getMetadataChunks(tags, null, tags.size()));

        byte[] cached = Files.readAllBytes(next.getLocalFile().toPath());
        // "ID3-two-tag" is exactly 11 bytes, the size of each chunk, so the first 11 cached bytes
        // are that file's whole tag and nothing from the other file.
        assertEquals("ID3-two-tag", new String(cached, 0, 11, StandardCharsets.UTF_8));
        assertEquals(11, Chunk.getSizeOfMetadataChunksForFile(next));
        assertFalse(changed.getLocalFile().exists());
    }

    private static RemoteFile onServer(String path, String content) throws Exception {
        Map<String, Object> info = AuthenticationTest.upload(dir, path, content);
        RemoteFile file = rfService.getByPath(path, true);
        file.setRemoteId(APIHelper.getLongValue(info, "id", 0));
        file.setServerDigest((String) info.get("digest"));
        // The character count equals the byte count here because the content is ASCII.
        file.setServerSize(content.length());
        file.setIsServerChanged(true);
        assertTrue(file.save());
        return file;
    }

    private static Chunk tag(RemoteFile file) {
        // Offset 0 with length 11 covers exactly the "ID3-...-tag" prefix each test file starts
        // with.
        Chunk chunk = new Chunk(file.getId(), 0, 11, Chunk.META_ID3V2);
        assertTrue(chunk.save());
        return chunk;
    }
}
