/*
 * FileEndPoint's constructor takes an agent and hands it to XEndPoint; execute returns the tasks
 * of one poll and throws TransportException when the poll fails.
 */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.TransportException;

import java.util.List;

/**
 * Polls one endpoint's source and cuts the work found into tasks, one per unit of work.
 */
public interface WorkPartitioningAgent {
    List<PublishedTask> execute() throws TransportException;

    Ref getServiceRef();

    String getScheme();
}
