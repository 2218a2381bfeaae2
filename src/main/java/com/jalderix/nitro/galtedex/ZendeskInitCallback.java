/*
 * Zendesk callback bound to a HybridSupportModule instance and a promise. Success hands the
 * Zendesk instance to completeChatInitialize, and failure goes to handleChatLogOutError.
 */
package com.jalderix.nitro.galtedex;

import com.jalderix.nitro.core.Promise;

import zendesk.android.FailureCallback;
import zendesk.android.SuccessCallback;
import zendesk.android.Zendesk;

public final class ZendeskInitCallback implements SuccessCallback, FailureCallback {
    public final HybridSupportModule module;
    public final Promise promise;

    public ZendeskInitCallback(HybridSupportModule hybridSupportModule, Promise promise) {
        this.module = hybridSupportModule;
        this.promise = promise;
    }

    @Override
    public void onFailure(Throwable throwable) {
        HybridSupportModule.handleChatLogOutError(this.module, this.promise, throwable);
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to Zendesk, so any other type throws ClassCastException.
        HybridSupportModule.completeChatInitialize(this.module, this.promise, (Zendesk) obj);
    }
}
