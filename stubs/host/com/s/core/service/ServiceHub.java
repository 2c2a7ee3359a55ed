// Stand-in for the multi-channel host's service registry (the host program is not served).
package com.s.core.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceHub {
    private static final ServiceHub INSTANCE = new ServiceHub();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    /** How the host registers a service. */
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
