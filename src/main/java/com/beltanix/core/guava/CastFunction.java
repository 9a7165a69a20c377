/*
 * Returns its input as OUT with an unchecked cast, so a wrong type fails later, at use.
 */
package com.beltanix.core.guava;

import com.google.common.base.Function;

import javax.annotation.Nullable;

public class CastFunction<IN, OUT extends IN> implements Function<IN, OUT> {

	@SuppressWarnings("unchecked")
	@Override
	public OUT apply(@Nullable final IN input) {
		return (OUT) input;
	}

}
