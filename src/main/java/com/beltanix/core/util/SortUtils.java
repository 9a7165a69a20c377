package com.beltanix.core.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Functionality to sort any kind of object
 */
public class SortUtils {

    private SortUtils() {}

    /**
     * Plain String.compareTo orders by UTF-16 code unit, so it is case-sensitive and not
     * locale-aware. "B" (66) sorts before "a" (97), and null arguments throw.
     */
    public static Comparator<String> stringComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String aStringOne, String aStringTwo) {
                return aStringOne.compareTo(aStringTwo);
            }
        };
    }

    /**
     * @return {@link Comparator} for elements implementing {@link OrderBy} interface
     */
    public static <T extends OrderBy> Comparator<T> orderByComparator() {
        // Compares orderBy() values with compareTo, so the same case-sensitive code-unit order
        // applies.
        return new Comparator<T>() {
            @Override
            public int compare(T aObjectOne, T aObjectTwo) {
                return aObjectOne.orderBy().compareTo(aObjectTwo.orderBy());
            }
        };
    }

    /**
     * 
     * @param aLanguage
     *            language code for the collator
     * @return {@link Comparator} for strings using the collator of the given language
     */
    public static Comparator<String> stringComparator(String aLanguage) {
        return new Comparator<String>() {
            // Built once per returned comparator. With an English collator "a" sorts before "B",
            // unlike compareTo.
            private final Collator collator = Collator.getInstance(new Locale(aLanguage));

            @Override
            public int compare(String aStringOne, String aStringTwo) {
                return collator != null ? collator.compare(aStringOne, aStringTwo) : aStringOne.compareTo(aStringTwo);
            }
        };
    }

    /**
     * @return {@link Comparator} for elements implementing {@link OrderBy} interface
     * @param aLanguage
     *            language code for the collator
     */
    public static <T extends OrderBy> Comparator<T> orderByComparator(String aLanguage) {
        return new Comparator<T>() {
            private final Collator collator = Collator.getInstance(new Locale(aLanguage));

            @Override
            public int compare(T aObjectOne, T aObjectTwo) {
                // Collator order of the orderBy() strings, using the locale built from aLanguage.
                return collator.compare(aObjectOne.orderBy(), aObjectTwo.orderBy());
            }
        };
    }


    /**
     * Sort the given list in situ.
     * 
     * @param aList
     *            list to sort
     * @return the given list
     */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable> List<T> sortComparables(List<T> aList) {
        // Lists with 0 or 1 elements are returned untouched, so immutable small lists are
        // accepted. Larger lists must be modifiable or Collections.sort throws
        // UnsupportedOperationException.
        if (aList.size() > 1) {
            // Raw compareTo: elements must be mutually comparable or a ClassCastException is
            // thrown.
            Collections.sort(aList, new Comparator<T>() {
                @Override
                public int compare(T aO1, T aO2) {
                    return aO1.compareTo(aO2);
                }
            });
        }
        return aList;
    }

    /**
     * Sort the given list in situ.
     * 
     * @param aList
     *            list to sort
     * @param aComparator
     *            hold the sort implementation to use
     * @return the given list
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> sort(List<T> aList, Comparator aComparator) {
        if (aList.size() > 1) {
            // Collections.sort is stable, so equal elements keep their input order.
            Collections.sort(aList, aComparator);
        }
        return aList;
    }

    /**
     * Sort the given list in situ.
     * 
     * @param list
     *            list to sort
     * @return the given list
     */
    public static <T extends OrderBy> List<T> sort(List<T> list) {
        // Delegates to the general sort with compareTo on orderBy(), so the size and modifiability
        // rules above apply.
        return sort(list, orderByComparator());
    }

    /**
     * Sort the given list in situ.
     * 
     * @param aList
     *            list to sort
     * @return the given list
     */
    public static List<String> sortStrings(List<String> aList) {
        return sort(aList, stringComparator());
    }

    /**
     * Sort the elements of the given collection and produce a list.
     * 
     * @param aCollection
     *            collection to sort
     * @param aComparator
     *            hold the sort implementation to use
     * @return a new list of the elements in <code>aCollection</code> sorted by <code>aComparator</code>.
     */
    public static <T> List<T> toList(Collection<T> aCollection, Comparator<T> aComparator) {
        // Copies first, so the collection is left unchanged. Its iteration order decides the order
        // of equal elements.
        return sort(new ArrayList<>(aCollection), aComparator);
    }

    /**
     * Sort the elements of the given collection and produce a list.
     * 
     * @param collection
     *            collection to sort
     * @return a new list of the elements in <code>collection</code> sorted by OrderBy
     */
    public static <T extends OrderBy> List<T> toList(Collection<T> collection) {
        return sort(new ArrayList<T>(collection), orderByComparator());
    }

    /**
     * Sort the elements of the given collection and produce a list.
     * 
     * @param aCollection
     *            collection to sort
     * @return a new list of the strings in <code>aCollection</code> in natural order
     */
    public static List<String> toStringList(Collection<String> aCollection) {
        return SortUtils.sort(new ArrayList<String>(aCollection), stringComparator());
    }

    /**
     * Sort the given list in situ.
     * 
     * @param aList
     *            list to sort
     * @param aLanguage
     *            language code for the collator
     * @return the given list
     */
    public static <T extends OrderBy> List<T> sort(List<T> aList, final String aLanguage) {
        return SortUtils.sort(aList, orderByComparator(aLanguage));
    }

    /**
     * Sort the given list in situ.
     * 
     * @param aList
     * @param aLanguage
     *            language code for the collator
     * @return the given list
     */
    public static List<String> sortStrings(List<String> aList, final String aLanguage) {
        return sort(aList, stringComparator(aLanguage));
    }

    /**
     * Sort the elements of the given collection and produce a list.
     * 
     * @param aCollection
     *            collection sorted
     * @param aLanguage
     *            language code for the collator
     * @return a new list of the elements in <code>collection</code> sorted by OrderBy
     */
    public static <T extends OrderBy> List<T> toList(Collection<T> aCollection, final String aLanguage) {
        return SortUtils.sort(new ArrayList<>(aCollection), orderByComparator(aLanguage));
    }

    /**
     * Sort the elements of the given collection and produce a list.
     * 
     * @param aCollection
     *            collection sorted
     * @param aLanguage
     *            language code for the collator
     * @return a new list of the strings in <code>collection</code> sorted by the language's collator
     */
    public static List<String> toStringList(Collection<String> aCollection, final String aLanguage) {
        return SortUtils.sort(new ArrayList<>(aCollection), stringComparator(aLanguage));
    }
}
