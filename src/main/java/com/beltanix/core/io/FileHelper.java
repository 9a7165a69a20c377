package com.beltanix.core.io;

import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class FileHelper {

	private FileHelper() {
	}

	public static InputStream openInputStream(final File file) {
		try {
			return FileUtils.openInputStream(file);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Creates missing parent folders, and closes the input stream when done.
	 */
	public static void copyInputStreamToFile(final InputStream inputStream, final File file) {
		try {
			FileUtils.copyInputStreamToFile(inputStream, file);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Deletes a file or folder now; what cannot be deleted now is deleted when the JVM exits.
	 */
	public static void deleteNowOrOnExit(final File file) {
		if (FileUtils.deleteQuietly(file)) {
			return;
		}
		try {
			FileUtils.forceDeleteOnExit(file);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}
}
