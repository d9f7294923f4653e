/*
 * Base endpoint for a polling transport: it holds the work agent, the schedule and the target
 * server name the poller uses. At construction it gives itself a fresh unique id and one timer
 * listener bound to that id. The poll engine schedules that listener, which compares the id with
 * the endpoint currently registered for the service before each poll. Subclasses decide whether
 * tasks keep arrival order; these endpoints return no response metadata and are not transactional.
 */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.poller.ScheduleProvider;
import com.bea.wli.sb.transports.poller.TransportTimerListener;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;
import com.bea.wli.sb.transports.util.AbstractTransportEndPoint;
import com.bea.wli.sb.util.Guid;

import org.apache.xmlbeans.XmlObject;

public abstract class  XEndPoint extends AbstractTransportEndPoint {
    private XTransportProvider _provider;
    
    protected WorkPartitioningAgent _workAgent;
    protected ScheduleProvider _scheduleProvider;
    private String _targetServerName = null;
    private String _uniqueId;
    TransportTimerListener _timerListener = null;

    protected XEndPoint(Ref ref, EndPointConfiguration config, XTransportProvider provider, WorkPartitioningAgent agent, ScheduleProvider scheduleProvider, String serverName) {
        super(ref, config);
        _provider = provider;
        _workAgent = agent;
        _scheduleProvider = scheduleProvider;
        _targetServerName = serverName;
        _uniqueId = Guid.generateGuid();
        // The provider's id is passed as the scheme the listener uses to find the provider and
        // this endpoint again on each firing.
        _timerListener = new TransportTimerListener(_provider.getId(),getServiceRef(), _uniqueId);
    }
    
    public WorkPartitioningAgent getWorkPartitioningAgent()
    {
        return  _workAgent;
    }
    
    public ScheduleProvider getSchedule()
    {
        return _scheduleProvider;
    }

    public String targetServerName() {
        return _targetServerName;
    }

    public TransportProvider getProvider() {
        return _provider;
    }
    
    public TransportTimerListener getEPTimerListener() {
        return _timerListener;
    }
    
    public String getUniqueId() {
        return _uniqueId;
    }

    public abstract boolean isSortByArrival() throws TransportException;

    public ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException {
        return null;
    }

    public boolean isTransactional() throws TransportException {
        return false;
    }
}
