// Stands in for the host: the SDK's base endpoint, read from the endpoint configuration.
package com.bea.wli.sb.transports.util;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportEndPoint;

import java.net.URI;

public abstract class AbstractTransportEndPoint implements TransportEndPoint {
    private final Ref _ref;
    private final EndPointConfiguration _config;
    private final URI[] _uris;

    protected AbstractTransportEndPoint(Ref ref, EndPointConfiguration config) {
        _ref = ref;
        _config = config;
        _uris = new URI[config.sizeOfURIArray()];
        for (int i = 0; i < _uris.length; i++) {
            _uris[i] = URI.create(config.getURIArray(i).getValue());
        }
    }

    public Ref getServiceRef() {
        return _ref;
    }

    public URI[] getURI() {
        return _uris;
    }

    public boolean isInbound() {
        return _config.getInbound();
    }

    public EndPointConfiguration getConfiguration() {
        return _config;
    }
}
