/*
 * Pins the exact output of UriHelper's URL escaping and unescaping, of its two validity checks,
 * and of EncodeHelper's encode and decode on small inputs.
 */
package com.beltanix.core.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import org.junit.jupiter.api.Test;

class UriHelperTest {

    @Test
    void fixesUnfixesAndChecksUrls() {
        assertEquals("http://h/a%20b%25%7B", UriHelper.fixUrl("http://h/a b%{"));
        // unfixUrl decodes %2f and %3A but only one level deep, so %253A becomes %3A.
        assertEquals("a/b:%3A", UriHelper.unfixUrl("a%2fb%3A%253A"));
        assertFalse(UriHelper.isValidUri("a b"));
        // The two checks differ: isValidUri accepts a brace that the stricter syntax check and
        // createUri both reject.
        assertTrue(UriHelper.isValidUri("a{b"));
        assertFalse(UriHelper.hasValidUriSyntax("a{b"));
        assertEquals("/p", UriHelper.createUri("http://h/p").getPath());
        assertThrows(BeltanixException.class, () -> UriHelper.createUri("a{b"));
    }

    @Test
    void encodesAndDecodes() {
        assertEquals("a%20b%2Bc%2F", EncodeHelper.encode("a b+c/"));
        assertEquals("a b+c/", EncodeHelper.decode("a%20b%2Bc%2F"));
    }
}
