package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * This interface defines the contract to determine if an {@link XMLEvent} must
 * be processed by a certain {@link XMLEventHandler}. The
 * {@link XMLEventMatcher} must examine the given XML event, and it's parent
 * start, and based on those XMLEvents, determine if the the
 * {@link XMLEventHandler} may start handling events.
 *
 * @see XMLEventHandler
 * @see XMLEventDispatcher
 * @see XMLEventMatcher
 */
public interface XMLEventMatcher {

    /**
     * Only asked while its handler is idle. The list is outermost first, excludes the current
     * start element, and cannot be modified.
     */
    boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements);

}
