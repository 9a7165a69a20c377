/*
 * Builds a four-line tree in which each child attaches to its parent through the constructor. It
 * then checks that accept visits the lines in pre-order, with the root at level 0.
 */
package com.beltanix.core.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beltanix.exception.BeltanixException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeLineTest {

    static class Line extends TreeLine<String, Line> {
        Line(Line parent, String object) {
            super(parent, object);
        }
    }

    @Test
    void visitsLinesInPreOrderWithLevels() {
        Line root = new Line(null, "root");
        Line a = new Line(root, "a");
        // Constructing with a parent is enough to attach the line; no add call is needed.
        new Line(a, "a1");
        new Line(root, "b");

        List<String> visited = new ArrayList<>();
        root.accept(line -> visited.add(line.getLevel() + ":" + line.getObject()));

        assertEquals(Arrays.asList("0:root", "1:a", "2:a1", "1:b"), visited);
        // A null object is rejected at construction.
        assertThrows(BeltanixException.class, () -> new Line(root, null));
    }
}
