/*
 * Parses XML text into a DOM Document with a parser in its default configuration.
 */
package xmlutil;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class XmlDocuments {

    /**
     * Parses a sensor reply; a reply that is not XML is an IllegalArgumentException.
     */
    public static Document parse(String xml) {
        try {
            // Any failure, including a null string rejected by StringReader, is rethrown as
            // IllegalArgumentException with the raw text attached.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a sensor reply: " + xml, e);
        }
    }
}
