/*
 * Static array helpers: turn varargs into an array, make an array for an element class known only
 * at runtime, and map an input array through a Guava Function by handing it to Arrays2.
 */
package com.beltanix.core.lang;

import com.google.common.base.Function;
import com.beltanix.core.guava.Arrays2;

import java.lang.reflect.Array;

import javax.annotation.Nonnull;

public class ArrayHelper {
  
  private ArrayHelper() {
    // Do nothing!
  }

  public static <T> T[] arrayize(@SuppressWarnings("unchecked") T... objects) {
    return objects;
  }

  @SuppressWarnings("unchecked")
  public static <T> T[] createGenericArray(@Nonnull Class<T> clazz, int length) {
    // Array.newInstance builds an array whose runtime element type is clazz, which is why the
    // unchecked cast holds; a negative length throws NegativeArraySizeException.
    return (T[]) Array.newInstance(clazz, length);
  }

  public static <IN, OUT> OUT[] transform(@Nonnull Function<IN, OUT> function, @Nonnull IN... input) {
    return Arrays2.transform(input, function);
  }
}
