// Stands in for the host: what the console says of the form it shows.
package com.bea.wli.sb.transports.ui;

import java.util.Locale;

public class TransportUIContext {
    private final boolean _proxy;
    private final Locale _locale;

    public TransportUIContext(boolean proxy, Locale locale) {
        _proxy = proxy;
        _locale = locale;
    }

    /** True for a proxy service (inbound), false for a business service (outbound). */
    public boolean isProxy() {
        return _proxy;
    }

    public Locale getLocale() {
        return _locale;
    }
}
