/*
 * Turns the checked IOException from opening a Spring Resource into an unchecked
 * BeltanixException, so callers get the stream without a throws clause.
 */
package com.beltanix.core.spring;

import com.beltanix.exception.BeltanixException;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.Resource;

public class ResourceHelper {

    private ResourceHelper() {}

    /**
     * The caller closes the stream.
     */
    public static InputStream getInputStream(Resource aResource) {
        try {
            return aResource.getInputStream();
        } catch (IOException e) {
            throw new BeltanixException(e);
        }
    }
}
