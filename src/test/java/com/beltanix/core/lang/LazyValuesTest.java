/*
 * Checks the lazy containers: maps that build a missing value on the first get, and a getter that
 * builds its value under a lock. A shared counter counts how often a creator runs, and that count
 * is what proves the caching.
 */
package com.beltanix.core.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beltanix.core.collections.InitHashMap;
import com.beltanix.core.collections.ThreadSafeCacheMap;
import com.beltanix.exception.BeltanixException;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class LazyValuesTest {

    @Test
    void mapsCreateEachValueOnce() {
        AtomicInteger created = new AtomicInteger();
        InitHashMap<String, Integer> lengths = new InitHashMap<String, Integer>() {
            @Override
            protected Integer initialValue(String key) {
                created.incrementAndGet();
                return key.length();
            }
        };
        assertEquals(3, lengths.get("abc").intValue());
        // The second get returns the stored 3 without calling initialValue again.
        assertEquals(3, lengths.get("abc").intValue());

        ThreadSafeCacheMap<String, String, String> cache = new ThreadSafeCacheMap<String, String, String>() {
            @Override
            protected String createValue(String key, String initData) {
                created.incrementAndGet();
                return key + initData;
            }
        };
        assertEquals("k1", cache.get("k", "1"));
        // The cache keys only on k, so the second init data 2 is ignored and k1 comes back. A
        // counter of 2 means one creation per container.
        assertEquals("k1", cache.get("k", "2"));
        assertEquals(2, created.get());
    }

    @Test
    void lockedValueIsCachedUnlessNullAndFailuresAreWrapped() {
        AtomicInteger created = new AtomicInteger();
        LockedValueGetter<Integer> getter = new LockedValueGetter<Integer>() {
            @Override
            protected Integer createValue() {
                // The first call returns null and later calls return the counter. A null result is
                // not kept, so the second getValue builds again and gets 2, which the third call
                // then reuses.
                return created.incrementAndGet() == 1 ? null : created.get();
            }
        };
        assertEquals(null, getter.getValue());
        assertEquals(2, getter.getValue().intValue());
        assertEquals(2, getter.getValue().intValue());

        LockedValueGetter<Integer> failing = new LockedValueGetter<Integer>() {
            @Override
            protected Integer createValue() {
                throw new IllegalStateException("no value");
            }
        };
        // The IllegalStateException from createValue comes back wrapped as the cause of a
        // BeltanixException.
        assertInstanceOf(IllegalStateException.class, assertThrows(BeltanixException.class, failing::getValue).getCause());
    }
}
