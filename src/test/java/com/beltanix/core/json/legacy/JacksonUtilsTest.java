/*
 * Round-trips a one-entry map through the JSON writers and readers of JacksonUtils, using strings,
 * bytes, files, readers and writers. It also pins when streamAsJson closes its target: only when
 * its flag is true. Malformed input has to surface as an unchecked exception.
 */
package com.beltanix.core.json.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JacksonUtilsTest {

    /**
     * Holds a non-ASCII character, and is shared by every test in the class.
     */
    private final Map<String, Object> value = Collections.singletonMap("name", "Zoë");

    @Test
    void writesAndParsesJson(@TempDir Path temp) throws Exception {
        assertEquals("{\"name\":\"Zoë\"}", JacksonUtils.toJsonString(value));
        assertEquals(value, JacksonUtils.parseJsonStream(JacksonUtils.toPrettyJsonString(value), Map.class));
        assertEquals(value, JacksonUtils.parseJsonStream(new ByteArrayInputStream(JacksonUtils.toJsonBytes(value)), Map.class));

        // The out folder does not exist yet, so writeAsJson has to create it for the read below to
        // succeed.
        File file = temp.resolve("out/value.json").toFile();
        JacksonUtils.writeAsJson(value, file);
        try (FileReader reader = new FileReader(file)) {
            assertEquals(value, JacksonUtils.parseJsonStream(reader, Map.class));
        }

        StringWriter writer = new StringWriter();
        // Writes a list of two maps; the TypeReference below keeps the element type, so parsing
        // yields a typed list of maps.
        JacksonUtils.streamAsJson(writer, Arrays.asList(value, value), true);
        List<Map<String, Object>> list = JacksonUtils.parseJsonStream(new StringReader(writer.toString()),
                new TypeReference<List<Map<String, Object>>>() {});
        assertEquals(Arrays.asList(value, value), list);
    }

    @Test
    void closesStreamOrWriterOnlyWhenFlushIsTrue() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A zip stream makes the flag visible. With false, the entry can be closed and another
        // begun. With true, the zip itself is closed, so starting a third entry throws
        // IOException.
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("a.json"));
        JacksonUtils.streamAsJson(zip, value, false);
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("b.json"));
        JacksonUtils.streamAsJson(zip, value, true);
        assertThrows(IOException.class, () -> zip.putNextEntry(new ZipEntry("c.json")));

        AtomicInteger closes = new AtomicInteger();
        // Counts close calls, since closing a plain StringWriter has no visible effect.
        StringWriter writer = new StringWriter() {
            @Override
            public void close() {
                closes.incrementAndGet();
            }
        };
        JacksonUtils.streamAsJson(writer, value, false);
        assertEquals(0, closes.get());
        JacksonUtils.streamAsJson(writer, value, true);
        assertEquals(1, closes.get());
    }

    @Test
    void malformedJsonFails() {
        // The truncated text {name is not valid JSON; the test only requires some
        // RuntimeException, not a specific type.
        assertThrows(RuntimeException.class, () -> JacksonUtils.parseJsonStream("{name", Map.class));
    }
}
