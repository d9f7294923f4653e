// Stands in for the host: the reference of a deployed resource (a type and a path).
package com.bea.wli.config;

import java.io.Serializable;

public class Ref implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _typeId;
    private final String _fullName;

    public Ref(String typeId, String fullName) {
        _typeId = typeId;
        _fullName = fullName;
    }

    public String getTypeId() {
        return _typeId;
    }

    public String getFullName() {
        return _fullName;
    }

    public String getGlobalName() {
        return _typeId + "$" + _fullName.replace('/', '$');
    }

    public boolean equals(Object o) {
        return o instanceof Ref && ((Ref) o).getGlobalName().equals(getGlobalName());
    }

    public int hashCode() {
        return getGlobalName().hashCode();
    }

    public String toString() {
        return _typeId + " " + _fullName;
    }
}
