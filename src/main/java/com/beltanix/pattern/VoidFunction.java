/*
 * Turns a side-effecting run into a Guava Function that returns its input unchanged.
 */
package com.beltanix.pattern;

import com.google.common.base.Function;

import javax.annotation.Nullable;

public abstract class VoidFunction<F> implements Function<F, F> {

	@Nullable
	public F apply(@Nullable F input) {

		 run (input);
		 return input;

	}

	protected abstract void run(F input);

}
