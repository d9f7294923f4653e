package com.bea.wli.sb.transports.poller;

import com.bea.wli.sb.transports.PollerSDKLogger;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;

import java.lang.reflect.Method;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * The App Listener, subclasses of this class look up the local <code>TransportManager</code>
 * and register their own Transport Provider to it.
 */

public abstract class AbstractAppListener extends ApplicationLifecycleListener {
    /**
     * Class name of the Transport Provider, obtained through its static
     * <code>getInstance()</code> method.
     */
    String _providerClassName;
    /**
     * className must name a class with a public static no-argument getInstance() that returns a
     * TransportProvider, or registration fails at postStart.
     */
    protected AbstractAppListener(String className) {
        _providerClassName = className;
    }

    public void preStart(ApplicationLifecycleEvent evt) {
        if (XTransportProvider.isDebugEnabled())
            XTransportProvider.debug("Application preStart: " + evt.getApplicationContext().getApplicationId());
    }

    /**
     * Registration runs only after the application has fully started; preStart, preStop and
     * postStop only write debug output.
     */
    public void postStart(ApplicationLifecycleEvent evt) {
        if (XTransportProvider.isDebugEnabled())
            XTransportProvider.debug("Application postStart: " + evt.getApplicationContext().getApplicationId());

        /*
            Register the transport provider in the local transport manager.
        */
        registerTransportProvider ();
    }

    public void preStop(ApplicationLifecycleEvent evt) {
        if (XTransportProvider.isDebugEnabled())
            XTransportProvider.debug("Application preStop: " + evt.getApplicationContext().getApplicationId());
    }

    public void postStop(ApplicationLifecycleEvent evt) {
        if (XTransportProvider.isDebugEnabled())
            XTransportProvider.debug("Application postStop: " + evt.getApplicationContext().getApplicationId());
    }

    /**
     * The main job, look up the local TransportManager and register transport
     * provider to it.
     */
    protected void registerTransportProvider () {
        TransportManager man = null;
        try {
            man = TransportManagerHelper.getTransportManager ();
            // Obtain the provider singleton through reflection
            Class c = Class.forName(_providerClassName);
            Method m = c.getMethod("getInstance");
            // The receiver is null because getInstance is static.
            Object o = m.invoke(null);
            man.registerProvider((TransportProvider) o, null);
        } catch (Exception e) {
            PollerSDKLogger.errorTransportProviderInit(_providerClassName, e);
            if (XTransportProvider.isDebugEnabled()) {
                XTransportProvider.debug ("TransportProvider " + _providerClassName + " failed to register", e);
            }
        }
    }
}
