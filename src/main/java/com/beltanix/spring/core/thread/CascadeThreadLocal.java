/*
 * Qualifier marking ThreadLocal beans whose values the executor service carries from a submitting
 * thread into its tasks.
 */
package com.beltanix.spring.core.thread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CascadeThreadLocal {
}
