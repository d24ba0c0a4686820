package com.a.a.a;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Parses an XML stream into a {@link d}, with the platform's javax.xml DOM parser.
 */
public final class q {

    private q() {
    }

    /**
     * Parses one document. The stream is read to its end and closed here, whatever the outcome.
     *
     * @param systemId the document's system id, used to resolve relative references; null or ""
     *                 for none
     * @param in       the XML bytes; the encoding is taken from the XML declaration
     * @return the parsed document
     * @throws m           the bytes are not well-formed XML, or no parser could be made
     * @throws IOException the stream could not be read (a null stream is reported this way too)
     */
    public static d a(String systemId, InputStream in) throws m, IOException {
        if (in == null) {
            throw new IOException("no input stream to parse" + describe(systemId));
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // External entities and DTDs are never fetched: they resolve to nothing.
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String entitySystemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            InputSource source = new InputSource(in);
            if (systemId != null && systemId.length() > 0) {
                source.setSystemId(systemId);
            }
            Document document = builder.parse(source);
            return new d(document);
        } catch (ParserConfigurationException e) {
            throw new m("no XML parser available" + describe(systemId), e);
        } catch (SAXException e) {
            throw new m("cannot parse XML" + describe(systemId) + ": " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    private static String describe(String systemId) {
        return systemId == null || systemId.length() == 0 ? "" : " (" + systemId + ")";
    }
}
