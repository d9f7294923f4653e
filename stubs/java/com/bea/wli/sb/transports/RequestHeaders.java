// Stands in for the host: the transport headers of a request, by name.
package com.bea.wli.sb.transports;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {
    private final Map<String, Object> _headers = new HashMap<String, Object>();

    public Object getHeader(String name) {
        return _headers.get(name);
    }

    public void setHeader(String name, Object value) {
        _headers.put(name, value);
    }

    public String toString() {
        return _headers.toString();
    }
}
