package com.ixvevio.core;

/** A registry of the services (axis, surface, theme ...) that an element offers to its parts. */
public interface IServiceContainer {
    <T> void registerService(Class<T> type, T service);

    /** The service registered under type, or null. */
    <T> T getService(Class<T> type);

    /** Takes the service registered under type out. */
    <T> void deregisterService(Class<T> type);
}
