package com.beltanix.core.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class CleanupableFile implements Closeable {

	private final File file;
	private final boolean force;

	public CleanupableFile(final File file) {
		this(file, true);
	}

	/**
	 * @param force
	 *            true deletes the file with a forced delete on close, false
	 *            deletes it now or on exit.
	 */
	public CleanupableFile(final File file, final boolean force) {
		this.file = file;
		this.force = force;
	}

	@Override
	public void close() throws IOException {
		if (force) {
			// forceDelete removes directories recursively and throws IOException when the file is
			// missing or cannot be deleted.
			FileUtils.forceDelete(file);
		} else {
			FileHelper.deleteNowOrOnExit(file);
		}
	}

	public File getFile() {
		return file;
	}

}
