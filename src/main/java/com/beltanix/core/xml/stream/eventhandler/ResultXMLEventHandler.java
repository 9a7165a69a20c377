package com.beltanix.core.xml.stream.eventhandler;

/**
 * This type of {@link XMLEventHandler} handle their {@link XMLEvent} to
 * calculate a result. One could think of constructions when you want to iterate
 * over all XMLEvents but you want to retrieve a certain information.
 *
 * @see {@link XMLEventMatcher}
 */
public abstract class ResultXMLEventHandler<T> extends XMLEventHandler {

    /**
     * Returns the result of this {@link XMLEventHandler}.
     *
     * @return T
     */
    protected abstract T getResult();
}
