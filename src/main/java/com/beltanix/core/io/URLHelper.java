/*
 * Wraps URL creation and opening so checked exceptions surface as BeltanixException, and extracts
 * a URL's file name.
 */
package com.beltanix.core.io;

import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class URLHelper {

	private URLHelper() {
	}

	public static URL createUrl(final String url) {
		try {
			return new URL(url);
		} catch (final MalformedURLException e) {
			throw new BeltanixException(e);
		}
	}

	public static String getFilename(final URL url) {
		final String path = url.getPath();
		// A path such as "/dir/" gives ""; "/dir/a.txt" gives "a.txt", and getPath excludes any
		// query string.
		if (path.endsWith("/")) {
			return "";
		}
		final File file = new File(path);
		return file.getName();
	}

	public static InputStream openStream(final URL url) {
		try {
			return url.openStream();
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
	}
}
