/*
 * Adapts a size-bounded Guava cache to Spring's Cache interface. Every operation locks on the
 * Guava store, so a check followed by a put or read in putIfAbsent happens as one step. Null
 * values are stored as a private marker and turned back into null on the way out. Entries past the
 * maximum size are evicted by Guava.
 */
package com.beltanix.spring.core.cache;

import com.google.common.cache.CacheBuilder;

import javax.annotation.Nullable;

import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;

public class LRUCache implements Cache {
	public static final int defaultSize = 100;

	// Guava refuses null values, so a cached null is stored as this marker.
	private static final Object NULL_VALUE = new Object();

	private final String name;
	private final com.google.common.cache.Cache<Object, Object> store;

	public LRUCache(String name, int maxStoreSize) {
		this.name = name;
		// Guava may evict an entry before this limit is reached; Guava rejects a negative size.
		this.store = CacheBuilder.newBuilder().maximumSize(maxStoreSize).build();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getNativeCache() {
		return store;
	}

	@Nullable
	@Override
	public ValueWrapper get(Object key) {
		synchronized (store) {
			// The key is checked first, so a cached null comes back as a wrapper holding null,
			// while a missing key returns null itself.
			return store.asMap().containsKey(key) ? new SimpleValueWrapper(fromStoreValue(store.getIfPresent(key))) : null;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(Object key, Class<T> tClass) {
		synchronized (store) {
			Object value = fromStoreValue(store.getIfPresent(key));
			// A missing key, a cached null or a value of another type all give null here.
			return tClass.isInstance(value) ? tClass.cast(value) : null;
		}
	}

	@Override
	public void put(Object key, Object value) {
		synchronized (store) {
			store.put(key, null == value ? NULL_VALUE : value);
		}
	}

	@Override
	public ValueWrapper putIfAbsent(Object key, Object value) {
		synchronized (store) {
			if (!store.asMap().containsKey(key)) {
				put(key, value);
				return null;
			}
			// get takes the same monitor again, which Java allows. It wraps the existing value.
			return get(key);
		}
	}

	@Override
	public void evict(Object key) {
		synchronized (store) {
			store.invalidate(key);
		}
	}

	@Override
	public void clear() {
		synchronized (store) {
			store.invalidateAll();
		}
	}

	private static Object fromStoreValue(Object storeValue) {
		return NULL_VALUE == storeValue ? null : storeValue;
	}
}
