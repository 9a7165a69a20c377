/*
 * Single-method action: execute() runs it and returns a result of type OUT.
 */
package com.beltanix.pattern;

public interface Command<OUT> {

	OUT execute();
	
}
