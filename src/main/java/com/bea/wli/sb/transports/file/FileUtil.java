/*
 * Gives the file transport typed access to its XML and one write path for outbound messages.
 * getFileConfig and getResponseMetadata both go through asType, so callers get a usable typed
 * object or a TransportException, never null. sendMessage finds the endpoint at the message's URI
 * and passes its outbound properties to FileResource.write.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.file.resource.FileResource;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * Reads the file transport's XML and writes outbound messages.
 */
public class FileUtil {

    /**
     * A copy of the provider-specific part of the endpoint configuration, as the file transport's
     * type. Changes to the copy reach the endpoint configuration only through setProviderSpecific.
     */
    public static FileEndPointConfiguration getFileConfig(EndPointConfiguration epConfig) throws TransportException {
        XmlObject providerSpecific = epConfig.getProviderSpecific();
        if (providerSpecific == null) {
            throw new TransportException("The endpoint configuration has no file transport part.");
        }
        return (FileEndPointConfiguration) asType(providerSpecific.copy(), FileEndPointConfiguration.type);
    }

    public static FileResponseMetaData getResponseMetadata(XmlObject rmdXML) throws TransportException {
        return (FileResponseMetaData) asType(rmdXML, FileResponseMetaData.type);
    }

    static XmlObject asType(XmlObject xml, SchemaType type) throws TransportException {
        // changeType returns null when the XML cannot take the type, so a null input and an
        // incompatible one end in the same exception.
        XmlObject typed = xml == null ? null : xml.changeType(type);
        if (typed == null) {
            throw new TransportException("Not a " + type.getName() + ": " + xml);
        }
        return typed;
    }

    /**
     * Writes the message as a new file in the directory of the context's URI, with the outbound
     * properties of the business service's endpoint at that URI.
     */
    public static void sendMessage(FileOutboundMessageContext context) throws TransportException {
        FileEndPoint endPoint = (FileEndPoint) FileTransportProvider.getInstance().getEndPoint(context.getURI(), false);
        // With no endpoint at that URI, or one without outbound properties, the write gets new
        // empty outbound properties, so no prefix or suffix is set.
        FileOutBoundProperties outbound = endPoint == null ? null : endPoint.getFileConfig().getOutboundProperties();
        FileResource.write(context, outbound != null ? outbound : FileOutBoundProperties.Factory.newInstance());
    }
}
