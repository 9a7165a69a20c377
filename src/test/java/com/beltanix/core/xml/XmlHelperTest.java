/*
 * Checks XmlHelper's schema loading, validation and pretty-printing, plus
 * TransformerHelper.transform, using files written to a JUnit temporary directory; a broken
 * schema, an invalid document and unparsable markup all surface as BeltanixException.
 */
package com.beltanix.core.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlHelperTest {

    @TempDir
    Path temp;

    /**
     * Writes the content as UTF-8 under the given name and returns the file, so tests can pass it
     * straight to the helpers.
     */
    private File write(String name, String content) throws Exception {
        File file = temp.resolve(name).toFile();
        FileUtils.write(file, content, StandardCharsets.UTF_8);
        return file;
    }

    @Test
    void validatesAgainstSchema() throws Exception {
        // The schema allows one root element a whose content must parse as an integer, so "1"
        // passes and "x" fails.
        File schema = write("a.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
                + "<xs:element name='a' type='xs:int'/></xs:schema>");
        Validator validator = XmlHelper.createSchema(schema).newValidator();

        XmlHelper.runValidator(validator, null, write("good.xml", "<a>1</a>"));
        assertThrows(BeltanixException.class, () -> XmlHelper.runValidator(validator, null, write("bad.xml", "<a>x</a>")));
        // The unclosed tag makes the schema file itself unparsable.
        assertThrows(BeltanixException.class, () -> XmlHelper.createSchema(write("broken.xsd", "<xs:schema")));
    }

    @Test
    void prettyPrintsAndTransforms() throws Exception {
        // The pattern expects b on its own line between the opening and closing a tags, and allows
        // anything before them, such as a declaration.
        assertTrue(XmlHelper.prettyFormat("<a><b>x</b></a>").matches("(?s).*<a>\\s*\\n\\s*<b>x</b>\\s*\\n</a>\\s*"));

        StreamResult result = TransformerHelper.transform(TransformerFactory.newInstance().newTransformer(),
                new StreamSource(new StringReader("<a/>")), new StreamResult(new StringWriter()));
        // endsWith leaves room for the transformer to write an XML declaration before the copied
        // element.
        assertTrue(result.getWriter().toString().endsWith("<a/>"));
        assertThrows(BeltanixException.class, () -> XmlHelper.prettyFormat("<a>"));
    }
}
