package com.elrador.util.xml;

import org.xml.sax.SAXException;

/**
 * Thrown by a SAX handler to stop the parse once it has read all it needs. Readers catch it before
 * SAXException and then take the handler's results.
 */
public class FinishedProcessingException extends SAXException {
    private static final long serialVersionUID = 1L;

    public FinishedProcessingException() {
        // Signals an intended early end of parsing: a fixed message and no cause.
        super("Finished processing");
    }
}
