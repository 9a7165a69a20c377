/*
 * Round-trips a folder through ZipUtils.zipDirectoryContent and ZipUtils.unzip inside a JUnit
 * temporary directory, and checks that both reject bad input with BeltanixException.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

    @TempDir
    Path temp;

    @Test
    void zipsAndUnzipsFolderContent() throws Exception {
        File source = temp.resolve("source").toFile();
        FileUtils.write(new File(source, "a/b.txt"), "content", StandardCharsets.UTF_8);
        // An empty subfolder is included so zipping must cope with a directory that holds no
        // files; only the nested file's content is checked after unzipping.
        new File(source, "empty").mkdirs();
        File zip = temp.resolve("out.zip").toFile();

        ZipUtils.zipDirectoryContent(source, zip);
        File target = temp.resolve("target").toFile();

        assertTrue(ZipUtils.unzip(zip, target));
        assertEquals("content", FileUtils.readFileToString(new File(target, "a/b.txt"), StandardCharsets.UTF_8));
    }

    @Test
    void refusesEntryOutsideTargetAndMissingFolder() throws Exception {
        File zip = temp.resolve("evil.zip").toFile();
        // Builds an archive by hand whose single entry name climbs one level above whatever folder
        // it is extracted into.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../x"));
            out.write(1);
        }
        File target = temp.resolve("target").toFile();

        assertThrows(BeltanixException.class, () -> ZipUtils.unzip(zip, target));
        // Written as named, the entry would land at temp/x, so its absence shows that nothing
        // escaped the target folder.
        assertFalse(temp.resolve("x").toFile().exists());
        // Zipping a folder that does not exist must throw.
        assertThrows(BeltanixException.class, () -> ZipUtils.zipDirectoryContent(new File(target, "none"), zip));
    }
}
