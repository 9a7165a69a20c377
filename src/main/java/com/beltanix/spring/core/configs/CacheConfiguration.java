/*
 * Enables Spring's annotation-driven caching and scans the marker class's package, which holds the
 * cacheManager service.
 */
package com.beltanix.spring.core.configs;

import com.beltanix.spring.core.cache.ComponentScanNoOpBeltanixSpringCache;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableCaching
@ComponentScan(basePackageClasses = ComponentScanNoOpBeltanixSpringCache.class)
public class CacheConfiguration {
}
