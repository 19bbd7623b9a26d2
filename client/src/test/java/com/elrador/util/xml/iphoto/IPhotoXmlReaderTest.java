/*
 * Checks IPhotoXmlReader's photo and album counts against an AlbumData.xml written into "iPhoto
 * Library" under the real user's Pictures folder. The same reader instance is asked before the
 * file exists, where it must report 0, and again after it is written, where it must report 3
 * photos and 2 albums. Cleanup removes only what the test created: the library folder when
 * Pictures already existed, otherwise the whole Pictures folder.
 */
package com.elrador.util.xml.iphoto;

import static org.junit.Assert.assertEquals;

import com.elrador.util.FileUtility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The photo and album counts read from the photo library's AlbumData.xml in the Pictures folder.
 */
public class IPhotoXmlReaderTest {
    /**
     * Master Image List holds three photos and the top-level List of Albums holds two albums,
     * giving the 3 and 2 asserted below. Photo 1's own empty "List of Albums" and the single roll
     * must not add to the album count.
     */
    private static final String ALBUM_DATA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            // the DTD is on a host that can't be reached: reading must not need it
            + "<!DOCTYPE plist PUBLIC \"-//Example//DTD PLIST 1.0//EN\" \"http://plist.invalid/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\"><dict>\n"
            + "<key>Application Version</key><string>8.1</string>\n"
            + "<key>List of Albums</key><array>\n"
            + "  <dict><key>AlbumName</key><string>Trip</string><key>KeyList</key>"
            + "<array><string>1</string><string>2</string></array></dict>\n"
            + "  <dict><key>AlbumName</key><string>Family</string><key>KeyList</key><array><string>3</string></array></dict>\n"
            + "</array>\n"
            + "<key>List of Rolls</key><array><dict><key>RollName</key><string>Roll 1</string></dict></array>\n"
            + "<key>Master Image List</key><dict>\n"
            + "  <key>1</key><dict><key>Caption</key><string>a</string><key>List of Albums</key><array/></dict>\n"
            + "  <key>2</key><dict><key>Caption</key><string>b</string></dict>\n"
            + "  <key>3</key><dict><key>Caption</key><string>c</string></dict>\n"
            + "</dict>\n"
            + "</dict></plist>\n";

    @Test
    public void countsThePhotosAndAlbumsOfTheLibraryOnceItIsThere() throws Exception {
        File pictures = new File(System.getProperty("user.home"), "Pictures");
        // This remembers whether Pictures existed before, so the finally block does not delete a
        // folder the user already had.
        boolean hadPictures = pictures.exists();
        File library = new File(pictures, "iPhoto Library");
        try {
            IPhotoXmlReader reader = IPhotoXmlReader.getInstance();
            // The test expects the counts to be read again on each call. Otherwise the 0 returned
            // here would stay after the file is written.
            assertEquals("no library yet", 0, reader.getPhotoCount());

            library.mkdirs();
            Files.write(new File(library, "AlbumData.xml").toPath(), ALBUM_DATA.getBytes(StandardCharsets.UTF_8));
            assertEquals(3, reader.getPhotoCount());
            assertEquals(2, reader.getAlbumCount());
        } finally {
            FileUtility.delete(hadPictures ? library : pictures);
        }
    }
}
