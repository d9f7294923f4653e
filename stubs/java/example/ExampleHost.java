// Stands in for the host: an example server that loads the file transport, polls the directory
// given first and writes every message it receives into the directory given second.
// Run: mvn -q compile exec:java -Dexec.args="IN_DIR OUT_DIR"
package example;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.ALSBTransportManager;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.file.ApplicationListener;
import com.bea.wli.sb.transports.file.FileEndPointConfiguration;
import com.bea.wli.sb.transports.file.FileInBoundProperties;
import com.bea.wli.sb.transports.file.FileOutboundMessageContext;
import com.bea.wli.sb.transports.file.FilePostActionType;
import com.bea.wli.sb.transports.file.FileRequestMetaData;
import com.bea.wli.sb.transports.poller.listener.PolledMessageListenerMDB;

import java.io.File;
import java.nio.charset.StandardCharsets;

import weblogic.application.ApplicationContext;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.ejb.container.MessageDrivenContainer;

public class ExampleHost {

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ExampleHost IN_DIR OUT_DIR");
            System.exit(2);
        }
        File in = new File(args[0]).getAbsoluteFile();
        File out = new File(args[1]).getAbsoluteFile();
        loadPlugIn();

        ALSBTransportManager bus = ALSBTransportManager.getInstance();
        FileEndPointConfiguration outConfig = FileEndPointConfiguration.Factory.newInstance();
        outConfig.addNewOutboundProperties();
        final TransportEndPoint business = bus.deployService(new ServiceInfo(new Ref("BusinessService", "example/FileOut"),
                endPointConfiguration(out, false, outConfig), null), true);

        FileEndPointConfiguration inConfig = FileEndPointConfiguration.Factory.newInstance();
        FileInBoundProperties inbound = inConfig.addNewInboundProperties();
        inbound.setFileMask("*");
        inbound.setPollingInterval(1);
        inbound.setPostAction(FilePostActionType.DELETE);
        inbound.addNewStageDir().setValue(new File(in.getParentFile(), in.getName() + "-stage").getPath());
        inbound.addNewErrorDir().setValue(new File(in.getParentFile(), in.getName() + "-error").getPath());
        Ref proxy = new Ref("ProxyService", "example/FilePoll");
        bus.setRoute(proxy, (ctx, payload, metaData) -> {
            String fileName = (String) metaData.getHeaders().getHeader("fileName");
            System.out.println("received " + fileName + ": " + new String(payload, StandardCharsets.UTF_8));
            send(business, fileName, payload);
        });
        bus.deployService(new ServiceInfo(proxy, endPointConfiguration(in, true, inConfig),
                new BindingTypeInfo(BindingTypeInfo.BindingTypeEnum.ABSTRACT_XML, null, null)), true);

        System.out.println("polling " + in + ", writing to " + out + "; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /** Loads the plug-in through its lifecycle events and starts the MDB container on its task queue. */
    public static void loadPlugIn() throws Exception {
        ApplicationListener listener = new ApplicationListener();
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(new ApplicationContext("file-transport"));
        listener.preStart(event);
        listener.postStart(event);

        new MessageDrivenContainer("weblogic.wlsb.jms.transporttask.QueueConnectionFactory",
                "wlsb.internal.transport.task.queue.file", new PolledMessageListenerMDB()).start();
    }

    static EndPointConfiguration endPointConfiguration(File dir, boolean inbound, FileEndPointConfiguration file) {
        EndPointConfiguration config = EndPointConfiguration.Factory.newInstance();
        config.setProviderId("file");
        config.setInbound(inbound);
        config.addNewURI().setValue("file://" + dir.getAbsolutePath());
        config.setProviderSpecific(file);
        return config;
    }

    /** Sends a payload to the business service as the bus does. */
    static void send(TransportEndPoint business, String fileName, final byte[] payload) throws Exception {
        FileRequestMetaData xml = FileRequestMetaData.Factory.newInstance();
        xml.addNewHeaders().setFileName(fileName);
        final RequestMetaData metaData = business.createRequestMetaData(xml);
        TransportOptions options = new TransportOptions();
        options.setURI(business.getURI()[0]);
        business.getProvider().sendMessageAsync(new TransportSender() {
            public Source getPayload() {
                return (os, o) -> os.write(payload);
            }

            public RequestMetaData getMetaData() {
                return metaData;
            }
        }, new TransportSendListener() {
            public void onReceiveResponse(OutboundTransportMessageContext ctx) {
                System.out.println("wrote " + ((FileOutboundMessageContext) ctx).getFilePath());
            }

            public void onError(OutboundTransportMessageContext ctx, String code, String message) {
                System.out.println("failed " + ctx.getMessageId() + ": " + message);
            }
        }, options);
    }
}
