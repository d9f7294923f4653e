// Stands in for the host: the transport SDK's checked exception.
package com.bea.wli.sb.transports;

public class TransportException extends Exception {
    private static final long serialVersionUID = 1L;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
