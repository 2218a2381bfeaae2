package com.ixvevio.core;

public interface IServiceProvider {
    /** The service registered under type, or null. */
    <T> T getService(Class<T> type);
}
