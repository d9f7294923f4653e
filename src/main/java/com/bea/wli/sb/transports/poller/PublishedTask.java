/*
 * Base for a unit of polled work that is serialized onto the task queue. process enlists the task
 * as a synchronization on the current transaction. Subclasses supply afterCompletion and
 * handleError, which the poll engine calls when queuing the task fails.
 */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.config.Ref;

import java.io.Serializable;

import javax.transaction.Synchronization;
import javax.transaction.Transaction;

import weblogic.transaction.TxHelper;

public abstract class PublishedTask implements Serializable, Synchronization {
    protected Ref serviceRef = null;

    public void process(final boolean isRedelivered) throws Exception {

        Transaction tx = TxHelper.getTransactionManager().getTransaction();
        tx.registerSynchronization(this);
    }

    public void beforeCompletion() {
    }

    public abstract void handleError();
    
    public Ref getServiceRef() {
        return serviceRef;
    }
}
