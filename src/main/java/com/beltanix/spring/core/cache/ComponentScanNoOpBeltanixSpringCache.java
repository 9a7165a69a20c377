package com.beltanix.spring.core.cache;

//do not delete this class it's basepackageClasses used to find the component scan
public class ComponentScanNoOpBeltanixSpringCache {
	/**
	 * Private constructor: the class only anchors a package, never an instance.
	 */
	private ComponentScanNoOpBeltanixSpringCache() {
	}
}
