/*
 * get always throws IllegalStateException. The object carries only a kind number, fixed at
 * construction, that lets callers tell sentinels apart.
 */
package app.supplier;

import app.text.matcher.ValueSupplier;

/**
 * The marker that MemoizedSupplier puts in place of its delegate once the value is computed
 * (kind 2). It is only compared by identity; asking it for a value is a programming error.
 */
public final class SentinelSupplier implements ValueSupplier {
    public final int kind;

    public SentinelSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }
}
