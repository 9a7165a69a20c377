/*
 * Drives XMLEventDispatcher.process over in-memory XML resources. It uses handlers that either
 * collect the text of the matched part or copy events to a writer. The matchers are built from
 * element names, parent paths, attributes and text.
 */
package com.beltanix.core.xml.stream.eventhandler;

import static com.beltanix.core.xml.stream.eventhandler.AndMatcher.and;
import static com.beltanix.core.xml.stream.eventhandler.AttributeMatcher.attribute;
import static com.beltanix.core.xml.stream.eventhandler.ParentElementsMatcher.parentElements;
import static com.beltanix.core.xml.stream.eventhandler.StartElementMatcher.startElement;
import static com.beltanix.core.xml.stream.eventhandler.TextMatcher.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

class XMLEventDispatcherTest {

    /**
     * The two item elements differ only by their id attribute, so a matcher must use the attribute
     * to pick the second one.
     */
    private final String xml = "<root><item id=\"a\">A</item><item id=\"b\">B</item><name>x</name></root>";
    private final Resource resource = new ByteArrayResource(xml.getBytes(StandardCharsets.UTF_8));

    @Test
    void getsTextOfMatchedElement() {
        // All three conditions must hold together (parent path root, element item, id b), which
        // selects only the second item and yields "B".
        XMLEventMatcher itemB = and(parentElements("root"), startElement("item"), attribute("id", "b"));
        assertEquals("B", XMLEventDispatcher.process(resource, new GetTextXMLEventHandler(), itemB));
        assertEquals("x", XMLEventDispatcher.process(resource, new GetTextXMLEventHandler(), text("name", "x")));
    }

    @Test
    void endsTextMatchWhenEnclosingElementCloses() {
        Resource nested = new ByteArrayResource("<AAA><AA><A>Hello, World</A>\n</AA>\n<name>x</name>\n</AAA>".getBytes(StandardCharsets.UTF_8));
        // The parent path AAA, AA, A selects the innermost element, so exactly its text comes
        // back, without the newlines between the closing tags.
        assertEquals("Hello, World", XMLEventDispatcher.process(nested, new GetTextXMLEventHandler(), parentElements("AAA", "AA", "A")));
        assertEquals("x", XMLEventDispatcher.process(nested, new GetTextXMLEventHandler(), text("name", "x")));
        // After a match begun on text, a match begun on a start element still runs to its end element.
        Resource mixed = new ByteArrayResource("<r><a>t</a><b>u</b></r>".getBytes(StandardCharsets.UTF_8));
        // Every event is offered to both tests, and the expected result is the text of b, "u", not
        // the "t" of the earlier text match.
        XMLEventMatcher textThenB = (event, parents) -> text("a", "t").isMatch(event, parents) || startElement("b").isMatch(event, parents);
        assertEquals("u", XMLEventDispatcher.process(mixed, new GetTextXMLEventHandler(), textThenB));
    }

    @Test
    void copiesDocumentToWriter() {
        StringWriter writer = new StringWriter();
        // AllMatcher accepts every event, so the writer receives the whole document.
        XMLEventDispatcher.process(resource, new WriterXMLEventHandler(writer), AllMatcher.allMatcher);
        // The writer output doubles as the failure message, so a mismatch shows what was actually
        // written.
        assertTrue(writer.toString().endsWith(xml), writer.toString());
    }

    @Test
    void missingResourceFails() {
        // A classpath resource that does not exist fails with BeltanixException when processed.
        assertThrows(BeltanixException.class, () -> new XMLEventDispatcher().process(new ClassPathResource("none.xml")));
    }
}
