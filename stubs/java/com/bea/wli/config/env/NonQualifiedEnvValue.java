// Stands in for the host: one environment value of a resource (type, location, value).
package com.bea.wli.config.env;

public class NonQualifiedEnvValue {
    private final String _type;
    private final String _location;
    private final Object _value;

    public NonQualifiedEnvValue(String type, String location, Object value) {
        _type = type;
        _location = location;
        _value = value;
    }

    public String getEnvValueType() {
        return _type;
    }

    public String getLocation() {
        return _location;
    }

    public Object getValue() {
        return _value;
    }
}
