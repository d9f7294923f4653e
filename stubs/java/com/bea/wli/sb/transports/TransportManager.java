// Stands in for the host: the transport manager that providers register with and hand messages to.
package com.bea.wli.sb.transports;

public interface TransportManager {
    void registerProvider(TransportProvider provider, Object options) throws TransportException;

    TransportProvider getProvider(String id);

    void receiveMessage(InboundTransportMessageContext ctx, TransportOptions options) throws TransportException;
}
