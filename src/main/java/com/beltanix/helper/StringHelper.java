package com.beltanix.helper;

import org.apache.commons.lang3.StringUtils;

public class StringHelper
{
	private StringHelper()
	{
	}

	/**
	 * True when the string equals one of the others, case-sensitive; null equals only null.
	 */
	public static boolean equalsToAny(String string, String... others)
	{
		return StringUtils.equalsAny(string, others);
	}
}
