/*
 * Reads a text file line by line in the given charset as a one-pass iterator. The constructor
 * reads the first line ahead, next returns the buffered line and reads the following one, and
 * hasNext only tests whether a line is buffered. iterator returns this object itself, so a second
 * for-each loop continues where the first stopped. close releases the file stream.
 */
package com.beltanix.core.io;

import com.beltanix.exception.BeltanixException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class FileLineReader implements Closeable, Iterable<String>, Iterator<String> {

	private final LineNumberReader reader;
	private final FileInputStream fileInputStream;
	private String nextLine;

	public FileLineReader(final File file, final Charset encoding) throws IOException {
		fileInputStream = new FileInputStream(file);
		reader = new LineNumberReader(new InputStreamReader(fileInputStream, encoding));
		nextLine = reader.readLine();
	}

	@Override
	public void close() throws IOException {
		fileInputStream.close();
	}

	@Override
	public Iterator<String> iterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		return nextLine != null;
	}

	@Override
	public String next() {
		if (null == nextLine) {
			throw new NoSuchElementException();
		}
		final String returnValue = nextLine;
		try {
			// Iterator.next cannot declare IOException, so a read failure is rethrown unchecked as
			// BeltanixException.
			nextLine = reader.readLine();
		} catch (final IOException e) {
			throw new BeltanixException(e);
		}
		return returnValue;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
