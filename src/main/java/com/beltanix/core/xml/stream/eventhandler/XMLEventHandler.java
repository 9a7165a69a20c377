package com.beltanix.core.xml.stream.eventhandler;

import com.beltanix.exception.BeltanixException;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.EndDocument;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * An {@link XMLEventHandler} receives a {@link XMLEvent}, and processes it.
 *
 * @see XMLEventMatcher
 * @see XMLEventDispatcher
 */
public abstract class XMLEventHandler {

    /**
     * Package-private and final so that only the dispatcher routes events. Comments, processing
     * instructions and other event kinds fall through and are ignored. Checked exceptions from
     * handlers are wrapped in BeltanixException.
     */
    final void handleBaseEvent(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        try {
            if (xmlEvent.isStartElement()) {
                handle(xmlEvent.asStartElement(), parentStartElements);
            } else if (xmlEvent.isEndElement()) {
                handle(xmlEvent.asEndElement(), parentStartElements);
            } else if (xmlEvent.isCharacters()) {
                handle(xmlEvent.asCharacters(), parentStartElements);
            } else if (xmlEvent.isStartDocument()) {
                handle((StartDocument) xmlEvent);
            } else if (xmlEvent.isEndDocument()) {
                handle((EndDocument) xmlEvent);
            } else if (xmlEvent.getEventType() == XMLStreamConstants.DTD) {
                handle((DTD) xmlEvent);
            }
        } catch (Exception e) {
            throw new BeltanixException(e);
        }

    }

    /**
     * Called by the dispatcher just before the first event of each match. Per-match state belongs
     * here.
     */
    protected void startMatch() {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.
    }

    /**
     * Called after the handler has received the end element that closes the match.
     */
    public void endMatch() {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.        
    }

    protected void handle(StartElement startElement, List<StartElement> parentStartElements) throws Exception {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.
    }

    protected void handle(EndElement endElement, List<StartElement> parentStartElements) throws Exception {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.
    }

    protected void handle(Characters characters, List<StartElement> parentStartElements) throws Exception {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.
    }

    protected void handle(StartDocument startDocument) throws Exception {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.        
    }

    protected void handle(EndDocument endDocument) throws Exception {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.        
    }

    protected void handle(DTD dtd) throws Exception {
    	// This is not abstract to avoid that subclasses must implement them when they are not needed.        
    }

    public static String getAttributeValue(StartElement startElement, String attributeName) {
        return getAttributeValue(startElement, attributeName, null);
    }

    public static String getAttributeValue(StartElement startElement, String attributeName, String defaultValue) {
        // A QName built from a bare name has no namespace, so attributes in a namespace are not
        // found this way.
        return getAttributeValue(startElement, new QName(attributeName), defaultValue);
    }

    public static String getAttributeValue(StartElement startElement, QName attributeName) {
        return getAttributeValue(startElement, attributeName, null);
    }

    public static String getAttributeValue(StartElement startElement, QName attributeName, String defaultValue) {
        Attribute attribute = startElement.getAttributeByName(attributeName);

        // A missing attribute gives the default, which is null in the shorter overloads. An
        // attribute that is present but empty returns an empty string.
        return null == attribute ? defaultValue : attribute.getValue();
    }

}
