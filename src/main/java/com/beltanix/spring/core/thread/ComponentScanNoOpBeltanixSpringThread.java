package com.beltanix.spring.core.thread;

//do not delete this class it's basepackageClasses used to find the component scan
public class ComponentScanNoOpBeltanixSpringThread {
	/**
	 * Private constructor: the class only anchors a package, never an instance.
	 */
	private ComponentScanNoOpBeltanixSpringThread() {
	}
}
