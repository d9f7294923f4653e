/*
 * Copies a FileEndPointConfiguration's request encoding and inbound properties at construction, so
 * readers need not touch the XML again.
 */
package com.bea.wli.sb.transports.file;

/**
 * The values of a file transport endpoint configuration, read once.
 */
public class FileEndPointConfigPojo {
    private final FileInboundPropertiesPojo _inboundProperties;
    private final String _requestEncoding;

    public FileEndPointConfigPojo(FileEndPointConfiguration config) {
        // Null for a configuration without inbound properties, as a business service has, so
        // callers must check before use.
        _inboundProperties = config.getInboundProperties() == null ? null
                : new FileInboundPropertiesPojo(config.getInboundProperties());
        _requestEncoding = config.getRequestEncoding();
    }

    public FileInboundPropertiesPojo getInboundProperties() {
        return _inboundProperties;
    }

    public String getRequestEncoding() {
        return _requestEncoding;
    }
}
