/*
 * Builds the poller's log and error messages, each under a fixed POLLER-nnn id, for the poll
 * engine's failures: polling an endpoint, queueing tasks, reading provider configuration and
 * checking the poll target server. Methods that take a Throwable put its message into the text and
 * keep it as the cause, so the Throwable must not be null. Two entries have both forms, with the
 * logging one built on the Loggable one, so both forms share the id and wording.
 */
package com.bea.wli.sb.transports;

import weblogic.logging.Loggable;

/**
 * The poller's message catalog. Each xxx method writes its message to the server log and returns
 * the message id; each xxxLoggable method returns the message without writing it.
 */
public class PollerSDKLogger {

    /**
     * The text says polling of the service has stopped, while endpointTransportPollingError
     * (POLLER-002) says that one poll failed, so the caller picks by whether polling goes on.
     */
    public static String endpointPollingError(String service, Throwable t) {
        return new Loggable("POLLER-001", "Polling stopped for " + service + ": " + t.getMessage(), t).log();
    }

    public static String endpointTransportPollingError(String service, Throwable t) {
        return new Loggable("POLLER-002", "A poll of " + service + " failed: " + t.getMessage(), t).log();
    }

    public static String errorTaskExecution(Throwable t) {
        return new Loggable("POLLER-003", "The redelivery state of a task could not be read: " + t.getMessage(), t).log();
    }

    /**
     * Delegates to errorTransportProviderInitLoggable, so the logged message is the same
     * POLLER-004 text.
     */
    public static String errorTransportProviderInit(String provider, Throwable t) {
        return errorTransportProviderInitLoggable(provider, t).log();
    }

    public static Loggable errorTransportProviderInitLoggable(String provider, Throwable t) {
        return new Loggable("POLLER-004", "The transport provider " + provider + " could not be initialized: " + t.getMessage(), t);
    }

    public static String jmsError(String service, Throwable t) {
        return new Loggable("POLLER-005", "A task of " + service + " could not be queued: " + t.getMessage(), t).log();
    }

    /**
     * Unlike jmsError, the text names no service.
     */
    public static String jmsErrorInPuttingMessages(Throwable t) {
        return new Loggable("POLLER-006", "A task could not be put on the queue: " + t.getMessage(), t).log();
    }

    public static String lookupError(Throwable t) {
        return new Loggable("POLLER-007", "The task queue could not be looked up: " + t.getMessage(), t).log();
    }

    public static String monitoringConfigError(String file, Throwable t) {
        return monitoringConfigErrorLoggable(file, t).log();
    }

    public static Loggable monitoringConfigErrorLoggable(String file, Throwable t) {
        return new Loggable("POLLER-008", "The provider configuration " + file + " could not be read: " + t.getMessage(), t);
    }

    /**
     * POLLER-009 is for a named server that is not in the cluster, and POLLER-010 for a cluster
     * where no server is named.
     */
    public static Loggable pollerTargetServerDoesNotExistLoggable() {
        return new Loggable("POLLER-009", "The managed server for polling is not a server of the cluster.", null);
    }

    public static Loggable pollerTargetServerMissingLoggable() {
        return new Loggable("POLLER-010", "In a cluster a managed server for polling must be named.", null);
    }

    public static String resumeServiceFailed(String service, Throwable t) {
        return new Loggable("POLLER-011", "Polling of " + service + " could not be resumed: " + t.getMessage(), t).log();
    }

    public static String serviceActivationFailed(String service, Throwable t) {
        return new Loggable("POLLER-012", "Polling of " + service + " could not be started: " + t.getMessage(), t).log();
    }

    public static String transportError(String provider, Throwable t) {
        return new Loggable("POLLER-013", "Transport error " + provider + ": " + t.getMessage(), t).log();
    }

    public static Loggable unexpectedResponseTypeLoggable() {
        return new Loggable("POLLER-014", "A mixed binding of a polled transport must not declare a response type.", null);
    }
}
