package com.beltanix.core.collections;

import java.util.HashMap;

public abstract class InitHashMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;

	@Override
	@SuppressWarnings("unchecked")
	// We know that K is a compatible Object
	// If not the super implementation will return null
	public V get(final Object keyObj) {
		final K key = (K) keyObj;
		V value = super.get(key);
		// A missing key and a key mapped to null both call initialValue, and its result is stored.
		if (null == value) {
			value = initialValue(key);
			put(key, value);
		}
		return value;
	}

	protected abstract V initialValue(K key);

}
