/*
 * Abstract binder stub base that also implements CheckedChangeListener; its constructor passes 0
 * to BinderStub.
 */
package app.bridge.util;

import ipc.BinderStub;

public abstract class BaseNativeStub extends BinderStub implements CheckedChangeListener {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseNativeStub() {
        super(0);
    }
}
