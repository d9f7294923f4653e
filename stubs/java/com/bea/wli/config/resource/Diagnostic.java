// Stands in for the host: one validation finding.
package com.bea.wli.config.resource;

public class Diagnostic {
    public static final String CANNOT_COMMIT = "cannot-commit";
    public static final String CANNOT_CREATE = "cannot-create";

    private final String _severity;
    private final String _message;

    private Diagnostic(String severity, String message, Throwable cause) {
        _severity = severity;
        _message = message != null ? message : (cause != null ? String.valueOf(cause.getMessage()) : null);
    }

    /**
     * In this stub the code and location arguments of both factories are ignored, and only a
     * severity string and the message (or the cause's message) are kept; the host's diagnostic
     * records the code and location it is given.
     */
    public static Diagnostic mkCannotCommit(int code, String location, String message, Throwable cause) {
        return new Diagnostic(CANNOT_COMMIT, message, cause);
    }

    public static Diagnostic mkCannotCreate(int code, String location, String message, Throwable cause) {
        return new Diagnostic(CANNOT_CREATE, message, cause);
    }

    public String getSeverity() {
        return _severity;
    }

    public String getMessage() {
        return _message;
    }

    public String toString() {
        return _severity + ": " + _message;
    }
}
