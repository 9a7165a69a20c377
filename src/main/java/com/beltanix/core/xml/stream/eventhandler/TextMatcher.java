/*
 * Accepts a characters event only when its innermost enclosing element has the given local name
 * and its data equals the given text exactly; every other event kind is rejected.
 */
package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Matches {@link Characters} data when the data is within another element.
 */
public class TextMatcher implements XMLEventMatcher {

    private final String tagName;
    private final String textToMatch;

    public TextMatcher(String tagName, String textToMatch) {
        this.tagName = tagName;
        this.textToMatch = textToMatch;
    }

    public static TextMatcher text(String tagName, String textToMatch) {
        return new TextMatcher(tagName, textToMatch);
    }

    @Override
    public boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        // Text at document level has an empty parent list, so it is never matched, and the lookup
        // of the last element below cannot run on an empty list.
        if (xmlEvent.isCharacters() && !parentStartElements.isEmpty()) {

            // The last entry is the innermost open element, because the dispatcher appends on each
            // start element and removes on each end element.
            StartElement startElement = parentStartElements.get(parentStartElements.size() - 1);

            // Both checks are exact and case-sensitive, so surrounding whitespace in the data must
            // match too.
            return tagName.equals(startElement.getName().getLocalPart()) && textToMatch.equals(xmlEvent.asCharacters().getData());
        }

        return false;
    }
}
