// Stands in for the host: the bus's callback for the outcome of a send.
package com.bea.wli.sb.transports;

public interface TransportSendListener {
    void onReceiveResponse(OutboundTransportMessageContext ctx);

    void onError(OutboundTransportMessageContext ctx, String code, String message);
}
