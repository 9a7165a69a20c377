package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * An {@link XMLEventMatcher} implementation that chains multiple
 * {@link XMLEventMatcher}s implementations together, matching an XMLEvent and
 * it's parent start elements only if all of the AndMatcher's sub
 * XMLEventMatchers match.
 *
 * @see XMLEventMatcher
 * @see XMLEventHandler
 */
public class AndMatcher implements XMLEventMatcher {

    /**
     * Stored as given, not copied, so later changes to the array affect matching.
     */
    private final XMLEventMatcher[] matchers;

    public AndMatcher(XMLEventMatcher[] matchers) {
        this.matchers = matchers;
    }

    public static AndMatcher and(XMLEventMatcher... xmlEventMatchers) {
        return new AndMatcher(xmlEventMatchers);
    }

    @Override
    public boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        // Stops at the first failing matcher, in array order. An empty array matches every event.
        for (XMLEventMatcher matcher : matchers) {
            if (!matcher.isMatch(xmlEvent, parentStartElements)) {
                return false;
            }
        }
        return true;
    }

}
