package com.beltanix.core.util;

import com.beltanix.core.lang.ClassHelper;
import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Reads and writes properties as UTF-8, not the ISO-8859-1 that Properties uses for byte streams.
 * I/O errors become BeltanixException.
 */
public class PropertiesHelper {

    private PropertiesHelper() {}

    public static Properties loadClasspathProperties(String aClassPath) {
        // A missing resource fails here with a BeltanixException naming the path, instead of
        // passing on a null stream.
        InputStream inputStream = BeltanixException.failIfNull(ClassHelper.getResourceAsStream(PropertiesHelper.class,
                aClassPath), "Classpath resource '{}' not found.", aClassPath);

        return loadProperties(inputStream);
    }

    public static Properties loadProperties(File aFile) {
        try {
            // The stream opened here is closed by loadProperties(InputStream).
            return loadProperties(new FileInputStream(aFile));
        } catch (FileNotFoundException e) {
            throw new BeltanixException(e);
        }
    }

    /**
     * Load a properties object from an input stream, read as UTF-8.
     * <p>
     * NOTE that on exit this method will close the InputStream passed as parameter.
     * </p>
     * 
     * @param aInputStream
     *            inputstream to read the properties from
     * @return properties object
     */
    public static Properties loadProperties(InputStream aInputStream) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(aInputStream, "UTF-8");
            Properties ret = new Properties();

            ret.load(inputStreamReader);
            // Closes on success. The finally block closes quietly again, which covers the failure
            // path.
            aInputStream.close();
            return ret;
        } catch (IOException e) {
            throw new BeltanixException(e);
        } finally {
            IOUtils.closeQuietly(aInputStream);
        }
    }

    public static void saveProperties(Properties aProperties, File aFile) {
        try (FileOutputStream propertiesOutputStream = new FileOutputStream(aFile)) {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(propertiesOutputStream, "UTF-8");
            // Properties.store always writes a timestamp comment line, and null adds no further
            // comment.
            aProperties.store(outputStreamWriter, null);
            outputStreamWriter.flush();
            // The writer is never closed, so its flush must come before the stream closes or
            // buffered text would be lost.
            propertiesOutputStream.flush();
            propertiesOutputStream.close();
        } catch (IOException e) {
            throw new BeltanixException(e);
        }
    }
}
