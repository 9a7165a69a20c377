package com.beltanix.core.xml;

import com.beltanix.exception.BeltanixException;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

/**
 * Holds static helpers only; the private constructor blocks instances.
 */
public class TransformerHelper {

    private TransformerHelper(){}

    /**
     * Transforms the given <code>source</code> to the given result.
     * <p/>
     * This method is a simple wrapper, which catches the {@link javax.xml.transform.TransformerException TransformerException}
     * and rethrows it as {@link BeltanixException}.
     *
     * @param transformer   the transformer to perform transformation
     * @param source        the source to be transformed
     * @param result        the target where the result will be written to
     * @param <T>           type of the result
     * @return the result on which this transformation wrote all the content
     */
    public static <T extends Result> T transform(Transformer transformer, Source source, T result){
        try {
            transformer.transform(source, result );
            // Returns the same result object so the caller can read from it in one expression, for
            // example a StreamResult wrapping a StringWriter.
            return result;
        } catch (TransformerException e) {
            throw new BeltanixException(e);
        }
    }


}
