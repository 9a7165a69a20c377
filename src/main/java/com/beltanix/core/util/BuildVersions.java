/*
 * Gathers build and git details from every class path resource with either of two fixed names, the
 * patch name first, and renders them as HTML. Each resource found adds one Properties entry in
 * class loader order. The getFirst accessors read only the first entry, while getHtmlSnippet
 * writes a section for every entry. Missing keys, and values still holding an unreplaced ${...}
 * placeholder, show as "unknown".
 */
package com.beltanix.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BuildVersions {

    private static final Logger   log                                     = LoggerFactory.getLogger(BuildVersions.class);

    private static final String   KEY_ESCO_APPLICATION_TITLE              = "esco.application.title";
    private static final String   KEY_ESCO_APPLICATION_VERSION            = "esco.application.version";
    private static final String   KEY_ESCO_BUILD_TIME                     = "esco.build.time";
    private static final String   KEY_ESCO_BUILD_USER                     = "esco.build.user";
    private static final String   KEY_ESCO_BUILD_JAVA_VERSION             = "esco.build.java.version";

    private static final String   KEY_ESCO_GIT_ID                         = "git.commit.id";
    private static final String   KEY_ESCO_GIT_ID_DESCRIBE                = "git.commit.id.describe";
    private static final String   KEY_ESCO_GIT_BRANCH                     = "git.branch";
    private static final String   KEY_ESCO_GIT_REMOTE_ORIGIN_URL          = "git.remote.origin.url";

    /**
     * Index 0 is the first resource found, from the patch name if one exists. The list is empty
     * when neither resource exists and the lookup did not fail; in that case get(0) in the
     * getFirst accessors throws IndexOutOfBoundsException.
     */
    private final List<Properties> properties = Collections.synchronizedList(new ArrayList<>());

    public BuildVersions() {
        try {
            addProperties("esco-xl-patch.version.properties");
            addProperties("esco-xl.version.properties");
        } catch (IOException ex) {
            log.error("Failed to get the version properties", ex);
            final Properties props = new Properties();
            props.put(KEY_ESCO_APPLICATION_TITLE, "Failed to get the version properties");
            properties.add(props);
        }
    }

    /**
     * Adds one entry per URL the class loader reports for the name, so the same resource in
     * several jars yields several entries.
     */
    private void addProperties(String aResource) throws IOException {
        final Enumeration<URL> urls = getClass().getClassLoader().getResources(aResource);
        while (urls.hasMoreElements()) {
            addProperties(urls.nextElement());
        }
    }

    private void addProperties(URL anUrl) {
        final Properties props = new Properties();
        try {
            // A resource that cannot be read still adds an entry, holding only the error title, so
            // the number of entries matches the number of URLs.
            try (InputStream in = anUrl.openStream()) {
                props.load(in);
            }
        } catch (IOException ex) {
            log.error("Failed to get the version properties", ex);
            props.put(KEY_ESCO_APPLICATION_TITLE, "Failed to get the version properties");
        }
        properties.add(props);
    }

    private String getValue(Properties aProperties, String aKey) {
        final String ret = (null == aProperties) ? null : aProperties.getProperty(aKey);
        // Example: a value of "${x}" left unfiltered and a key that is absent both give "unknown",
        // as does a null Properties.
        return (null == ret || ret.startsWith("${")) ? "unknown" : ret;
    }

    public String getFirstApplicationVersion() {
        // Reads the first entry only. Resources found later are shown only by getHtmlSnippet.
        return getValue(properties.get(0), KEY_ESCO_APPLICATION_VERSION);
    }

    public String getFirstBuildTime() {
        return getValue(properties.get(0), KEY_ESCO_BUILD_TIME);
    }

    public String getFirstGitBranch() {
        return getValue(properties.get(0), KEY_ESCO_GIT_BRANCH);
    }

    public String getFirstGitId() {
        return getValue(properties.get(0), KEY_ESCO_GIT_ID);
    }

    public String getHtmlSnippet() {
        String ret = "";

        // The loop variable hides the field of the same name. Each entry produces one h2 section
        // followed by three line breaks, and values are inserted as they are.
        for (Properties properties : properties) {
            ret += "<h2>" + getValue(properties, KEY_ESCO_APPLICATION_TITLE) + "</h2>\n"
                    + "\n"
                    + "<div class=\"title\">ApplicationVersion: "
                    + getValue(properties, KEY_ESCO_APPLICATION_VERSION) + "</div>\n"
                    + "<div class=\"title\">BuildJavaVersion: " + getValue(properties, KEY_ESCO_BUILD_JAVA_VERSION)
                    + "</div>\n"
                    + "<div class=\"title\">BuildTime: " + getValue(properties, KEY_ESCO_BUILD_TIME) + "</div>\n"
                    + "<div class=\"title\">BuildUser: " + getValue(properties, KEY_ESCO_BUILD_USER) + "</div>\n"
                    + "\n"
                    + "<div class=\"title\">GIT Branch: " + getValue(properties, KEY_ESCO_GIT_BRANCH) + "</div>\n"
                    + "<div class=\"title\">GIT Id: " + getValue(properties, KEY_ESCO_GIT_ID) + "</div>\n"
                    + "<div class=\"title\">GIT Id describe: " + getValue(properties, KEY_ESCO_GIT_ID_DESCRIBE)
                    + "</div>\n"
                    + "<div class=\"title\">GIT Remote origin URL: " + getValue(properties, KEY_ESCO_GIT_REMOTE_ORIGIN_URL)
                    + "</div>\n"
                    + "<br/><br/><br/>";
        }

        return ret;
    }

    /**
     * Wraps the snippet in a minimal page declared as UTF-8.
     */
    public String getHtml() {
        return ""
                + "<html>\n"
                + "<head>\n"
                + "  <meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">\n"
                + "  <title>Versions</title>\n"
                + "</head>\n"
                + "<body>\n"
                + "\n"
                + getHtmlSnippet()
                + "\n"
                + "</body>\n"
                + "</html>\n";
    }
}
