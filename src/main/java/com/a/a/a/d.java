package com.a.a.a;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * A parsed XML document (made by {@link q}) that answers XPath queries.
 *
 * <p>Neither a DOM tree nor an XPath object may be used by two threads at once, so every query
 * on this document or on an {@link f} taken from it runs while holding this object's lock. One
 * instance can therefore be shared freely.
 */
public final class d {

    private final Document document;
    private final XPath xpath;

    d(Document document) {
        this.document = document;
        this.xpath = XPathFactory.newInstance().newXPath();
    }

    /**
     * Evaluates an XPath expression against the whole document.
     *
     * @param expression an XPath 1.0 expression that selects nodes, e.g. {@code //Hanyu[text()='ma']}
     * @return the first element it selects, in document order, or null if it selects none
     * @throws m the expression is invalid or does not select nodes
     */
    public f b(String expression) throws m {
        synchronized (this) {
            try {
                NodeList nodes = (NodeList) compile(expression)
                        .evaluate(document, XPathConstants.NODESET);
                for (int index = 0; index < nodes.getLength(); index++) {
                    Node node = nodes.item(index);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        return new f(this, (Element) node);
                    }
                }
                return null;
            } catch (XPathExpressionException e) {
                throw new m("cannot evaluate XPath " + expression, e);
            }
        }
    }

    /**
     * The text an XPath expression finds, evaluated with the given node as context. An expression
     * that selects nodes gives the text of the first one (null if it selects none); any other
     * expression (e.g. {@code string(..)}) gives its string value.
     */
    String text(Node context, String expression) throws m {
        synchronized (this) {
            XPathExpression compiled;
            try {
                compiled = compile(expression);
            } catch (XPathExpressionException e) {
                throw new m("cannot compile XPath " + expression, e);
            }
            try {
                Node node = (Node) compiled.evaluate(context, XPathConstants.NODE);
                return node == null ? null : node.getTextContent();
            } catch (XPathExpressionException notANodeSet) {
                // The expression yields a string, number or boolean rather than nodes.
                try {
                    return (String) compiled.evaluate(context, XPathConstants.STRING);
                } catch (XPathExpressionException e) {
                    throw new m("cannot evaluate XPath " + expression, e);
                }
            }
        }
    }

    private XPathExpression compile(String expression) throws XPathExpressionException {
        if (expression == null) {
            throw new XPathExpressionException("null XPath expression");
        }
        return xpath.compile(expression);
    }
}
