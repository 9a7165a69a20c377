package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Matches all {@link XMLEvent}s.
 *
 * @see XMLEventMatcher
 * @see XMLEventHandler
 */
public class AllMatcher implements XMLEventMatcher {

    /**
     * Shared stateless instance. With the dispatcher, a handler using it receives every event of
     * the document.
     */
    public static final XMLEventMatcher allMatcher = new AllMatcher();

    private AllMatcher() {
        // Nothing to do here
    }

    @Override
    public boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        return true;
    }

}
