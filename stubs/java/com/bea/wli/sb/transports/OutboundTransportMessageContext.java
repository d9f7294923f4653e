// Stands in for the host: one outbound message as the bus sees it.
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

import java.net.URI;

public interface OutboundTransportMessageContext {
    URI getURI();

    String getMessageId();

    ResponseMetaData getResponseMetaData() throws TransportException;

    Source getResponsePayload() throws TransportException;
}
