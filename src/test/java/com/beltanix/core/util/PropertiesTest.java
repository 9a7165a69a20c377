/*
 * Checks that PropertiesHelper saves and loads as UTF-8, that classpath loading names a missing
 * resource, and that BuildVersions reads the patch file before the main one.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesTest {

    @Test
    void savesAndLoadsUtf8(@TempDir Path temp) throws Exception {
        Properties properties = new Properties();
        properties.setProperty("name", "Zoë €");
        File file = temp.resolve("p.properties").toFile();

        PropertiesHelper.saveProperties(properties, file);

        assertTrue(FileUtils.readFileToString(file, StandardCharsets.UTF_8).contains("name=Zoë €"));
        assertEquals("Zoë €", PropertiesHelper.loadProperties(file).getProperty("name"));
    }

    @Test
    void loadsClasspathResourceOrNamesTheMissingOne() {
        assertEquals("Main", PropertiesHelper.loadClasspathProperties("esco-xl.version.properties")
                .getProperty("esco.application.title"));
        BeltanixException missing = assertThrows(BeltanixException.class,
                () -> PropertiesHelper.loadClasspathProperties("none.properties"));
        // The missing resource name appears quoted in the message.
        assertEquals("Classpath resource 'none.properties' not found.", missing.getMessage());
    }

    @Test
    void buildVersionsReadPatchFirst() {
        BuildVersions versions = new BuildVersions();

        // Patch values come first, so the first application version is the patch one; a missing
        // Git branch shows as unknown.
        assertEquals("1.0-p1", versions.getFirstApplicationVersion());
        assertEquals("unknown", versions.getFirstGitBranch());
        String html = versions.getHtml();
        // In the HTML the Patch section comes before Main.
        assertTrue(html.indexOf("<h2>Patch</h2>") < html.indexOf("<h2>Main</h2>"));
        assertTrue(html.contains("GIT Branch: unknown"));
    }
}
