// Stands in for the host: the options of one send or receive.
package com.bea.wli.sb.transports;

import java.net.URI;

public class TransportOptions {
    private boolean _throwOnError;
    private URI _uri;

    public void setThrowOnError() {
        _throwOnError = true;
    }

    public boolean isThrowOnError() {
        return _throwOnError;
    }

    public void setURI(URI uri) {
        _uri = uri;
    }

    public URI getURI() {
        return _uri;
    }
}
