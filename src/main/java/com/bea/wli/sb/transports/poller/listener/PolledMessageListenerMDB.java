/*
 * Runs the PublishedTask carried in each JMS object message, marks later deliveries as retries,
 * and calls the task's error handler only on a failed delivery past the redelivery limit.
 */
package com.bea.wli.sb.transports.poller.listener;

import com.bea.wli.sb.transports.PollerSDKLogger;
import com.bea.wli.sb.transports.poller.PublishedTask;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class PolledMessageListenerMDB implements MessageDrivenBean, MessageListener {

    public void onMessage(Message message) {
        PublishedTask task = null;
        boolean processed = false;
        try {
            task = (PublishedTask)((ObjectMessage) message).getObject();
            // A delivery count above one means an earlier attempt failed, so the task is told this
            // is a redelivery.
            task.process(message.getIntProperty("JMSXDeliveryCount") > 1);
            processed = true;
        } catch (Exception e) {
            // The finally block runs before this exception leaves the method.
            throw new EJBException(e);
        } finally {
            // The task's error handling runs once a failed message cannot be redelivered any more
            boolean redeliver = false;
            try {
               // With a limit of 3, counts 1 to 3 give true, so handleError waits for delivery 4.
               redeliver = ((message.getIntProperty("JMS_BEA_RedeliveryLimit")) >= message.getIntProperty("JMSXDeliveryCount"));
            } catch (JMSException e) {
                PollerSDKLogger.errorTaskExecution(e);
            }
            if (task != null && !processed && !redeliver) task.handleError();
        }
    }

    public void ejbCreate() throws CreateException {

    }

    public void ejbRemove() throws EJBException {
    }

    public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) throws EJBException {
    }
}
