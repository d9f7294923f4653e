// Stands in for the host: a service's endpoint as the transport SDK sees it.
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;

import java.net.URI;

import org.apache.xmlbeans.XmlObject;

public interface TransportEndPoint {
    Ref getServiceRef();

    URI[] getURI();

    boolean isInbound();

    EndPointConfiguration getConfiguration();

    TransportProvider getProvider();

    RequestMetaData createRequestMetaData(XmlObject rmdXML) throws TransportException;

    ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException;

    boolean isTransactional() throws TransportException;
}
