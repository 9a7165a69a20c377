/*
 * Converts objects to JSON strings, bytes or files and parses JSON back with Jackson. Writing
 * funnels into the two streamAsJson methods that take a GeneratorCallBack, one for OutputStream in
 * UTF-8 and one for Writer: the Object and Collection overloads wrap their payload in a callback,
 * and the core method creates a pretty-printing generator, runs the callback, flushes and closes
 * the generator, then closes the target only if flush is true.
 */
package com.beltanix.core.json.legacy;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltanix.exception.BeltanixException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

public abstract class JacksonUtils {
	private static final Logger log = LoggerFactory.getLogger(JacksonUtils.class);

	/**
	 * A plain ObjectMapper has no pretty printer, so this output is compact, unlike every
	 * streamAsJson-based method.
	 */
	public static String toJsonString(final Object object) {
		final ObjectMapper om = new ObjectMapper();
		try {
			return om.writeValueAsString(object);
		} catch (final IOException e) {
			throw new BeltanixException(e, e.getMessage());
		}
	}

	public static String toPrettyJsonString(final Object object) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Pretty JSON is written as UTF-8 into memory and decoded with the same charset;
			// leaving the buffer open holds no resource.
			streamAsJson(out, object, false);
			return out.toString("UTF-8");
		} catch (final UnsupportedEncodingException e) {
			throw new BeltanixException(e, e.getMessage());
		}
	}

	public static byte[] toJsonBytes(final Object object) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		streamAsJson(out, object, false);
		return out.toByteArray();
	}

	/**
	 * Writes the object as pretty printed JSON to the given file.
	 */
	public static void writeAsJson(final Object object, final File file) {
		// Stays null until the file opens, so finally closes only what was opened.
		OutputStream out = null;
		try {
			// Commons IO creates missing parent folders and overwrites an existing file; only this
			// call's IOException reaches the handler below.
			out = FileUtils.openOutputStream(file);
			streamAsJson(out, object, true);
		} catch (final IOException e) {
			throw new BeltanixException(e, e.getMessage());
		} finally {
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * stream the given list object to out; out is closed afterwards when flush
	 * is true
	 */
	public static void streamAsJson(final OutputStream out, final Collection<?> objects, final boolean flush) {
		// Writes one JSON array with elements in iteration order; an empty collection gives an
		// empty array.
		final GeneratorCallBack cb = new GeneratorCallBack() {
			@Override
			public Object doInGenerator(final JsonGenerator jg) throws IOException {
				jg.writeStartArray();
				for (final Object o : objects) {
					jg.writeObject(o);
				}
				jg.writeEndArray();
				return null;
			}
		};
		streamAsJson(out, cb, flush);
	}

	public static void streamAsJson(final OutputStream out, final Object object, final boolean flush) {
		final GeneratorCallBack cb = new GeneratorCallBack() {
			@Override
			public Object doInGenerator(final JsonGenerator jg) throws IOException {
				jg.writeObject(object);
				return null;
			}
		};
		streamAsJson(out, cb, flush);
	}

	public static void streamAsJson(final OutputStream out, final GeneratorCallBack cb, final boolean flush) {
		// MappingJsonFactory gives the generator an ObjectMapper, which writeObject needs for
		// beans; with AUTO_CLOSE_TARGET off, closing the generator leaves out open so only flush
		// decides that.
		final JsonFactory f = new MappingJsonFactory().disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
		JsonGenerator jg = null;
		try {
			jg = f.createGenerator(out, JsonEncoding.UTF8);
			jg.useDefaultPrettyPrinter();
			cb.doInGenerator(jg);
			// Flushing here lets a write failure reach the handler below instead of surfacing
			// during close.
			jg.flush();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (jg != null) {
				try {
					// Close failures are only logged, so they cannot replace an exception thrown
					// from the try.
					jg.close();
				} catch (final Exception ex) {
					if (log != null) {
						log.warn(MessageFormatter.format("error while closing json generator: {}", ex.getMessage())
								.getMessage(), ex);
					}
				}
			}
			// Despite its name, flush decides ownership: true closes out quietly even after a
			// failure, false leaves it to the caller.
			if (flush) {
				IOUtils.closeQuietly(out);
			}
		}
	}

	/**
	 * Each parse builds a new ObjectMapper; malformed or mismatched JSON surfaces as
	 * RuntimeException wrapping Jackson's IOException.
	 */
	public static <T> T parseJsonStream(final String stream, final Class<T> valueType) {
		try {
			return new ObjectMapper().readValue(stream, valueType);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * parse the input stream into object based on the given target value type.
	 */
	public static <T> T parseJsonStream(final InputStream stream, final Class<T> valueType) {
		try {
			return new ObjectMapper().readValue(stream, valueType);
		} catch (final IOException e) {

			throw new RuntimeException(e);

		}
	}

	/**
	 * TypeReference carries generic targets such as List<Foo>, whose element type a Class cannot
	 * express.
	 */
	public static <T> T parseJsonStream(final InputStream stream, final TypeReference<T> typeRef) {
		try {
			return new ObjectMapper().readValue(stream, typeRef);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * stream the given list object to out; out is closed afterwards when flush
	 * is true
	 */
	public static void streamAsJson(final Writer out, final Collection<?> objects, final boolean flush) {
		final GeneratorCallBack cb = new GeneratorCallBack() {
			@Override
			public Object doInGenerator(final JsonGenerator jg) throws IOException {
				jg.writeStartArray();
				for (final Object o : objects) {
					jg.writeObject(o);
				}
				jg.writeEndArray();
				return null;
			}
		};
		streamAsJson(out, cb, flush);
	}

	public static void streamAsJson(final Writer out, final Object object, final boolean flush) {
		final GeneratorCallBack cb = new GeneratorCallBack() {
			@Override
			public Object doInGenerator(final JsonGenerator jg) throws IOException {
				jg.writeObject(object);
				return null;
			}
		};
		streamAsJson(out, cb, flush);
	}

	public static void streamAsJson(final Writer out, final GeneratorCallBack cb, final boolean flush) {

		// Unlike the OutputStream path, no encoding is given: the Writer's own charset decides how
		// characters become bytes.
		final JsonFactory f = new MappingJsonFactory().disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);

		JsonGenerator jg = null;
		try {
			jg = f.createGenerator(out);
			jg.useDefaultPrettyPrinter();
			cb.doInGenerator(jg);
			jg.flush();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (jg != null) {
				try {
					jg.close();
				} catch (final Exception ex) {
					if (log != null) {
						log.warn(MessageFormatter.format("error while closing json generator: {}", ex.getMessage())
								.getMessage(), ex);
					}
				}
			}
			if (flush) {
				IOUtils.closeQuietly(out);
			}

		}

	}

	public static <T> T parseJsonStream(final Reader reader, final Class<T> valueType) {
		try {
			return new ObjectMapper().readValue(reader, valueType);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T parseJsonStream(final Reader reader, final TypeReference<T> typeReference) {
		try {
			return new ObjectMapper().readValue(reader, typeReference);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

}
