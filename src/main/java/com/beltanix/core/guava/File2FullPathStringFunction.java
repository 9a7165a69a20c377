/*
 * Singleton Guava Function that maps a File to its absolute path, resolving a relative path
 * against the current working directory.
 */
package com.beltanix.core.guava;

import com.google.common.base.Function;

import java.io.File;

public class File2FullPathStringFunction implements Function<File, String> {

	public static final Function<File, String> file2FullPathString = new File2FullPathStringFunction();

	private File2FullPathStringFunction() {
	}

	@Override
	public String apply(final File input) {
		return input.getAbsolutePath();
	}

}
