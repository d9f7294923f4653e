/*
 * Runnable that passes an outbound message context to a send listener's onReceiveResponse; any
 * exception the listener throws is logged against the context's URI instead of escaping run.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.TransportSendListener;

class FileWriteWork implements Runnable {

    private OutboundTransportMessageContext _ctx;
    private TransportSendListener _listener;

    FileWriteWork(OutboundTransportMessageContext ctx, TransportSendListener listener) {
        _ctx = ctx;
        _listener = listener;
    }

    public void run() {
        try {
            _listener.onReceiveResponse(_ctx);
        } catch (Exception e) {
            FileTransportLogger.transportError(_ctx.getURI().toString(), e);
        }

    }

}
