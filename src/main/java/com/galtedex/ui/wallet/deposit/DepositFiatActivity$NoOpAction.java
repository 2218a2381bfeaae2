/*
 * A shared zero-argument function that returns Unit and does nothing else; the deposit screen
 * gives it to the total field's edit-click hook, so taps there have no effect.
 */
package com.galtedex.ui.wallet.deposit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DepositFiatActivity$NoOpAction extends Lambda implements Function0 {
    public static final DepositFiatActivity$NoOpAction INSTANCE = new DepositFiatActivity$NoOpAction();

    public DepositFiatActivity$NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
