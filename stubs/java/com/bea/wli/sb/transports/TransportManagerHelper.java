// Stands in for the host: static access to the transport manager, its work threads and the
// deployed services.
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ServiceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransportManagerHelper {
    private static final ExecutorService WORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "transport-work");
        t.setDaemon(true);
        return t;
    });

    public static TransportManager getTransportManager() {
        return ALSBTransportManager.getInstance();
    }

    public static void schedule(Runnable work, String dispatchPolicy) {
        // dispatchPolicy is ignored here, and all work runs on one shared pool; the host runs the
        // work under the work manager that policy names.
        WORK.execute(work);
    }

    public static ServiceInfo getServiceInfo(Ref ref) throws TransportException {
        ServiceInfo info = ALSBTransportManager.getInstance().getServiceInfo(ref);
        if (info == null) {
            throw new TransportException("No service is deployed as " + ref);
        }
        return info;
    }
}
