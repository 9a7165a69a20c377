package com.beltanix.spring.core.cache;

import com.beltanix.core.collections.InitHashMap;
import com.beltanix.core.collections.ThreadSafeCacheMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.concurrent.ConcurrentMapCache;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("cacheManager")
@Lazy(false)
/**
 * cache names ending with .thread will only store in a thread local cache
 *
 * to use a LRU cache with max items start the name of the cache with lru and put an int betwixt(eg lru3.ThreadLocal)
 * NOTE THE FIRST .(dot) splits the max size and the name the cache(eg) lruSomeInt.SOME_ARBITRARY_NAME
 *
 * MAKE SURE THE ARBITRARY NAME IS NOT lru
 */ public class ThreadLocalSupportCacheManager implements CacheManager {
	private final ThreadLocal<Map<String, Cache>> threadCacheMap;
	private final DefaultCacheMap defaultCacheMap;
	private final Collection<String> cacheNames;

	public ThreadLocalSupportCacheManager() {
		this.threadCacheMap = new ThreadCacheMap();
		this.defaultCacheMap = new DefaultCacheMap();
		this.cacheNames = ConcurrentHashMap.newKeySet();
	}

	@Override
	public Cache getCache(String name) {
		// Names ending in .thread get a separate cache in each thread. All other names share one
		// instance.
		return name.endsWith(".thread") ? getThreadCache(name) : getDefaultCache(name);
	}

	@Nullable
	private Integer getLRUValue(final String name) {
		if (!name.startsWith("lru")) {
			return null;
		}

		// Example: "lru.users" has its dot at 3 and gets the default of 100, as does "lruUsers"
		// without a dot. "lru3.users" has it at 4.
		int dotIndex = name.indexOf('.');
		if (dotIndex <= 3) {
			return LRUCache.defaultSize;
		}
		try {
			// "lru3.x" gives 3. Non-numeric, zero or negative sizes fall back to 100.
			int size = Integer.parseInt(name.substring(3, dotIndex));
			return size > 0 ? size : LRUCache.defaultSize;
		} catch (final NumberFormatException ignore) {
			return LRUCache.defaultSize;
		}
	}

	private Cache getDefaultCache(String name) {
		// null fills the unused Void init-data argument.
		return defaultCacheMap.get(name, null);
	}

	private Cache getThreadCache(String name) {
		Map<String, Cache> cacheMap = threadCacheMap.get();
		return cacheMap.get(name);
	}

	@Override
	public Collection<String> getCacheNames() {
		return Collections.unmodifiableCollection(cacheNames);
	}

	private Cache createNew(final String key) {
		final Integer lruValue = getLRUValue(key);
		// Thread caches register here too, so each .thread name is listed once even though every
		// thread has its own instance.
		cacheNames.add(key);
		return null == lruValue ? new ConcurrentMapCache(key) : new LRUCache(key, lruValue);
	}

	private class DefaultCacheMap extends ThreadSafeCacheMap<String, Cache, Void> {
		@Override
		protected Cache createValue(final String key, final Void initData) {
			return createNew(key);
		}
	}

	private class ThreadCacheMap extends ThreadLocal<Map<String, Cache>> {
		@Override
		protected Map<String, Cache> initialValue() {
			return new CacheInitHashMap();
		}
	}

	private class CacheInitHashMap extends InitHashMap<String, Cache> {

		@Override
		protected Cache initialValue(final String key) {
			return createNew(key);
		}
	}

}
