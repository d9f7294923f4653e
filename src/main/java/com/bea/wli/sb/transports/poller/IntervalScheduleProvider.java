/*
 * Supplies a fixed delay: each call returns the interval given at construction, so polls repeat
 * evenly.
 */
package com.bea.wli.sb.transports.poller;

public class IntervalScheduleProvider implements ScheduleProvider {
    
    private long _interval;
    
    public IntervalScheduleProvider(long interval)
    {
        _interval = interval;
    }
    
    public long getNextScheduledTime() {
        return _interval;
    }

}
