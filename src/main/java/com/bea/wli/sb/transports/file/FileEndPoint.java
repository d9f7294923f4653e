/*
 * Adds the file transport's configuration to the poller's XEndPoint. The configuration is read
 * once, at construction, into a FileEndPointConfigPojo for quick access, and getFileConfig gives
 * fresh XML copies. The endpoint also turns request metadata XML into FileRequestMetaDataPojo. The
 * constructor throws TransportException if the configuration has no file transport part.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.poller.ScheduleProvider;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;
import com.bea.wli.sb.transports.poller.connector.XEndPoint;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;

import org.apache.xmlbeans.XmlObject;

/**
 * A file transport endpoint: a polled directory (proxy service) or a written one (business
 * service).
 */
public class FileEndPoint extends XEndPoint {
    private final FileEndPointConfigPojo _configPojo;

    FileEndPoint(Ref ref, EndPointConfiguration config, WorkPartitioningAgent agent,
                 ScheduleProvider scheduleProvider, String pollerTargetServer) throws TransportException {
        super(ref, config, (XTransportProvider) FileTransportProvider.getInstance(), agent, scheduleProvider,
              pollerTargetServer);
        // Values are copied out here, so later changes to the XML do not reach getRequestEncoding
        // or isSortByArrival.
        _configPojo = new FileEndPointConfigPojo(FileUtil.getFileConfig(config));
    }

    /**
     * A new copy of the file transport part of the configuration on every call.
     */
    public FileEndPointConfiguration getFileConfig() throws TransportException {
        return FileUtil.getFileConfig(getConfiguration());
    }

    public FileEndPointConfigPojo getConfigPojo() {
        return _configPojo;
    }

    public String getRequestEncoding() {
        return _configPojo.getRequestEncoding();
    }

    public boolean isSortByArrival() {
        // A business service endpoint has no inbound properties, so it reports false.
        return _configPojo.getInboundProperties() != null && _configPojo.getInboundProperties().isSortByArrival();
    }

    public RequestMetaData createRequestMetaData(XmlObject rmdXML) throws TransportException {
        // Throws TransportException when rmdXML is null or cannot be changed to
        // FileRequestMetaData's type.
        return new FileRequestMetaDataPojo((FileRequestMetaData) FileUtil.asType(rmdXML, FileRequestMetaData.type));
    }
}
