package com.beltanix.exception;

import org.slf4j.helpers.MessageFormatter;

/**
 * Unchecked exception of the library. Message templates use SLF4J "{}" placeholders, as in
 * ValidationException.
 */
public class BeltanixException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public static void when( boolean test, String message, Object... parameters)
	{
		if (test)
			throw new BeltanixException( message, parameters);
	}

	public static <T> T failIfNull( T value, String message, Object... parameters)
	{
		when( null == value, message, parameters);
		return value;
	}

	/**
	 * Never returns: a RuntimeException or Error is thrown as it is, anything else wrapped. The
	 * return type lets callers write "throw BeltanixException.rethrow(e)".
	 */
	public static RuntimeException rethrow( Throwable throwable)
	{
		if (throwable instanceof RuntimeException)
			throw (RuntimeException) throwable;
		if (throwable instanceof Error)
			throw (Error) throwable;
		throw new BeltanixException( throwable);
	}

	public BeltanixException()
	{
		super();
	}

	public BeltanixException( String message)
	{
		super( message);
	}

	public BeltanixException( Throwable cause)
	{
		super( cause);
	}

	public BeltanixException( String message, Throwable cause)
	{
		super( message, cause);
	}

	public BeltanixException( String message, Object... parameters)
	{
		super( MessageFormatter.arrayFormat( message, parameters).getMessage());
	}

	public BeltanixException( Throwable cause, String message, Object... parameters)
	{
		super( MessageFormatter.arrayFormat( message, parameters).getMessage(), cause);
	}
}
