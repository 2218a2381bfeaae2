/*
 * Zendesk success and failure callback that carries a promise and a kind, and routes each outcome
 * to a static HybridSupportModule handler.
 */
package com.jalderix.nitro.galtedex;

import com.jalderix.nitro.core.Promise;

import kotlin.Unit;

import zendesk.android.FailureCallback;
import zendesk.android.SuccessCallback;
import zendesk.android.ZendeskUser;

public final class ZendeskCallbackRouter implements FailureCallback, SuccessCallback {
    // Selects which Zendesk callback pair this instance forwards to.
    public final int kind;
    public final Promise promise;

    public ZendeskCallbackRouter(Promise promise, int kind) {
        this.kind = kind;
        this.promise = promise;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // On failure, kind 0 goes to the initialize rejection and every other kind goes to the
        // log-in rejection.
        switch (this.kind) {
            case 0:
                HybridSupportModule.rejectChatInitialize(this.promise, throwable);
                break;
            default:
                HybridSupportModule.rejectChatLogIn(this.promise, throwable);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Success splits differently from failure: kind 1 casts the result to ZendeskUser for
        // onChatLoggedIn, and every other kind, including 0, casts it to Unit for
        // resolveChatLogOut.
        switch (this.kind) {
            case 1:
                HybridSupportModule.onChatLoggedIn(this.promise, (ZendeskUser) obj);
                break;
            default:
                HybridSupportModule.resolveChatLogOut(this.promise, (Unit) obj);
                break;
        }
    }
}
