// Stands in for the host: one inbound message as the bus sees it.
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

import org.apache.xmlbeans.XmlObject;

public interface InboundTransportMessageContext {
    TransportEndPoint getEndPoint();

    String getMessageId();

    RequestMetaData getRequestMetaData() throws TransportException;

    Source getRequestPayload() throws TransportException;

    ResponseMetaData createResponseMetaData() throws TransportException;

    ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException;

    void setResponseMetaData(ResponseMetaData rmd) throws TransportException;

    void setResponsePayload(Source src) throws TransportException;

    void close(TransportOptions options);
}
