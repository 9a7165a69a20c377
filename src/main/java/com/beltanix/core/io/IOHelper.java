/*
 * Static wrappers over Commons IO that rethrow checked IOExceptions as BeltanixException, plus
 * close helpers that ignore failures.
 */
package com.beltanix.core.io;

import com.beltanix.exception.BeltanixException;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class IOHelper {

	private IOHelper() {
	}

	/**
	 * The stream is read to its end but not closed; the caller still owns it.
	 */
	public static String toString(final InputStream inputStream, final String encoding) {
		try {
			return IOUtils.toString(inputStream, encoding);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}

	/**
	 * Closes each argument in turn; IOUtils.closeQuietly skips nulls and swallows IOException, so
	 * one failing close does not stop the rest.
	 */
	public static void closeQuietly(final Closeable... closeables) {
		for (final Closeable closeable : closeables) {
			IOUtils.closeQuietly(closeable);
		}
	}

	/**
	 * Null is a no-op; a flush failure is ignored and close still runs, so the resource is
	 * released even when flushing fails.
	 */
	public static <X extends Flushable & Closeable> void flushAndClose(final X closeFlusher) {
		if (closeFlusher == null) {
			return;
		}
		try {
			closeFlusher.flush();
		} catch (final IOException ignore) {
			// Ignore
		}
		try {
			closeFlusher.close();
		} catch (final IOException ignore) {
			// Ignore
		}
	}

	public static byte[] toByteArray(final InputStream inputStream) {
		try {
			return IOUtils.toByteArray(inputStream);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}

	@SuppressWarnings({ "resource" })
	public static List<String> readLines(final Reader input) {
		try {
			return IOUtils.readLines(input);
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}
}
