package com.beltanix.core.util;

/**
 * Any object implementing this interface provides a string by which it can be ordered against other
 * objects of the same type, see {@link SortUtils}.
 */
public interface OrderBy {

    /**
     * SortUtils calls compareTo or a collator on this value, so null makes a comparison throw.
     */
    String orderBy();
}
