/*
 * Reads an XML resource as a StAX event stream and passes each event to registered handlers, each
 * gated by its own matcher. A handler stays idle until its matcher accepts an event; it then
 * receives every event until the element depth it was matched at closes, endMatch runs, and the
 * matcher is asked again. The dispatcher keeps the stack of open start elements and gives handlers
 * and matchers a read-only view of it. Handlers are registered with addXMLEventHandler before
 * process is called; the static helpers do both in one call.
 */
package com.beltanix.core.xml.stream.eventhandler;

import com.beltanix.core.spring.ResourceHelper;
import com.beltanix.exception.BeltanixException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;

/**
 * Dispatches the {@link XMLEvent}s to registered {@link XMLEventHandler}s.
 */
public class XMLEventDispatcher {

    /**
     * Open start elements, outermost first. An element is pushed after its start event is
     * dispatched and popped after its end event, so a start element never sees itself in the list
     * while an end element still sees its own start.
     */
    private final List<StartElement> parentStartElements = new ArrayList<StartElement>();
    private final List<StartElement> unmodifiableParentStartElements = Collections.unmodifiableList(parentStartElements);
    private final List<HandlerInfo> handlerInfos = new ArrayList<HandlerInfo>();

    /**
     * Static, so a resolver set here is used by every dispatcher whose process runs afterwards.
     */
    private static XMLResolver xmlResolver;

    public static void overwriteXMLResolver(XMLResolver xmlResolver) {
        XMLEventDispatcher.xmlResolver = xmlResolver;
    }

    public static void process(Resource resource, XMLEventHandler xmlEventHandler, XMLEventMatcher xmlEventMatcher) {
        new XMLEventDispatcher().addXMLEventHandler(xmlEventHandler, xmlEventMatcher).process(resource);
    }

    /**
     * The cast selects the void overload; the result is read only after the whole resource has
     * been read and closed.
     */
    public static <T> T process(Resource resource, ResultXMLEventHandler<T> xmlEventHandler, XMLEventMatcher xmlEventMatcher) {
        process(resource, (XMLEventHandler) xmlEventHandler, xmlEventMatcher);

        return xmlEventHandler.getResult();
    }

    public void process(Resource resource) {
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        if(null != xmlResolver) {
            xmlInputFactory.setXMLResolver(xmlResolver);
        } else {
            // Without a custom resolver, external entities are not resolved
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        }

        XMLEventReader eventReader = null;
        InputStream inputStream = null;
        try {
            inputStream = ResourceHelper.getInputStream(resource);
            eventReader = xmlInputFactory.createXMLEventReader(inputStream);

            // Iterate over each event and dispatch it
            while (eventReader.hasNext()) {
                handleXmlEvent(eventReader.nextEvent());
            }
        } catch (Exception e) {
            throw new BeltanixException(e);
        } finally {
            closeQuietly(eventReader);
            IOUtils.closeQuietly(inputStream);
        }
    }

    private void closeQuietly(XMLEventReader eventReader) {
        if (null == eventReader) {
            return;
        }

        try {
            eventReader.close();
        } catch (XMLStreamException e) {
            throw new BeltanixException(e);
        }
    }

    /**
     * For each event, handlers are served in registration order; returning this allows chained
     * registration.
     */
    public XMLEventDispatcher addXMLEventHandler(XMLEventHandler xmlEventHandler, XMLEventMatcher xmlEventMatcher) {
        handlerInfos.add(new HandlerInfo(xmlEventHandler, xmlEventMatcher));

        return this;
    }

    private void handleXmlEvent(XMLEvent xmlEvent) throws Exception {
        for (HandlerInfo handlerInfo : handlerInfos) {
            // A handler inside a match gets the event without its matcher being asked.
            if (handlerInfo.using) {
                handlerInfo.xmlEventHandler.handleBaseEvent(xmlEvent, unmodifiableParentStartElements);
            } else if (handlerInfo.xmlEventMatcher.isMatch(xmlEvent, unmodifiableParentStartElements)) {
                // startMatch runs before the matching event is delivered, so a handler can reset
                // its state first.
                handlerInfo.using = true;
                handlerInfo.xmlEventHandler.startMatch();
                handlerInfo.xmlEventHandler.handleBaseEvent(xmlEvent, unmodifiableParentStartElements);
            }
        }

        // The stack and counters change only after every handler has seen the event, so a handler
        // matched on a start element receives it before its count goes to 1.
        if (xmlEvent.isEndElement()) {
            parentStartElements.remove(parentStartElements.size() - 1);
            updateHandlersCounter(-1);
        } else if (xmlEvent.isStartElement()) {
            parentStartElements.add(xmlEvent.asStartElement());
            updateHandlersCounter(1);
        }
    }

    /**
     * useCount is the depth inside the matched element. Matching <a> and then reading <b></b></a>
     * counts 1, 2, 1, 0. A match that begins on text inside <a> starts at 0 and reaches -1 at </a>.
     * At 0 or below, endMatch runs after the handler has already received that end element, the
     * count starts again at 0, and the next event is matched afresh.
     */
    private void updateHandlersCounter(int count) {
        for (HandlerInfo handlerInfo : handlerInfos) {
            if (!handlerInfo.using) {
                continue;
            }

            handlerInfo.useCount += count;
            // A match begun on text that is followed by a child element ends at that child's end:
            // text, then <b> gives 1, then </b> gives 0. A match begun on an end element ends
            // right after that event.
            if (handlerInfo.useCount <= 0) {
                handlerInfo.using = false;
                handlerInfo.useCount = 0;
                handlerInfo.xmlEventHandler.endMatch();
            }
        }
    }

    /**
     * Pairs a handler with its matcher and per-registration match state, so the same handler
     * registered twice is tracked twice.
     */
    private static class HandlerInfo {

        private final XMLEventHandler xmlEventHandler;
        private final XMLEventMatcher xmlEventMatcher;

        private int useCount;
        private boolean using;

        private HandlerInfo(XMLEventHandler xmlEventHandler, XMLEventMatcher xmlEventMatcher) {
            this.xmlEventHandler = xmlEventHandler;
            this.xmlEventMatcher = xmlEventMatcher;
        }

    }

}
