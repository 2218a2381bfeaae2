package com.ixvevio.core.framework;

public interface IUpdateSuspender extends IDisposable, AutoCloseable {
    @Override
    void close();
}
