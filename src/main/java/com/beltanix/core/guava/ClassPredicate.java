/*
 * Guava Predicate that is true when the input is an instance of the given class or a subtype; null
 * gives false.
 */
package com.beltanix.core.guava;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

public class ClassPredicate<T> implements Predicate<T> {

	private final Class<? extends T> clazz;

	public ClassPredicate(final Class<? extends T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public boolean apply(@Nullable final T input) {
		return clazz.isInstance(input);
	}

}
