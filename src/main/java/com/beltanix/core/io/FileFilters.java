/*
 * Holds a shared FileFilter, from Commons IO, that accepts only directories.
 */
package com.beltanix.core.io;

import java.io.FileFilter;

import org.apache.commons.io.filefilter.DirectoryFileFilter;

public class FileFilters {

	private FileFilters() {
	}

	public final static FileFilter directoryFileFilter = DirectoryFileFilter.DIRECTORY;

}
