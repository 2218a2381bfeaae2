/*
 * Handle returned by suspendUpdates; it can be used in try-with-resources because close declares
 * no checked exception.
 */
package com.ixvevio.core.framework;

public interface IUpdateSuspender extends IDisposable, AutoCloseable {
    /** Whether closing the last suspender calls resumeUpdates on the target (default true). */
    void setResumeTargetOnClose(boolean resumeTargetOnClose);

    @Override
    void close();
}
