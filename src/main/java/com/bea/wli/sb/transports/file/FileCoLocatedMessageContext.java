/*
 * Lets a message bound for a file proxy service on the same server reach it without the file
 * system. The context serves both as the sender's outbound message and, through its
 * FileInboundMessageContext base, as the proxy's inbound one. Its request metadata and payload are
 * read from the sender on each call.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSendListener;

import java.net.URI;

/**
 * A message sent to a file proxy service of this server: it is handed straight to the bus as that
 * proxy's inbound message, and no file is written.
 */
public class FileCoLocatedMessageContext extends FileInboundMessageContext implements OutboundTransportMessageContext {
    private final TransportOptions _options;
    private final ServiceTransportSender _sender;

    public FileCoLocatedMessageContext(TransportOptions options, ServiceTransportSender sender) {
        super(sender.getEndPoint(), null, false);
        _options = options;
        _sender = sender;
    }

    /**
     * The listener is called only after receiveMessage returns; if that throws a
     * TransportException, the listener is not told and the exception reaches the caller.
     */
    public void send(TransportSendListener listener) throws TransportException {
        TransportManagerHelper.getTransportManager().receiveMessage(this, _options);
        listener.onReceiveResponse(this);
    }

    public URI getURI() {
        // An endpoint may have several URIs, and only the first is reported.
        return _ep.getURI()[0];
    }

    public RequestMetaData getRequestMetaData() {
        return _sender.getMetaData();
    }

    public Source getRequestPayload() {
        return _sender.getPayload();
    }

    /**
     * No response is produced, so both response getters return null even after send.
     */
    public ResponseMetaData getResponseMetaData() {
        return null;
    }

    public Source getResponsePayload() {
        return null;
    }
}
