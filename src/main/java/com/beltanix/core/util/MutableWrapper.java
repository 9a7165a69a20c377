/*
 * Box around a single reference that can be read and replaced; access is not synchronized.
 */
package com.beltanix.core.util;

public class MutableWrapper<T> {

    private T wrapped;

    public MutableWrapper(T aWrapped) {
        wrapped = aWrapped;
    }

    public T get() {
        return wrapped;
    }

    public void setWrapped(T aWrapped) {
        wrapped = aWrapped;
    }
}
