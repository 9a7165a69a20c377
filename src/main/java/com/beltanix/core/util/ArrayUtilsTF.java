/*
 * Array helpers. One removes every occurrence of an element. The others drop blank strings and
 * duplicates by passing them through a HashSet, so the result order is not the input order.
 */
package com.beltanix.core.util;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class ArrayUtilsTF {

    public static <T> T[] removeAllOccurrences(T[] aArray, T anElement) {
        T[] ret = aArray;
        int index = ArrayUtils.indexOf(ret, anElement);

        // Searches again from the start after each removal, because ArrayUtils.remove returns a
        // new, shorter array each time.
        while (index != -1) {
            ret = ArrayUtils.remove(ret, index);
            index = ArrayUtils.indexOf(ret, anElement);
        }
        return ret;
    }

    public static Set<String> toSetWithoutBlanks(String[] aArray) {
        if (ArrayUtils.isEmpty(aArray)) {
            return new HashSet<String>();
        }
        final Set<String> ret = new HashSet<String>(aArray.length);

        for (String string : aArray) {
            if (!StringUtils.isBlank(string)) {
                ret.add(string);
            }
        }

        return ret;
    }

    public static String[] removeDuplicatesAndBlanks(String[] aArray) {
        final Set<String> set = toSetWithoutBlanks(aArray);
        return set.toArray(new String[set.size()]);
    }
}
