/*
 * Static helpers that map each array element through a Guava Function into a new list or a
 * same-length typed array.
 */
package com.beltanix.core.guava;

import com.google.common.base.Function;
import com.beltanix.core.lang.ArrayHelper;
import com.beltanix.core.lang.GenericsHelper;

import java.util.ArrayList;
import java.util.List;

public class Arrays2 {

	private Arrays2() {
	}

	public static <IN, OUT> List<OUT> transformToList(final IN[] inArray, final Function<IN, OUT> function) {
		final List<OUT> result = new ArrayList<>();
		for (final IN in : inArray) {
			result.add(function.apply(in));
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public static <IN, OUT> OUT[] transform(final IN[] inArray, final Function<IN, OUT> function) {
		// The array's element class is taken from the function's Function type argument at index
		// 1, the OUT slot, so that a real OUT[] can be created.
		final Class<OUT> outClass = GenericsHelper.getInterfaceTypeArgument(function, Function.class, 1);
		final OUT[] outArray = (OUT[]) ArrayHelper.createGenericArray(outClass, inArray.length);
		for (int i = 0; i < inArray.length; i++) {
			outArray[i] = function.apply(inArray[i]);
		}
		return outArray;
	}

}
