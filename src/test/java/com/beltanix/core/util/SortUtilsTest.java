/*
 * Contrasts plain string order with locale-aware collation, both for strings and for OrderBy items
 * sorted by their key.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortUtilsTest {

    /**
     * OrderBy works as a lambda, so it has one abstract method, which here returns the key.
     */
    private static OrderBy item(String key) {
        return () -> key;
    }

    private static List<String> keys(List<OrderBy> items) {
        List<String> keys = new ArrayList<>();
        items.forEach(item -> keys.add(item.orderBy()));
        return keys;
    }

    @Test
    void sortsPlainAndByCollator() {
        List<String> input = Arrays.asList("b", "B", "a");
        // Plain order puts uppercase B before the lowercase letters, while the English collator
        // gives a, then b, then B.
        assertEquals(Arrays.asList("B", "a", "b"), SortUtils.toStringList(input));
        assertEquals(Arrays.asList("a", "b", "B"), SortUtils.sortStrings(new ArrayList<>(input), "en"));

        List<OrderBy> items = Arrays.asList(item("b"), item("B"), item("a"));
        assertEquals(Arrays.asList("B", "a", "b"), keys(SortUtils.toList(items)));
        assertEquals(Arrays.asList("a", "b", "B"), keys(SortUtils.toList(items, "en")));
    }
}
