package com.bea.wli.sb.transports.poller;

/**
 * Tells PollEngine when to poll an endpoint next.
 */
public interface ScheduleProvider {
    /**
     * The delay in milliseconds from now until the next poll.
     */
    long getNextScheduledTime();
}
