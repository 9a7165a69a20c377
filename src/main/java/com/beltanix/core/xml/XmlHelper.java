/*
 * Static JAXP helpers that turn checked exceptions into BeltanixException. They create a
 * DatatypeFactory, build an XSD Schema from a file, validate an XML file against a Validator, and
 * pretty-print XML with an identity transformer. The methods share no state, and each can be
 * called on its own.
 */
package com.beltanix.core.xml;

import com.beltanix.exception.BeltanixException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.io.IOUtils;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

public class XmlHelper {

    private XmlHelper(){}


    public static DatatypeFactory createDatatypeFactory(){
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new BeltanixException(e);
        }
    }

    /**
     * Synchronized on the class, so schema creation is serialized across all callers.
     */
    public static synchronized Schema createSchema(File schemaFile){

        try {
            SchemaFactory schemaFactory = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );

            return schemaFactory.newSchema(schemaFile);
        } catch (SAXException e) {
            // The schema file is included in the message so that parse errors point to the failing
            // file.
            throw new BeltanixException(e, "Failed to create Schema Validator for schema '{}'", schemaFile);
        }

    }

    public static void runValidator(Validator validator, ErrorHandler errorHandler, File xmlResource ){
        InputStream inputStream = null;
        try {
            // With a null handler, the validator keeps whatever error handler it already has.
            if ( errorHandler!=null ){
                validator.setErrorHandler(errorHandler);
            }
            // The stream is opened here so that the finally block can close it whether validation
            // succeeds or fails.
            inputStream = new FileInputStream(xmlResource);
            validator.validate(new StreamSource(inputStream));

        } catch ( SAXException | IOException e ) {
            // Read failures and validation failures both surface as BeltanixException with the
            // original message.
            throw new BeltanixException(e, e.getMessage());
        } finally{
            IOUtils.closeQuietly(inputStream);
        }

    }


	/**
	 * Delegates to the Source overload, so files and strings are formatted in the same way.
	 */
	public static String prettyFormat(File input) {
		return prettyFormat(new StreamSource(input));
	}	
	
    public static String prettyFormat(String data) {
        return prettyFormat(new StreamSource(new StringReader(data)));
    }
    
	public static String prettyFormat(Source source) {
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// no external DTDs or stylesheets are resolved while formatting
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			// A transformer made without a stylesheet copies the source unchanged into the result,
			// so only the output properties shape the text.
			Transformer transformer = transformerFactory.newTransformer();
			// Asks the serializer to indent nested elements; the indent width is left to the
			// implementation.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			StringWriter stringWriter = new StringWriter();
			
			// The whole formatted document is collected in memory before it is returned.
			transformer.transform(source, new StreamResult(stringWriter));
			
			return stringWriter.toString();
		} catch (Exception e) {
			// Every failure, including malformed input and factory setup errors, leaves through
			// BeltanixException.rethrow.
			throw BeltanixException.rethrow(e);
		}
	}
}
