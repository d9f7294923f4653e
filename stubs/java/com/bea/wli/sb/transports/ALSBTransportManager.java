// Stands in for the host: the bus. It keeps the registered providers and the deployed services,
// and hands each received message to the route set for its service (none: it prints it).
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.sources.Source;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ALSBTransportManager implements TransportManager {
    /** What the bus does with a message a service receives. */
    public interface Route {
        void receive(InboundTransportMessageContext ctx, byte[] payload, RequestMetaData metaData) throws Exception;
    }

    private static final ALSBTransportManager INSTANCE = new ALSBTransportManager();

    private final Map<String, TransportProvider> _providers = new ConcurrentHashMap<String, TransportProvider>();
    private final Map<Ref, ServiceInfo> _services = new ConcurrentHashMap<Ref, ServiceInfo>();
    private final Map<Ref, Route> _routes = new ConcurrentHashMap<Ref, Route>();

    public static ALSBTransportManager getInstance() {
        return INSTANCE;
    }

    public void registerProvider(TransportProvider provider, Object options) {
        _providers.put(provider.getId(), provider);
    }

    public TransportProvider getProvider(String id) {
        return _providers.get(id);
    }

    public void setRoute(Ref service, Route route) {
        _routes.put(service, route);
    }

    /** Deploys a service as the host does: its endpoint is created, then activated. */
    public TransportEndPoint deployService(ServiceInfo info, boolean enabled) throws TransportException {
        Ref ref = info.getRef();
        TransportProvider provider = getProvider(info.getEndPointConfiguration().getProviderId());
        EndPointOperations.Create create = new EndPointOperations.Create(ref, info.getEndPointConfiguration(), enabled);
        TransportEndPoint ep = provider.createEndPoint(create);
        _services.put(ref, info);
        provider.activationComplete(create);
        return ep;
    }

    public ServiceInfo getServiceInfo(Ref ref) {
        return _services.get(ref);
    }

    public List<Ref> searchServices(String typeId, String uri) {
        List<Ref> refs = new ArrayList<Ref>();
        for (Map.Entry<Ref, ServiceInfo> e : _services.entrySet()) {
            if (e.getKey().getTypeId().equals(typeId)
                    && e.getValue().getEndPointConfiguration().getURIArray(0).getValue().equals(uri)) {
                refs.add(e.getKey());
            }
        }
        return refs;
    }

    public void receiveMessage(InboundTransportMessageContext ctx, TransportOptions options) throws TransportException {
        Ref service = ctx.getEndPoint().getServiceRef();
        try {
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            Source src = ctx.getRequestPayload();
            if (src != null) {
                src.writeTo(payload, null);
            }
            RequestMetaData metaData = ctx.getRequestMetaData();
            Route route = _routes.get(service);
            if (route != null) {
                route.receive(ctx, payload.toByteArray(), metaData);
            } else {
                // With no route set, this stub only prints the payload and headers, where the host
                // would hand the message to the proxy service's pipeline.
                System.out.println(service + " received " + payload.size() + " bytes, headers "
                        + metaData.getHeaders() + ": " + payload);
            }
        } catch (Exception e) {
            if (options != null && options.isThrowOnError()) {
                throw e instanceof TransportException ? (TransportException) e
                        : new TransportException("Route of " + service + " failed: " + e.getMessage(), e);
            }
            System.err.println("Route of " + service + " failed: " + e);
        }
    }
}
