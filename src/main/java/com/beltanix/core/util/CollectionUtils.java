package com.beltanix.core.util;

import java.util.Collection;
import java.util.Collections;

/**
 * Helper for collections.
 */
public abstract class CollectionUtils {

    /**
     * Adds a value to a collection if <code>aValue</code> is not null.
     * 
     * @param <T>
     * @param aDestination
     *            Collection is adds to.
     * @param aValue
     *            To add.
     * @return Collection with added value.
     */
    public static <T> Collection<T> addNotNull(Collection<T> aDestination, T aValue) {
        if (aValue != null) {
            // Changes aDestination itself and returns the same instance for chaining.
            aDestination.add(aValue);
        }
        return aDestination;
    }

    /**
     * Adds all given collections to the destination collection. The <code>null</code> collections
     * will be ignored.
     * 
     * @param <T>
     *            element type of the collections
     * @param aDestination
     *            the destination collection
     * @param aSources
     *            the source collections, may contain <code>null</code>
     * @return destination collection
     */
    public static <T> Collection<T> addAll(Collection<T> aDestination, Collection<T>... aSources) {
        // Null elements are skipped, but a null aSources array itself throws NullPointerException
        // in this loop.
        for (Collection<T> source : aSources) {
            if (source != null) {
                aDestination.addAll(source);
            }
        }
        return aDestination;
    }

    /**
     * Makes a collection unmodifiable.
     * 
     * @param <T>
     * @param aCollection
     *            collection to wrap, may be <code>null</code>
     * @return unmodifiable view of the collection, or an empty list for <code>null</code>
     */
    public static <T> Collection<T> unmodifiableCollection(Collection<T> aCollection) {
        // The view reflects later changes to aCollection. Null gives a shared immutable empty
        // list.
        return aCollection != null ? Collections.unmodifiableCollection(aCollection) : Collections.emptyList();
    }
}
