/*
 * Tests the file helpers inside a JUnit temporary folder: removal of a file on close, creation of
 * dated folders, directory and suffix filters, line reading, moving, searching folders in order
 * and reading through URLs. Each test makes its own files through write, so the tests share
 * nothing but the fresh temp folder.
 */
package com.beltanix.core.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileHelpersTest {

    @TempDir
    Path temp;

    /**
     * Resolves the relative path under the temp folder and writes the content as UTF-8.
     * FileUtils.write creates missing parent folders, so the caller never needs mkdirs here.
     */
    private File write(String path, String content) throws Exception {
        File file = temp.resolve(path).toFile();
        FileUtils.write(file, content, StandardCharsets.UTF_8);
        return file;
    }

    @Test
    void cleanupOnCloseAndDatedFolders() throws Exception {
        File file = write("tmp.txt", "x");
        new CleanupableFile(file, false).close();
        assertFalse(file.exists());

        DateFolderCreator creator = new DateFolderCreator(temp.toFile());
        File first = creator.createNew();
        // Two calls in a row must still yield distinct folders.
        File second = creator.createNew();
        assertNotEquals(first, second);
        assertTrue(first.isDirectory() && second.isDirectory());
        // Each new folder sits under a month folder inside a year folder, so the test checks the
        // parent and grandparent names against the current date. Calendar counts months from zero,
        // hence the +1 and the two-digit padding, for example March gives 03.
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%02d", now.get(Calendar.MONTH) + 1), first.getParentFile().getName());
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), first.getParentFile().getParentFile().getName());
    }

    @Test
    void filtersAndLineReader() throws Exception {
        File text = write("a.txt", "one\ntwo\n");
        // The folder is given a .txt suffix so that the suffix filter below has to reject it for
        // being a directory, not for its name.
        File folder = temp.resolve("sub.txt").toFile();
        folder.mkdirs();
        assertTrue(FileFilters.directoryFileFilter.accept(folder));
        assertFalse(FileFilters.directoryFileFilter.accept(text));
        assertTrue(new SuffixFileFilter(true, false, ".txt").accept(text));
        assertFalse(new SuffixFileFilter(true, false, ".txt").accept(folder));

        List<String> lines = new ArrayList<>();
        try (FileLineReader reader = new FileLineReader(text, StandardCharsets.UTF_8)) {
            reader.forEach(lines::add);
        }
        assertEquals(Arrays.asList("one", "two"), lines);
        // IOHelper.readLines gives the same two lines even though this input has no trailing
        // newline.
        assertEquals(lines, IOHelper.readLines(new StringReader("one\ntwo")));
    }

    @Test
    void moveFindAndUrls() throws Exception {
        File moved = temp.resolve("b/c.txt").toFile();
        moved.getParentFile().mkdirs();
        FilesHelper.move(write("c.txt", "content"), moved);

        // Folder a was never created; findFirst has to skip it, find c.txt in b, and return null
        // when no folder holds the name.
        List<File> folders = Arrays.asList(temp.resolve("a").toFile(), moved.getParentFile());
        assertEquals(moved, FilesHelper.findFirst("c.txt", folders));
        assertNull(FilesHelper.findFirst("d.txt", folders));

        // getFilename takes the last path segment and drops the query; a URL ending in a slash
        // gives an empty string.
        assertEquals("c.txt", URLHelper.getFilename(URLHelper.createUrl("http://host/b/c.txt?x=1")));
        assertEquals("", URLHelper.getFilename(URLHelper.createUrl("http://host/b/")));
        // Reading the moved file back through a file: URL shows that the move kept its content.
        assertEquals("content", IOHelper.toString(URLHelper.openStream(moved.toURI().toURL()), "UTF-8"));
    }
}
