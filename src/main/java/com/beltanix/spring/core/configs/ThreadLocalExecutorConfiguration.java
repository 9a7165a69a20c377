/*
 * Registers the thread-local copying executor service by component-scanning the package of its
 * marker class.
 */
package com.beltanix.spring.core.configs;

import com.beltanix.spring.core.thread.ComponentScanNoOpBeltanixSpringThread;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = ComponentScanNoOpBeltanixSpringThread.class)
public class ThreadLocalExecutorConfiguration {
}
