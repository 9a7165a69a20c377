package com.beltanix.core.xml;

import org.w3c.dom.Document;
import org.xml.sax.ContentHandler;

/**
 * A {@link ContentHandler} which gives access to the created xml document.
 *
 */
public interface DocumentContentHandler extends ContentHandler{

    /**
     * Returns the XML document, created while content was added by the
     * {@link ContentHandler} {@link #setDocumentLocator(org.xml.sax.Locator) callbacks}.
     *
     * @return the xml document
     */
    public Document getDocument();

}
