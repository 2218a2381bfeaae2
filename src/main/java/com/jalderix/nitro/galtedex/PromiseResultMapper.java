/*
 * Function1 adapter holding a Promise. When invoked, it unboxes its argument and passes it, with
 * the promise, to one of two static HybridAppUpdateModule handlers.
 */
package com.jalderix.nitro.galtedex;

import com.jalderix.nitro.core.Promise;

import kotlin.jvm.functions.Function1;

public final class PromiseResultMapper implements Function1 {
    // Selects which update callback this instance forwards to.
    public final int kind;
    public final Promise promise;

    public PromiseResultMapper(Promise promise, int kind) {
        this.kind = kind;
        this.promise = promise;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 unboxes a Boolean and every other kind unboxes an Integer, so a null argument
        // throws NullPointerException during unboxing.
        switch (this.kind) {
            case 0:
                boolean available = (Boolean) obj;
                return HybridAppUpdateModule.onUpdateAvailable(this.promise, available);
            default:
                int result = (Integer) obj;
                return HybridAppUpdateModule.onUpdateResult(this.promise, result);
        }
    }
}
