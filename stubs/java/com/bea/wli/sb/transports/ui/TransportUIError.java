// Stands in for the host: a console form error on one field.
package com.bea.wli.sb.transports.ui;

public class TransportUIError {
    private final String _name;
    private final String _message;

    public TransportUIError(String name, String message) {
        _name = name;
        _message = message;
    }

    public String getName() {
        return _name;
    }

    public String getMessage() {
        return _message;
    }
}
