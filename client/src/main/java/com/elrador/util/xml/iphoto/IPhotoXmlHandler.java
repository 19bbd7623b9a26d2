package com.elrador.util.xml.iphoto;

import com.elrador.util.xml.FinishedProcessingException;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Counts the photos and albums in a photo library's AlbumData.xml, a property list whose top dict
 * holds "Master Image List" (a dict with one key per photo) and "List of Albums" (an array with
 * one dict per album). Throws FinishedProcessingException as soon as both are counted, or at the
 * end of the document, which is when IPhotoXmlReader takes the counts.
 */
public class IPhotoXmlHandler extends DefaultHandler {
    private static final String PHOTOS_KEY = "Master Image List";
    private static final String ALBUMS_KEY = "List of Albums";

    /* plist = 1, top dict = 2, so its keys and values are at 3 and their entries at 4. */
    private static final int TOP_ENTRY_DEPTH = 3;

    private long photoCount;
    private long albumCount;
    private boolean photosCounted;
    private boolean albumsCounted;

    private int depth;
    /**
     * characters can deliver a key in several pieces, so the text is gathered here.
     */
    private final StringBuilder keyText = new StringBuilder();
    private boolean inTopKey;
    /* The last key of the top dict whose value has not started yet. */
    private String pendingKey;
    /* The top key whose value is being counted, or null. */
    private String counting;

    public long getPhotoCount() {
        return photoCount;
    }

    public long getAlbumCount() {
        return albumCount;
    }

    /**
     * The file names the plist DTD on the web; it is not needed to count, so nothing is fetched.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // An empty source keeps the parser from opening the DTD's address.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        depth++;
        if (counting != null) {
            // Only direct children of the counted value count: each key of the photo dict is one
            // photo, and each element of the album array is one album.
            if (depth == TOP_ENTRY_DEPTH + 1) {
                if (counting.equals(ALBUMS_KEY)) {
                    albumCount++;
                } else if (qName.equals("key")) {
                    photoCount++;
                }
            }
        } else if (depth == TOP_ENTRY_DEPTH) {
            if (qName.equals("key")) {
                inTopKey = true;
                keyText.setLength(0);
            } else {
                // The value of the pending key starts here.
                if ((PHOTOS_KEY.equals(pendingKey) && qName.equals("dict")) ||
                        (ALBUMS_KEY.equals(pendingKey) && qName.equals("array"))) {
                    // A known key whose value has another type is not counted.
                    counting = pendingKey;
                }
                // Cleared on any value, so a later value is never matched to an older key.
                pendingKey = null;
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (inTopKey) {
            keyText.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // depth still includes the element being closed; it drops at the end of this method.
        if (depth == TOP_ENTRY_DEPTH) {
            if (inTopKey) {
                inTopKey = false;
                pendingKey = keyText.toString();
            } else if (counting != null) {
                if (counting.equals(ALBUMS_KEY)) {
                    albumsCounted = true;
                } else {
                    photosCounted = true;
                }
                counting = null;
                if (photosCounted && albumsCounted) {
                    // Stops the parse early; the rest of the file is never read.
                    throw new FinishedProcessingException();
                }
            }
        }
        depth--;
    }

    @Override
    public void endDocument() throws SAXException {
        // Thrown at the end too, so the reader always sees the same exception; a list that was
        // absent leaves its count at zero.
        throw new FinishedProcessingException();
    }
}
