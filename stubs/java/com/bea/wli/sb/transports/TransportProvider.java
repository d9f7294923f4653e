// Stands in for the host: the transport SDK's provider interface, as the host calls it.
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface TransportProvider {
    String getId();

    void validateEndPointConfiguration(TransportValidationContext context);

    TransportEndPoint createEndPoint(EndPointOperations.Create context) throws TransportException;

    TransportEndPoint updateEndPoint(EndPointOperations.Update context) throws TransportException;

    void suspendEndPoint(EndPointOperations.Suspend context) throws TransportException;

    void resumeEndPoint(EndPointOperations.Resume context) throws TransportException;

    void deleteEndPoint(EndPointOperations.Delete context) throws TransportException;

    void activationComplete(EndPointOperations.CommonOperation context);

    TransportEndPoint getEndPoint(Ref ref) throws TransportException;

    TransportEndPoint getEndPoint(URI uri, boolean inbound) throws TransportException;

    Collection<? extends TransportEndPoint> getEndPoints() throws TransportException;

    void sendMessageAsync(TransportSender sender, TransportSendListener listener, TransportOptions options)
            throws TransportException;

    SchemaType getEndPointConfigurationSchemaType() throws TransportException;

    SchemaType getRequestMetaDataSchemaType() throws TransportException;

    SchemaType getRequestHeadersSchemaType() throws TransportException;

    SchemaType getResponseMetaDataSchemaType() throws TransportException;

    SchemaType getResponseHeadersSchemaType() throws TransportException;

    TransportProviderConfiguration getProviderConfiguration() throws TransportException;

    TransportUIBinding getUIBinding(TransportUIContext context) throws TransportException;

    Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, EndPointConfiguration epConfig);

    void setEnvValues(Ref ref, EndPointConfiguration epConfig, Collection<NonQualifiedEnvValue> envValues);

    Collection<Ref> getExternalReferences(EndPointConfiguration epConfig) throws TransportException;

    void setExternalReferences(Map<Ref, Ref> mapRefs, EndPointConfiguration epConfig) throws TransportException;

    Map<String, String> getBusinessServicePropertiesForProxy(Ref ref) throws TransportException;

    XmlObject getProviderSpecificConfiguration(Ref ref, Map<String, String> props) throws TransportException;

    void shutdown() throws TransportException;
}
