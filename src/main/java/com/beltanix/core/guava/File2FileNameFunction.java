/*
 * Singleton Guava Function that maps a File to its last path segment, as File.getName returns it.
 */
package com.beltanix.core.guava;

import com.google.common.base.Function;

import java.io.File;

public class File2FileNameFunction implements Function<File, String> {

	public static final Function<File, String> file2FileName = new File2FileNameFunction();

	private File2FileNameFunction() {
	}

	@Override
	public String apply(final File input) {
		return input.getName();
	}

}
