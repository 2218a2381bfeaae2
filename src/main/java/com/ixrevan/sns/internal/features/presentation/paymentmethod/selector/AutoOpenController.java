/*
 * Coordinates a one-shot automatic open of a payment method with the screen's resume.
 * requestAutoOpen stores the item, and tryFire opens it only once resumed is true and nothing has
 * been opened yet. onResumed marks the resume and either fires the pending item or, if an open
 * already happened, calls the finish callback. The fields opened, pendingRequest and resumed hold
 * this shared state. requestAutoOpen and onResumed may come in either order: whichever comes
 * second triggers the open.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import com.ixrevan.sns.internal.features.domain.utils.AppLogger;
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Opens a requested payment method once the screen is resumed, at most once;
 * a later resume after that finishes the screen.
 */
public final class AutoOpenController {
    /**
     * Nothing in this class resets it, so after the first open every later request is dropped and
     * every later resume calls onFinish.
     */
    public boolean opened;
    public PaymentMethodItem pendingRequest;
    public boolean resumed;
    public final AppLogger logger;
    public final Function1<? super PaymentMethodItem, Unit> onOpen;
    public final Function0<Unit> onFinish;

    public AutoOpenController(Function1<? super PaymentMethodItem, Unit> function1, Function0<Unit> function0, AppLogger appLogger) {
        this.onOpen = function1;
        this.onFinish = function0;
        this.logger = appLogger;
    }

    public final void tryFire() {
        if (this.resumed) {
            PaymentMethodItem paymentMethodItem = this.pendingRequest;
            if (paymentMethodItem != null) {
                if (this.opened) {
                    return;
                }
                // State is updated before onOpen is invoked, so a re-entrant call from inside the
                // callback sees opened and does nothing.
                this.opened = true;
                this.pendingRequest = null;
                AppLogger.log$default(this.logger, "tryFire: opening " + paymentMethodItem.label(), null, 2, null);
                this.onOpen.invoke(paymentMethodItem);
            }
        }
    }

    public final void requestAutoOpen(PaymentMethodItem paymentMethodItem) {
        if (this.opened) {
            AppLogger.log$default(this.logger, "requestAutoOpen(" + paymentMethodItem.label() + ") ignored: already opened", null, 2, null);
            return;
        }
        AppLogger.log$default(this.logger, "requestAutoOpen: pending=" + paymentMethodItem.label(), null, 2, null);
        this.pendingRequest = paymentMethodItem;
        tryFire();
    }

    public final void onResumed() {
        this.resumed = true;
        if (this.opened) {
            AppLogger.log$default(this.logger, "onResumed after open \u2192 finishAfterReturn", null, 2, null);
            this.onFinish.invoke();
        } else {
            tryFire();
        }
    }
}
