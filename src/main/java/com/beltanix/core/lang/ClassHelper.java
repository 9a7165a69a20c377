/*
 * Loads a classpath resource as a stream by trying three class loaders in turn: the current
 * thread's context loader, then the loader of the given class, then this helper's own loader. The
 * first non-null stream is returned, and null comes back when no loader finds the resource.
 */
package com.beltanix.core.lang;

import java.io.InputStream;

import javax.annotation.Nonnull;

public class ClassHelper {
  
  private ClassHelper() {
    // Do nothing!
  }

  public static InputStream getResourceAsStream(@Nonnull Class<?> clazz, @Nonnull String resource) {

    final ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
    if (null != contextClassLoader) {
      final InputStream stream = contextClassLoader.getResourceAsStream(resource);
      if (null != stream) {
        return stream;
      }
    }
    
    final InputStream classResourceStream = clazz.getClassLoader().getResourceAsStream(resource);
    if (null != classResourceStream) {
      return classResourceStream;
    }
    return ClassHelper.class.getClassLoader().getResourceAsStream(resource);
  }
}
