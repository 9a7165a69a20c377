/*
 * Box around one reference that is fixed at construction and may be null.
 */
package com.beltanix.core.util;

public class ObjectWrapper<T> {

    private final T wrapped;

    public ObjectWrapper(T aWrapped) {
        wrapped = aWrapped;
    }

    public T get() {
        return wrapped;
    }
}
