package com.beltanix.core.lang;

import com.beltanix.exception.BeltanixException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nonnull;

public class GenericsHelper {
  private GenericsHelper() {
    // Do nothing!
  }

  /**
   * Only interfaces declared directly on the object's class are inspected, not those of
   * superclasses. The parameterized one whose raw type is interfaceClazz is used. A parameterized
   * argument yields its raw type, e.g. List<String> gives List.class.
   */
  @Nonnull
  public static <T> Class<T> getInterfaceTypeArgument(
    @Nonnull Object object, 
    @Nonnull Class<?> interfaceClazz, 
    int interfaceTypeArgumentIndex
  ) {
    final Type[] genericInterfaces = object.getClass().getGenericInterfaces();
    for (Type type : genericInterfaces) {
      if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != interfaceClazz) {
        continue;
      }
      final ParameterizedType parameterizedType = (ParameterizedType) type;
      final Type[] arguments = parameterizedType.getActualTypeArguments();
      // An index out of range on the requested interface fails here.
      BeltanixException.when(arguments.length <= interfaceTypeArgumentIndex, "Interface {} does not have enough generic arguments.", interfaceClazz);
      final Type argumentClazz = arguments[interfaceTypeArgumentIndex]; 
      if (argumentClazz instanceof ParameterizedType) {
        return (Class<T>) ((ParameterizedType) argumentClazz).getRawType();
      } else {
        return (Class<T>) argumentClazz;
      }
    }
    // Reached only when the class declares no parameterized interfaceClazz.
    throw new BeltanixException("Interface {} does not have arguments or object with class {} does not implement that interface.", interfaceClazz, object.getClass());
  }
  
  /**
   * Returns the class of the given object, typed with the object's generic type.
   */
  public static <T> Class<T> getClass(T object) {
    return (Class<T>) object.getClass();
  }
}
