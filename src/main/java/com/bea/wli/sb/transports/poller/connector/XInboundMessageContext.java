/*
 * Gives subclasses such as FileInboundMessageContext an endpoint and a message id generated once
 * per context, and reads the service reference from the endpoint.
 */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.InboundTransportMessageContext;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.util.Guid;

/**
 * Base of the inbound message contexts of polled endpoints: the endpoint and a message id.
 */
public abstract class XInboundMessageContext implements InboundTransportMessageContext {
    /**
     * Protected and not final, so subclasses read it directly, as FileCoLocatedMessageContext does
     * for its URI, and may replace it.
     */
    protected TransportEndPoint _ep;
    private final String _messageId = Guid.generateGuid();

    protected XInboundMessageContext(TransportEndPoint ep) {
        _ep = ep;
    }

    public TransportEndPoint getEndPoint() {
        return _ep;
    }

    public String getMessageId() {
        return _messageId;
    }

    public Ref getServiceRef() {
        return _ep.getServiceRef();
    }
}
