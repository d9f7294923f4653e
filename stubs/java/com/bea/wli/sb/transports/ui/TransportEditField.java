// Stands in for the host: one field of a console form, by name, with the text entered.
package com.bea.wli.sb.transports.ui;

public class TransportEditField {
    private final String _name;
    private final String _value;

    public TransportEditField(String name, String value) {
        _name = name;
        _value = value;
    }

    public String getName() {
        return _name;
    }

    public String getValue() {
        return _value;
    }
}
