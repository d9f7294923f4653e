// Stands in for the host: what the host knows of a deployed service.
package com.bea.wli.sb.services;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;

public class ServiceInfo {
    private final Ref _ref;
    private final EndPointConfiguration _config;
    private final BindingTypeInfo _binding;

    public ServiceInfo(Ref ref, EndPointConfiguration config, BindingTypeInfo binding) {
        _ref = ref;
        _config = config;
        _binding = binding;
    }

    public Ref getRef() {
        return _ref;
    }

    public EndPointConfiguration getEndPointConfiguration() {
        return _config;
    }

    public BindingTypeInfo getBindingTypeInfo() {
        return _binding;
    }
}
