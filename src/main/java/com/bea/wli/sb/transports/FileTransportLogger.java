/*
 * Builds the file transport's log and error messages, each under a fixed FILE-nnn id, from the
 * arguments given. The Loggable forms are for callers that need the text in another locale or want
 * to attach it to an error rather than log it; FileUIBinding, for instance, reads
 * invalidURILoggable's message in the console's locale.
 */
package com.bea.wli.sb.transports;

import weblogic.logging.Loggable;

/**
 * The file transport's message catalog. Each xxx method writes its message to the server log and
 * returns the message id; each xxxLoggable method returns the message without writing it.
 */
public class FileTransportLogger {

    public static Loggable archiveDirConflictLoggable() {
        return new Loggable("FILE-001", "The archive directory must differ from the polled directory.", null);
    }

    public static Loggable couldNotParseEndpointConfigLoggable() {
        return new Loggable("FILE-002", "The file transport endpoint configuration could not be parsed.", null);
    }

    /**
     * epConfig is joined to the text as it is, so a null configuration prints as null; t goes to
     * the Loggable as the cause, and its message is not added to the text.
     */
    public static String createEndpointError(String epConfig, Throwable t) {
        return new Loggable("FILE-003", "The file transport endpoint could not be created from the configuration: " + epConfig, t).log();
    }

    public static String directoryCreationError(String dir) {
        return new Loggable("FILE-004", "The directory " + dir + " could not be created.", null).log();
    }

    public static String filePathError(String file) {
        return new Loggable("FILE-005", "The file " + file + " does not exist; no message is published for it.", null).log();
    }

    /**
     * t must not be null, since its message is read into the text; the same holds for every method
     * here that calls t.getMessage().
     */
    public static Loggable fileWriteErrorLoggable(Throwable t) {
        return new Loggable("FILE-006", "The file could not be written: " + t.getMessage(), t);
    }

    public static Loggable invalidPassByReferenceLoggable() {
        return new Loggable("FILE-007", "Pass by reference needs an abstract XML binding, or a mixed binding with an XML request.", null);
    }

    public static Loggable invalidURILoggable() {
        return new Loggable("FILE-008", "The endpoint URI or the archive directory is not a valid URI.", null);
    }

    /**
     * PollerSDKLogger has a method of the same name with its own id, POLLER-009, so the id shows
     * which catalog reported the failure.
     */
    public static Loggable pollerTargetServerDoesNotExistLoggable() {
        return new Loggable("FILE-009", "The managed server for polling does not exist in the cluster.", null);
    }

    public static String processingError(String name, Throwable t) {
        return new Loggable("FILE-010", "An error occurred while processing " + name + ": " + t.getMessage(), t).log();
    }

    public static String renameError(String file) {
        return new Loggable("FILE-011", "The file " + file + " could not be moved to the stage directory.", null).log();
    }

    /**
     * Builds its message through transportErrorLoggable, so the logged and unlogged forms share
     * the id FILE-012 and the same wording.
     */
    public static String transportError(String name, Throwable t) {
        return transportErrorLoggable(name, t).log();
    }

    public static Loggable transportErrorLoggable(String name, Throwable t) {
        return new Loggable("FILE-012", "File transport error for " + name + ": " + t.getMessage(), t);
    }

    public static Loggable uriAlreadyUsedLoggable(String uri, String otherService) {
        return new Loggable("FILE-013", "The URI " + uri + " with the same file mask is already used by " + otherService + ".", null);
    }
}
