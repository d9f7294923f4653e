// Stands in for the host: what a provider validates and where it reports.
package com.bea.wli.sb.transports;

import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.services.ServiceInfo;

import java.util.Locale;

public class TransportValidationContext {
    private final ServiceInfo _serviceInfo;
    private final Diagnostics _diagnostics = new Diagnostics();
    private final Locale _locale;

    public TransportValidationContext(ServiceInfo serviceInfo, Locale locale) {
        _serviceInfo = serviceInfo;
        _locale = locale;
    }

    public ServiceInfo getServiceInfo() {
        return _serviceInfo;
    }

    public Diagnostics getDiagnostics() {
        return _diagnostics;
    }

    public Locale getLocale() {
        return _locale;
    }
}
