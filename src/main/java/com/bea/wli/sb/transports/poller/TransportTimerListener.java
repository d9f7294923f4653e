/*
 * Runs one poll each time its timer fires for a single endpoint. It collects tasks from the
 * endpoint's work agent, queues each through the provider's poll engine, then schedules itself
 * again. The listener carries its endpoint's unique id, so once that endpoint is removed or
 * replaced, the next firing returns without rescheduling. Setting suspend ends the chain the same
 * way.
 */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.ALSBTransportManager;
import com.bea.wli.sb.transports.PollerSDKLogger;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.poller.connector.XEndPoint;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;

import java.util.List;

import javax.jms.JMSException;

import weblogic.timers.Timer;
import weblogic.timers.TimerListener;

public class TransportTimerListener implements TimerListener {

    private Ref serviceref = null;
    private String scheme = null;
    private String uniqueId = null;
    private volatile boolean suspend = false;

    public TransportTimerListener(String scheme, Ref serviceref, String uniqueId) {
        this.serviceref = serviceref;
        this.scheme = scheme;
        this.uniqueId = uniqueId;
    }
    
    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    public void timerExpired(Timer timer) {
        WorkPartitioningAgent wpAgent = null;
        PollEngine pollEngine = null;
        ClassLoader originalCL = null;
        try {
            XEndPoint ep = (XEndPoint) ALSBTransportManager.getInstance().getProvider(scheme).getEndPoint(serviceref);
            // Either the endpoint is no longer active or registered or has different uniqueid
            if (ep == null || suspend || !uniqueId.equals(ep.getUniqueId())) {
                return;
            }

            XTransportProvider transportProvider = (XTransportProvider) ep.getProvider();

            // Swap class loaders
            originalCL = Thread.currentThread().getContextClassLoader();
            // Task collection and JMS sends run with the provider's class loader as context; the
            // original loader is restored in finally.
            Thread.currentThread().setContextClassLoader(transportProvider.getClass().getClassLoader());

            pollEngine = transportProvider.getPollEngine();
            wpAgent = ep.getWorkPartitioningAgent();
            List<PublishedTask> tasks = wpAgent.execute();

            // A JMS failure on one task is logged and the loop goes on, so the other tasks and the
            // rescheduling still happen.
            for (PublishedTask publishedTask : tasks) {
                try {
                    pollEngine.putMessageInQueue(publishedTask, ep.isSortByArrival());
                } catch (JMSException e) {
                    PollerSDKLogger.jmsError(serviceref.getGlobalName(), e);
                }
            }

            pollEngine.sendTimedMessage(serviceref);
        }
        catch (TransportException te) {
               PollerSDKLogger.endpointTransportPollingError(serviceref.getGlobalName(), te);
            // A transport error still reschedules the poll when the engine was obtained. Otherwise
            // it is rethrown into the inner catch only to be logged, and the chain stops.
            try {
                if (pollEngine != null) {
                    pollEngine.sendTimedMessage(serviceref);
                } else {
                    throw te;
                }
            } catch (Exception e) {
                PollerSDKLogger.endpointPollingError(serviceref.getGlobalName(), e);
            }
        } catch (Exception e) {
            PollerSDKLogger.endpointPollingError(serviceref.getGlobalName(), e);
        } finally {
            // Reset classloader
            if (originalCL != null)
                Thread.currentThread().setContextClassLoader(originalCL);
        }
    }
}
