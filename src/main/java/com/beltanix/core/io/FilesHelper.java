package com.beltanix.core.io;

import com.google.common.io.Files;
import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FilesHelper {

	private FilesHelper() {
	}

	public static void move(final File from, final File to) {
		try {
			// Guava rejects a source equal to the target with IllegalArgumentException. An
			// IOException becomes a BeltanixException.
			Files.move(from, to);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Tries to find the file with a relative path on several folders. Returns
	 * the first location where the file is found. If the file cannot be found
	 * in any of the folders this function returns null.
	 */
	public static File findFirst(final String path, final List<File> folders) {
		// Folders are tried in list order, so earlier entries take precedence.
		for (final File folder : folders) {
			final File environmentFile = new File(folder, path);
			if (environmentFile.exists()) {
				return environmentFile;
			}
		}
		return null;
	}
}
