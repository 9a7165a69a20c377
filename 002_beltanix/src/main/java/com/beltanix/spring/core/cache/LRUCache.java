package com.beltanix.spring.core.cache;

import com.google.common.cache.CacheBuilder;

import javax.annotation.Nullable;

import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;

/**
 * Spring Cache backed by a size-bounded Guava cache. Every access holds the store's monitor, so
 * check-then-act steps stay atomic.
 */
public class LRUCache implements Cache {
	public static final int defaultSize = 100;

	private final String name;
	private final com.google.common.cache.Cache<Object, Object> store;

	public LRUCache(String name, int maxStoreSize) {
		this.name = name;
		// Guava evicts entries as the count nears maxStoreSize. A negative size throws.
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
			// A miss returns null rather than a wrapper, so callers can tell it from a hit.
			return store.asMap().containsKey(key) ? new SimpleValueWrapper(store.getIfPresent(key)) : null;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(Object key, Class<T> tClass) {
		synchronized (store) {
			Object value = store.getIfPresent(key);
			// A miss and a value of another type both give null.
			return tClass.isInstance(value) ? tClass.cast(value) : null;
		}
	}

	@Override
	public void put(Object key, Object value) {
		synchronized (store) {
			store.put(key, value);
		}
	}

	@Override
	public ValueWrapper putIfAbsent(Object key, Object value) {
		synchronized (store) {
			if (!store.asMap().containsKey(key)) {
				store.put(key, value);
			}
			// get takes the same monitor again, which Java allows. It wraps whatever is stored
			// now, new or existing.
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
}
