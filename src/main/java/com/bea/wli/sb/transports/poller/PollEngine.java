/*
 * Moves polled work onto a JMS queue and re-arms the poll timer for the endpoints of one transport
 * scheme. A timer listener calls sendTimedMessage to schedule its next firing after the endpoint's
 * schedule delay, and putMessageInQueue for each task it collects. The first send builds the
 * queue, a pooled connection factory and one shared connection, and later sends reuse them. Each
 * send opens and closes its own session on that connection. The shared JMS fields are written only
 * under the instance lock.
 */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.PollerSDKLogger;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.poller.connector.XEndPoint;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.deployment.jms.PooledConnectionFactory;
import weblogic.jms.extensions.WLMessageProducer;
import weblogic.timers.TimerManager;
import weblogic.timers.TimerManagerFactory;

public class PollEngine {
    private String _scheme = null;
    private XTransportProvider _transportProvider;
    private TimerManager timerManager = null;

    private PooledConnectionFactory _tqConnFactory;
    private Queue _queue;
    private QueueConnection _qConnection = null;

    public PollEngine(String scheme, XTransportProvider transportProvider) throws TransportException {
        _scheme = scheme;
        _transportProvider = transportProvider;
        // The server's default timer manager runs every poll timer this engine schedules.
        timerManager = TimerManagerFactory.getTimerManagerFactory().getDefaultTimerManager();
    }

    /**
     * Creates the factory, queue and connection once, under the instance lock. Later calls do
     * nothing once the factory is set, and it is set only after the queue is found. The JNDI
     * context is closed even when the lookup throws.
     */
    private void initJMSArtifacts() throws NamingException, JMSException {
        InitialContext context = null;
        synchronized (this) {
            try {
                if (_tqConnFactory == null) {
                    context = new InitialContext();

                    Hashtable xaprops = new Hashtable();
                    xaprops.put("JNDIName", "weblogic.wlsb.jms.transporttask.QueueConnectionFactory");
                    // The queue name ends with the scheme, so each scheme sends to its own task
                    // queue.
                    _queue = (Queue) context.lookup("wlsb.internal.transport.task.queue." + _scheme);
                    _tqConnFactory = new PooledConnectionFactory("_ALSB_POLLER_XA_SESS_", 0, false, xaprops);
                    _qConnection = _tqConnFactory.createQueueConnection();
                }
            } finally {
                if (context != null) {
                    context.close();
                }
            }
        }
    }

    /**
     * Schedules the endpoint's single timer listener to fire after the delay from its schedule;
     * for example, an IntervalScheduleProvider built with 5000 gives a firing 5000 ms later.
     * Returns false and schedules nothing when no endpoint is registered for the service.
     */
    public boolean sendTimedMessage(final Ref serviceref) throws TransportException {
        final String serviceName = serviceref.getGlobalName();
        final XEndPoint endPoint =
                (XEndPoint) _transportProvider.getEndPoint(serviceref);

        if (endPoint == null) {
            XTransportProvider.debug("Unable to find the endpoint for service: " + serviceName);
            return false;
        }

        final long interval = endPoint.getSchedule().getNextScheduledTime();
        final TransportTimerListener listener = endPoint.getEPTimerListener();
        timerManager.schedule(listener, interval);
        return true;
    }

    /**
     * Any exception on the first attempt leads to exactly one retry. If the retry throws a
     * JMSException or NamingException, the failure is logged and the task's handleError is called
     * rather than rethrown. Other exceptions from the retry propagate to the caller.
     */
    public void putMessageInQueue(final PublishedTask pubTask,
                                  final boolean isSortByArrival) throws JMSException {
        try {
            sendMessage(pubTask, isSortByArrival);
        }
        catch (Exception e1) {
            // Got exception try once more
            try {
                sendMessage(pubTask, isSortByArrival);
            } catch (JMSException e) {
                PollerSDKLogger.jmsErrorInPuttingMessages(e1);
                pubTask.handleError();
            }
            catch (NamingException e) {
                PollerSDKLogger.lookupError(e);
                pubTask.handleError();
            }
        }
    }

    /**
     * Each call opens a non-transacted, auto-acknowledging session, sends one object message and
     * closes the session in finally; the connection stays open for later sends.
     */
    private void sendMessage(final PublishedTask pubTask, boolean isSortByArrival) throws NamingException, JMSException {
        QueueSession qSession = null;
        try {
            initJMSArtifacts();
            // The connection can still be null here if creating it failed in initJMSArtifacts
            // after the factory was stored. The second check under the lock keeps concurrent
            // senders from creating two connections.
            if (_qConnection == null) {
                synchronized (this) {
                    if (_qConnection == null) {
                        _qConnection = _tqConnFactory.createQueueConnection();
                    }
                }
            }

            qSession = _qConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueSender qSender = qSession.createSender(_queue);
            // With arrival ordering, all tasks for one service share a unit of order built from
            // its full name (a service "proj/Svc" gives "UO_proj/Svc"), so they are processed in
            // the order sent.
            if (isSortByArrival) {
                WLMessageProducer messageProducer = (WLMessageProducer) qSender;
                messageProducer.setUnitOfOrder("UO_" + pubTask.getServiceRef().getFullName());
            }
            // The task object itself becomes the message body, which relies on PublishedTask being
            // Serializable.
            ObjectMessage objMessage = qSession.createObjectMessage(pubTask);
            qSender.send(objMessage);
        } finally {
            if (qSession != null) {
                qSession.close();
                qSession = null;
            }
        }
    }
}
