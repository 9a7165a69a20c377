/*
 * Starts a Spring context from CacheConfiguration plus a Counter bean whose Cacheable methods
 * return a rising call count. A repeated value means a cache hit, and a new value means the method
 * ran again. JUnit creates a fresh context and counter for each test and closes them afterwards.
 */
package com.beltanix.spring.core.configs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class CacheConfigurationTest {

    public static class Counter {
        /**
         * One counter is shared by all four methods, so every call that reaches a method body
         * raises the count seen by all of them.
         */
        private final AtomicInteger calls = new AtomicInteger();

        @Cacheable("plain")
        public int plain(int key) {
            return calls.incrementAndGet();
        }

        @Cacheable("lru3.bounded")
        public int bounded(int key) {
            return calls.incrementAndGet();
        }

        @Cacheable("lruNoSize")
        public Integer nullFirst(int key) {
            // Returns null on the first call and the count afterwards, so a cached null can be
            // told apart from a recomputed value.
            return calls.incrementAndGet() == 1 ? null : calls.get();
        }

        @Cacheable("perThread.thread")
        public int perThread(int key) {
            return calls.incrementAndGet();
        }
    }

    @Configuration
    static class CounterConfiguration {
        @Bean
        public Counter counter() {
            return new Counter();
        }
    }

    private final AnnotationConfigApplicationContext context =
            new AnnotationConfigApplicationContext(CacheConfiguration.class, CounterConfiguration.class);
    private final Counter counter = context.getBean(Counter.class);

    @AfterEach
    void close() {
        context.close();
    }

    @Test
    void plainCacheKeepsValues() {
        int first = counter.plain(1);
        for (int key = 2; key < 10; key++) {
            counter.plain(key);
        }
        // Nine distinct keys do not push key 1 out of the plain cache.
        assertEquals(first, counter.plain(1));
    }

    @Test
    void lruCacheEvictsBeyondItsSize() {
        int first = counter.bounded(1);
        assertEquals(first, counter.bounded(1));
        for (int key = 2; key < 10; key++) {
            counter.bounded(key);
        }
        // After eight more keys, key 1 is computed again, so the lru3.bounded cache must have
        // evicted it.
        assertNotEquals(first, counter.bounded(1));
    }

    @Test
    void lruCacheWithoutSizeKeepsNullResult() {
        assertNull(counter.nullFirst(1));
        // The second call returns null instead of 2, so the null result was stored and reused.
        assertNull(counter.nullFirst(1));
    }

    @Test
    void threadCacheDiffersBetweenThreads() throws Exception {
        int mine = counter.perThread(1);
        assertEquals(mine, counter.perThread(1));
        // Another thread misses the thread cache and runs the method, so with mine at 1 it gets 2.
        int other = CompletableFuture.supplyAsync(() -> counter.perThread(1)).get();
        assertEquals(mine + 1, other);
    }
}
