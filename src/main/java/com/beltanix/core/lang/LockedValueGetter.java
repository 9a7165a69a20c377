/*
 * Lazily creates one value per instance using double-checked locking. Subclasses supply
 * createValue, and getValue caches its first non-null result.
 */
package com.beltanix.core.lang;

import com.beltanix.exception.BeltanixException;

public abstract class LockedValueGetter<T> {
  /**
   * volatile makes a value written inside the monitor visible to readers on the unlocked fast
   * path.
   */
  private volatile T value;
  
  private final Object monitor = new Object();

  public T getValue() {
    if (null != value) {
      return value;
    }
    
    synchronized (monitor) {
      if (null != value) {
        return value;
      }
      
      try {
        // Any exception from createValue is wrapped in BeltanixException. A null result is not
        // cached, so the next call tries again.
        value = createValue();
      } catch(Exception e) {
        throw new BeltanixException(e);
      }
    }
    
    return value;
  }
  
  protected abstract T createValue();
}
