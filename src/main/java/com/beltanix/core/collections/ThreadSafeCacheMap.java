/*
 * Lazily creates and caches one value per key: get checks the synchronized map without locking
 * and, on a miss, calls initValue, which holds the instance lock and checks again.
 */
package com.beltanix.core.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class ThreadSafeCacheMap<KEY, VALUE, INIT_DATA> {

	private final Map<KEY, VALUE> map;

	protected ThreadSafeCacheMap() {
		this(new HashMap<KEY, VALUE>());
	}

	protected ThreadSafeCacheMap(final Map<KEY, VALUE> map) {
		this.map = Collections.synchronizedMap(map);
	}

	public final VALUE get(final KEY key, @Nullable final INIT_DATA initData) {
		if (false == map.containsKey(key)) {
			initValue(key, initData);
		}
		return map.get(key);
	}

	private synchronized void initValue(final KEY key, final INIT_DATA initData) {
		if (map.containsKey(key)) {
			return;
		}
		// createValue runs inside that lock, so concurrent misses on one key build only one value.
		map.put(key, createValue(key, initData));
	}

	protected abstract VALUE createValue(KEY key, INIT_DATA initData);
}
