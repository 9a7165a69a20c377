package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * An {@link XMLEventMatcher} that checks if the {@link XMLEvent} is within
 * exactly the given elements. The names are the local names of all parent
 * elements, from the outermost to the innermost one. For example, the text in:
 * <pre>
 * &lt;AAA&gt;&lt;AA&gt;&lt;A&gt;Hello, World&lt;/A&gt;&lt;/AA&gt;&lt;/AAA&gt;
 * </pre>
 * <p>
 * is only matched by <code>AAA AA A</code>.
 * </p>
 */
public class ParentElementsMatcher implements XMLEventMatcher {

    private final String[] parentElementNames;

    public ParentElementsMatcher(String... parentElementNames) {
        this.parentElementNames = parentElementNames;
    }

    public static ParentElementsMatcher parentElements(String... parentElementNames) {
        return new ParentElementsMatcher(parentElementNames);
    }

    @Override
    public boolean isMatch(XMLEvent xmlEvent, List<StartElement> parentStartElements) {
        // The length check also guards the index below. The dispatcher pushes a start element only
        // after handling it, so for the <A> start element itself the list is AAA AA, not AAA AA A.
        if (parentStartElements.size() != parentElementNames.length) {
            return false;
        }

        for (int i = 0; i < parentElementNames.length; i++) {
            // Only local names are compared. Prefixes and namespaces are ignored.
            String currentParentName = parentStartElements.get(i).getName().getLocalPart();
            if (!parentElementNames[i].equals(currentParentName)) {
                return false;
            }
        }

        return true;
    }

}
