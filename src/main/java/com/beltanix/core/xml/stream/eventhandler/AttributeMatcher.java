package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Matches the {@link XMLEvent}s that are {@link StartElement}s with an
 * {@link javax.xml.stream.events.Attribute} that matches certain
 * {@link QName} and value.
 *
 * @see XMLEventMatcher
 * @see XMLEventHandler
 */
public class AttributeMatcher implements XMLEventMatcher {

    private final QName name;
    private final String value;

    public AttributeMatcher(String name, String value) {
        // A QName built from a bare name has no namespace, so attributes in a namespace never
        // match.
        this.name = new QName(name);
        this.value = value;
    }

    public static AttributeMatcher attribute(String name, String value) {
        return new AttributeMatcher(name, value);
    }

    @Override
    public boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        // Only start elements carry attributes.
        if (!xmlEvent.isStartElement()) {
            return false;
        }

        Attribute attribute = xmlEvent.asStartElement().getAttributeByName(name);

        // The value must be exactly equal, including case and whitespace.
        return null != attribute && value.equals(attribute.getValue());
    }

}
