/*
 * Checks that the file transport's ApplicationListener registers its three environment value types
 * at preStart and its provider only at postStart. It also checks that AbstractAppListener logs a
 * provider class it cannot register. The tests share the static ConfigService and
 * ALSBTransportManager state, and the second adds a handler to the "server" logger that stays
 * attached after the test.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.transports.ALSBTransportManager;
import com.bea.wli.sb.transports.poller.AbstractAppListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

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
        // Set.of ignores order, so the check holds whatever order the types were registered in,
        // but it fails if any other type is present.
        assertEquals(Set.of("File Archive Directory", "File Stage Directory", "File Error Directory"), types);
        // Between the two events, nothing is yet registered under file.
        assertEquals(null, ALSBTransportManager.getInstance().getProvider("file"));

        listener.postStart(event);
        assertSame(FileTransportProvider.getInstance(), ALSBTransportManager.getInstance().getProvider("file"));
    }

    @Test
    public void providerThatCannotBeRegisteredIsLogged() {
        List<String> logged = new ArrayList<String>();
        Logger.getLogger("server").addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        new AbstractAppListener("com.example.NoSuchProvider") { }
                .postStart(new ApplicationLifecycleEvent(new ApplicationContext("broken-transport")));
        // Exactly one record is expected, so any other message on the same logger during postStart
        // fails the test.
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).contains("com.example.NoSuchProvider"));
    }
}
