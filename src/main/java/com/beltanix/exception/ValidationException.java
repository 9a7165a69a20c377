/*
 * Validation failure type with static when() guards that throw only if the test is true. Messages
 * can use {} placeholders filled by slf4j's MessageFormatter.
 */
package com.beltanix.exception;

import org.slf4j.helpers.MessageFormatter;

public class ValidationException extends BeltanixException
{
	private static final long serialVersionUID = 1L;

	public static void when( boolean test)
	{
		if (test)
			throw new ValidationException( "Assertion failed");
	}

	
	public static void when( boolean test, String message)
	{
		if (test)
			throw new ValidationException( message);
	}
	
	/**
	 * Example: when(n < 0, "bad size {}", -3) throws with the message "bad size -3".
	 */
	public static void when( boolean test, String message, Object... parameters)
	{
		if (test)
			throw new ValidationException( message, parameters);
	}
	

	public ValidationException()
	{
		super();
	}

	public ValidationException(String message)
	{
		super(message);
	}

	public ValidationException( Throwable cause, String message, Object... parameters)
	{
		// The placeholders are formatted first, and the cause is then passed along with the
		// finished text.
		super( MessageFormatter.arrayFormat(message, parameters).getMessage(), cause);
	}

	public ValidationException( String message, Object... parameters)
	{
		super( MessageFormatter.arrayFormat(message, parameters).getMessage());
	}

	public ValidationException( Throwable cause)
	{
		super( cause);
	}
}
