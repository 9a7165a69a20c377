/*
 * Copies the events it receives into an XMLEventWriter, given directly or built from a Writer
 * through a new output factory. Start and end elements, text and DTD are written only while
 * copyEnabled is true, so a subclass or caller can turn copying off to leave out part of the
 * stream. The start and end of the document are written regardless. The start document is rebuilt
 * with UTF-8 as its encoding, keeping its version and standalone flag.
 */
package com.beltanix.core.xml.stream.eventhandler;

import com.beltanix.exception.BeltanixException;

import java.io.Writer;
import java.util.List;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.EndDocument;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;

/**
 * Implementation of {@link XMLEventHandler} that will write all read eventual
 * {@link XMLEvent} to the {@link XMLEventWriter}.
 */
public class WriterXMLEventHandler extends XMLEventHandler {

    private final XMLEventWriter xmlEventWriter;
    /**
     * Exposed through getXmlEventFactory so subclasses can build events to write instead of, or
     * besides, those read.
     */
    private final XMLEventFactory xmlEventFactory = XMLEventFactory.newFactory();
    /**
     * Defaults to true, so a new handler copies every element, text and DTD event.
     */
    private boolean copyEnabled = true;

    public WriterXMLEventHandler(XMLEventWriter xmlEventWriter) {
        this.xmlEventWriter = xmlEventWriter;
    }

    public WriterXMLEventHandler(Writer writer) {
        this(createXMLEventWriter(writer));
    }

    private static XMLEventWriter createXMLEventWriter(Writer writer) {
        try {
            // The checked XMLStreamException is rethrown unchecked as BeltanixException, so this
            // constructor declares no exception.
            return XMLOutputFactory.newFactory().createXMLEventWriter(writer);
        } catch (XMLStreamException e) {
            throw new BeltanixException(e);
        }
    }

    public boolean isCopyEnabled() {
        return copyEnabled;
    }

    public void setCopyEnabled(boolean copyEnabled) {
        this.copyEnabled = copyEnabled;
    }

    public final XMLEventWriter getXmlEventWriter() {
        return xmlEventWriter;
    }

    public final XMLEventFactory getXmlEventFactory() {
        return xmlEventFactory;
    }

    @Override
    protected void handle(StartElement startElement, List<StartElement> parentStartElements) throws Exception {
        // Copying must be off for both a start element and its end element, or on for both, for
        // tags in the output to stay paired.
        if (copyEnabled) {
            xmlEventWriter.add(startElement);
        }
    }

    @Override
    protected void handle(EndElement endElement, List<StartElement> parentStartElements) throws Exception {
        if (copyEnabled) {
            xmlEventWriter.add(endElement);
        }
    }

    @Override
    protected void handle(Characters characters, List<StartElement> parentStartElements) throws Exception {
        if (copyEnabled) {
            xmlEventWriter.add(characters);
        }
    }

    @Override
    protected void handle(DTD dtd) throws Exception {
        if (copyEnabled) {
            xmlEventWriter.add(dtd);
        }
    }

    @Override
    protected void handle(StartDocument startDocument) throws Exception {
        // We patch the start document to force the UTF-8 encoding.

        StartDocument patchedStartDocument = xmlEventFactory.createStartDocument("UTF-8", startDocument.getVersion(), startDocument.isStandalone());
        xmlEventWriter.add(patchedStartDocument);
    }

    @Override
    protected void handle(EndDocument endDocument) throws Exception {
        // Written even while copying is disabled, like the start document.
        xmlEventWriter.add(endDocument);
    }

}
