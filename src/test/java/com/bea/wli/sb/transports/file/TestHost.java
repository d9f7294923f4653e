/*
 * Does the host's setup for every test class. start loads the plug-in once per JVM and returns the
 * provider. endPointConfiguration, inbound and service build the configurations. deploy hands a
 * service to the transport manager, and waitFor polls a condition until it holds or time runs out.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.ALSBTransportManager;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportEndPoint;

import java.io.File;
import java.util.function.BooleanSupplier;

import example.ExampleHost;

/**
 * Does the host's part for the tests: loads the plug-in as the example host does and deploys
 * services. Each test class runs in a JVM of its own.
 */
public class TestHost {
    /**
     * Read and set only inside the synchronized start, so concurrent callers load the plug-in only
     * once.
     */
    private static boolean started = false;

    static synchronized FileTransportProvider start() throws Exception {
        if (!started) {
            ExampleHost.loadPlugIn();
            started = true;
        }
        // Looked up on every call, so each caller gets whatever provider is registered under
        // "file".
        return (FileTransportProvider) ALSBTransportManager.getInstance().getProvider("file");
    }

    static String uri(File dir) {
        return "file://" + dir.getAbsolutePath();
    }

    static EndPointConfiguration endPointConfiguration(String uri, boolean inbound, FileEndPointConfiguration file) {
        EndPointConfiguration config = EndPointConfiguration.Factory.newInstance();
        config.setProviderId("file");
        config.setInbound(inbound);
        config.addNewURI().setValue(uri);
        // With a null file, no provider-specific element is added.
        if (file != null) {
            config.setProviderSpecific(file);
        }
        return config;
    }

    /** Inbound properties: mask "*", 1 s, delete, no read limit, stage and error under base. */
    static FileEndPointConfiguration inbound(File base) {
        FileEndPointConfiguration config = FileEndPointConfiguration.Factory.newInstance();
        FileInBoundProperties inbound = config.addNewInboundProperties();
        inbound.setFileMask("*");
        // The 1 s interval on which NO_POLL in InboundTest is based.
        inbound.setPollingInterval(1);
        inbound.setSortByArrival(false);
        inbound.setPostAction(FilePostActionType.DELETE);
        inbound.setReadLimit(0);
        inbound.setPassByReference(false);
        inbound.setScanSubDirectories(false);
        // Stage and error sit under base, beside the polled directory rather than inside it.
        inbound.addNewStageDir().setValue(new File(base, "stage").getAbsolutePath());
        inbound.addNewErrorDir().setValue(new File(base, "error").getAbsolutePath());
        return config;
    }

    static ServiceInfo service(Ref ref, String uri, boolean inbound, FileEndPointConfiguration file) {
        return new ServiceInfo(ref, endPointConfiguration(uri, inbound, file),
                new BindingTypeInfo(BindingTypeInfo.BindingTypeEnum.ABSTRACT_XML, null, null));
    }

    /** Deploys a service as the host does: createEndPoint, then activationComplete. */
    static TransportEndPoint deploy(Ref ref, String uri, boolean inbound, FileEndPointConfiguration file,
                                    boolean enabled) throws Exception {
        // enabled is passed through, so a service deployed with false does not start polling.
        return ALSBTransportManager.getInstance().deployService(service(ref, uri, inbound, file), enabled);
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is fixed once. The condition is checked before it, so a condition that
        // already holds returns true at once, even with millis 0. Otherwise it is rechecked every
        // 50 ms, and false comes back only once the deadline has passed with the condition still
        // false.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }
}
