/*
 * Function1 adapter that holds a callback and an Intent. When invoked, it passes both, together
 * with its argument, to one of two static HybridSupportModule handlers chosen by kind.
 */
package com.jalderix.nitro.galtedex;

import android.content.Intent;

import com.jalderix.nitro.core.Promise;

import kotlin.jvm.functions.Function1;

public final class IntentResultMapper implements Function1 {
    // Selects which chat callback this instance forwards to.
    public final int kind;
    public final Function1 callback;
    public final Intent intent;

    public IntentResultMapper(Function1 function1, Intent intent, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.intent = intent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to Promise, and every other kind casts it to String, so an
        // argument of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return HybridSupportModule.onShowChat(this.callback, this.intent, (Promise) obj);
            default:
                return HybridSupportModule.onShowChatWithAuthToken(this.callback, this.intent, (String) obj);
        }
    }
}
