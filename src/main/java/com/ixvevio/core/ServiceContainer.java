/*
 * HashMap-backed services keyed by exact Class: registering twice replaces the earlier service,
 * and a lookup under a supertype or interface not used as the key returns null.
 */
package com.ixvevio.core;

import java.util.HashMap;
import java.util.Map;

/** A plain map from service type to service. */
public class ServiceContainer implements IServiceContainer {
    private final Map<Class<?>, Object> services = new HashMap<>();

    @Override
    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    @Override
    public <T> void deregisterService(Class<T> type) {
        services.remove(type);
    }

    @Override
    public <T> T getService(Class<T> type) {
        // type.cast passes null through.
        return type.cast(services.get(type));
    }
}
