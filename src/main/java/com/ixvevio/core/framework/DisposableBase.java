/*
 * Records disposal in a flag; subclasses that override dispose must call super for isDisposed to
 * turn true.
 */
package com.ixvevio.core.framework;

/** An element that is done with once disposed. */
public abstract class DisposableBase implements IDisposable {
    private boolean disposed;

    @Override
    public void dispose() {
        disposed = true;
    }

    public final boolean isDisposed() {
        return disposed;
    }
}
