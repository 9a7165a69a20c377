/*
 * Checks small array, collection and Guava helpers with fixed inputs. They cover removing
 * elements, dropping duplicates and blanks, mapping files to names and paths, and collection edits
 * that tolerate null. They also chain a class filter, a cast and a side-effecting function over a
 * mixed list.
 */
package com.beltanix.core.lang;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beltanix.core.guava.Arrays2;
import com.beltanix.core.guava.CastFunction;
import com.beltanix.core.guava.ClassPredicate;
import com.beltanix.core.guava.File2FileNameFunction;
import com.beltanix.core.guava.File2FullPathStringFunction;
import com.beltanix.core.util.ArrayUtilsTF;
import com.beltanix.core.util.CollectionUtils;
import com.beltanix.pattern.VoidFunction;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayAndCollectionHelpersTest {

    @Test
    void arrayHelpers() {
        assertArrayEquals(new String[] {"a", "b"}, ArrayUtilsTF.removeAllOccurrences(new String[] {"x", "a", "x", "b"}, "x"));
        // The expected result shows the blank and the null dropped and the second a removed, with
        // first-seen order kept.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(ArrayUtilsTF.removeDuplicatesAndBlanks(new String[] {"a", " ", null, "a", "b"})));

        File[] files = {new File("dir/one.txt"), new File("two.txt")};
        String[] names = ArrayHelper.transform(File2FileNameFunction.file2FileName, files);
        assertArrayEquals(new String[] {"one.txt", "two.txt"}, names);
        // The full path is the absolute one, resolved against the working directory, not the
        // relative two.txt given.
        assertEquals(new File("two.txt").getAbsolutePath(), Arrays2.transformToList(files, File2FullPathStringFunction.file2FullPathString).get(1));
    }

    @Test
    void collectionHelpers() {
        List<String> list = new ArrayList<>();
        CollectionUtils.addNotNull(list, null);
        CollectionUtils.addNotNull(list, "a");
        CollectionUtils.addAll(list, Collections.singletonList("b"), null);
        assertEquals(Arrays.asList("a", "b"), list);
        // Null elements and null collections were skipped above rather than added, so only a and b
        // remain; a null collection comes back as an empty one.
        assertEquals(Collections.emptyList(), CollectionUtils.unmodifiableCollection(null));
    }

    @Test
    void guavaFunctionsAndPredicates() {
        List<Object> objects = Arrays.asList("a", 1, "b");
        // ClassPredicate keeps only the String elements, so 1 drops out before CastFunction casts
        // the rest.
        Iterable<String> strings = Iterables.transform(Iterables.filter(objects, new ClassPredicate<Object>(String.class)), new CastFunction<Object, String>());
        List<String> seen = new ArrayList<>();
        VoidFunction<String> collect = new VoidFunction<String>() {
            @Override
            protected void run(String input) {
                seen.add(input);
            }
        };
        // Iterables.transform is lazy, so seen fills only when Lists.newArrayList walks the view;
        // the result shows that VoidFunction passes each input through unchanged after run.
        assertEquals(Arrays.asList("a", "b"), Lists.newArrayList(Iterables.transform(strings, collect)));
        assertEquals(Arrays.asList("a", "b"), seen);
    }
}
