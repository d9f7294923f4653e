package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.transports.ALSBTransportManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import weblogic.application.ApplicationContext;
import weblogic.application.ApplicationLifecycleEvent;

public class DeployTest {

    @Test
    public void lifecycleEventsRegisterTheProviderAndTheEnvValueTypes() throws Exception {
        ApplicationListener listener = new ApplicationListener();
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(new ApplicationContext("file-transport"));

        listener.preStart(event);
        Set<String> types = new HashSet<String>();
        for (EnvValueMetadata metadata : ConfigService.getEnvValueMetadata()) {
            types.add(metadata.getEnvValueType());
        }
        assertEquals(Set.of("File Archive Directory", "File Stage Directory", "File Error Directory"), types);
        assertEquals(null, ALSBTransportManager.getInstance().getProvider("file"));

        listener.postStart(event);
        assertSame(FileTransportProvider.getInstance(), ALSBTransportManager.getInstance().getProvider("file"));
    }
}
