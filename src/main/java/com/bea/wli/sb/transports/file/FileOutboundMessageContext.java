/*
 * Carries one outbound file message into FileUtil.sendMessage. The request metadata and payload
 * come from the sender, and the target directory comes from the options' URI. setFilePath and
 * setSuccess let the writing side record the outcome. Each context gets its own message id when it
 * is created.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.util.Guid;

import java.net.URI;

/**
 * One message written to a business service's directory. A file write has no response.
 */
public class FileOutboundMessageContext implements OutboundTransportMessageContext {
    private final TransportOptions _options;
    private final TransportSender _sender;
    private final String _messageId = Guid.generateGuid();
    /**
     * Stays false until setSuccess is called; nothing here resets it.
     */
    private boolean _success = false;
    /**
     * Null until setFilePath is called.
     */
    private String _filePath = null;

    public FileOutboundMessageContext(TransportOptions options, TransportSender sender) {
        _options = options;
        _sender = sender;
    }

    public URI getURI() {
        return _options.getURI();
    }

    public String getMessageId() {
        return _messageId;
    }

    public RequestMetaData getRequestMetaData() {
        return _sender.getMetaData();
    }

    public Source getRequestPayload() {
        return _sender.getPayload();
    }

    public void setFilePath(String filePath) {
        _filePath = filePath;
    }

    public String getFilePath() {
        return _filePath;
    }

    public void setSuccess() {
        _success = true;
    }

    public boolean isSuccess() {
        return _success;
    }

    public ResponseMetaData getResponseMetaData() {
        return null;
    }

    public Source getResponsePayload() {
        return null;
    }
}
