package com.ixvevio.core;

/** A registry of the services (axis, surface, theme ...) that an element offers to its parts. */
public interface IServiceContainer extends IServiceProvider {
    <T> void registerService(Class<T> type, T service);
}
