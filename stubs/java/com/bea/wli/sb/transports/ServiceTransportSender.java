// Stands in for the host: a sender whose target is a service deployed in this server.
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

public class ServiceTransportSender implements TransportSender {
    private final TransportEndPoint _endPoint;
    private final Source _payload;
    private final RequestMetaData _metaData;

    public ServiceTransportSender(TransportEndPoint endPoint, Source payload, RequestMetaData metaData) {
        _endPoint = endPoint;
        _payload = payload;
        _metaData = metaData;
    }

    public TransportEndPoint getEndPoint() {
        return _endPoint;
    }

    public Source getPayload() {
        return _payload;
    }

    public RequestMetaData getMetaData() {
        return _metaData;
    }
}
