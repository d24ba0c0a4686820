package com.a.a.a;

/**
 * The checked exception of the XML adapters in this package: a document that cannot be parsed,
 * or an XPath expression that cannot be compiled or evaluated. The cause, when there is one, is
 * the exception of the underlying javax.xml implementation.
 */
public class m extends Exception {

    private static final long serialVersionUID = 1L;

    public m(String message) {
        super(message);
    }

    public m(String message, Throwable cause) {
        super(message, cause);
    }
}
