/*
 * Accepts a path whose name ends with a configured suffix, unless its kind, file or directory, is
 * switched off; suffixes must be set before accept runs.
 */
package com.beltanix.core.io;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class SuffixFileFilter implements FileFilter {

	private String[] suffixes;
	private boolean includeFiles;
	private boolean includeDirectories;

	public SuffixFileFilter() {
	}

	public SuffixFileFilter(final boolean includeFiles, final boolean includeDirectories, final String... suffixes) {
		this.suffixes = suffixes;
		this.includeFiles = includeFiles;
		this.includeDirectories = includeDirectories;
	}

	public void setIncludeFiles(final boolean includeFiles) {
		this.includeFiles = includeFiles;
	}

	public void setIncludeDirectories(final boolean includeDirectories) {
		this.includeDirectories = includeDirectories;
	}

	public void setSuffixes(final List<String> suffixes) {
		this.suffixes = suffixes.toArray(new String[suffixes.size()]);
	}

	@Override
	public boolean accept(final File file) {
		// A path that is neither file nor directory, such as one that does not exist, passes both
		// checks and is judged by name alone.
		if (file.isFile() && !includeFiles) {
			return false;
		}
		if (file.isDirectory() && !includeDirectories) {
			return false;
		}
		// Matching is case-sensitive: with suffix ".xml", "a.XML" is rejected; an empty suffix
		// list rejects everything.
		for (final String suffix : suffixes) {
			if (file.getName().endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

}
