/*
 * Checks resource lookup relative to a class, and the reading of the generic type arguments that
 * an object declares on an interface it implements. A found resource comes back as an open stream,
 * which the test closes, and a missing one as null. Bad type-argument requests throw
 * BeltanixException.
 */
package com.beltanix.core.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beltanix.exception.BeltanixException;
import com.google.common.base.Function;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ClassAndGenericsHelperTest {

    /**
     * Implements two generic interfaces, so the lookup has to pick Function by class and ignore
     * Comparable; the method bodies are stubs that are never called.
     */
    static class ListFunction implements Comparable<Integer>, Function<String, List<String>> {
        @Override
        public int compareTo(Integer other) {
            return 0;
        }

        @Override
        public List<String> apply(String input) {
            return null;
        }
    }

    @Test
    void findsResourcesThroughClassLoaders() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = ClassHelper.getResourceAsStream(getClass(), "esco-xl.version.properties")) {
            properties.load(in);
        }
        assertEquals("Main", properties.getProperty("esco.application.title"));
        assertNull(ClassHelper.getResourceAsStream(getClass(), "none.properties"));
    }

    @Test
    void readsInterfaceTypeArguments() {
        ListFunction function = new ListFunction();
        assertEquals(String.class, GenericsHelper.getInterfaceTypeArgument(function, Function.class, 0));
        assertEquals(List.class, GenericsHelper.getInterfaceTypeArgument(function, Function.class, 1));
        // Function has two type arguments, so index 2 is out of range.
        assertThrows(BeltanixException.class, () -> GenericsHelper.getInterfaceTypeArgument(function, Function.class, 2));
        // Object implements no Function, so the lookup fails. The doubled words interface and
        // class in the message come from the toString of Class.
        BeltanixException none = assertThrows(BeltanixException.class, () -> GenericsHelper.getInterfaceTypeArgument(new Object(), Function.class, 0));
        assertEquals("Interface interface com.google.common.base.Function does not have arguments or object with class class java.lang.Object does not implement that interface.", none.getMessage());
    }
}
