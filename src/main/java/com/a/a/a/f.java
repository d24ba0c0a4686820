package com.a.a.a;

import org.w3c.dom.Element;

/**
 * An element found in a {@link d}, which can be the context of further XPath queries.
 */
public final class f {

    private final d owner;
    private final Element element;

    f(d owner, Element element) {
        this.owner = owner;
        this.element = element;
    }

    /**
     * The text an XPath expression finds with this element as context, e.g.
     * {@code ../Wade/text()} for the Wade sibling's text.
     *
     * @param expression an XPath 1.0 expression, relative to this element
     * @return the text of the first node it selects, or null if it selects none; for an
     *         expression that yields a string, number or boolean, its string value
     * @throws m the expression is invalid or cannot be evaluated
     */
    public String c(String expression) throws m {
        return owner.text(element, expression);
    }
}
