/*
 * Accepts only a start element whose local name equals the given one; namespace URI, prefix and
 * the enclosing elements are ignored.
 */
package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Matches an {@link XMLEvent} that is a {@link StartElement} with a certain
 * localName.
 */
public class StartElementMatcher implements XMLEventMatcher {

    private final String localName;

    public StartElementMatcher(String localName) {
        this.localName = localName;
    }

    public static StartElementMatcher startElement(String localName) {
        return new StartElementMatcher(localName);
    }

    @Override
    public boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        // The comparison is exact and case-sensitive, and the event's name is the receiver of
        // equals, so a null localName never matches.
        return xmlEvent.isStartElement() && xmlEvent.asStartElement().getName().getLocalPart().equals(localName);
    }

}
