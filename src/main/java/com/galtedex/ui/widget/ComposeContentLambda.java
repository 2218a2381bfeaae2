/*
 * Holds two objects and two ints so they can be handed over as a two-argument function and later
 * forwarded to one of three composable calls picked by type. On invoke, the incoming arguments are
 * cast to k_2 and Integer. The stored first and second objects are then cast to whatever types the
 * chosen target expects.
 */
package com.galtedex.ui.widget;

import T0.h_2;
import T0.k_2;

import expo.modules.kotlin.views.ComposableScope;
import expo.modules.kotlin.views.FunctionalComposableScope;

import java.util.List;

import k3.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda
  implements Function2 {
    public final Object first;
    public final Object second;
    public final int flags;
    public final int count;
    // selects which composable is invoked
    public final int type;

    public ComposeContentLambda(final Object first, final Object second, final int flags, final int count, final int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.count = count;
    }

    /**
     * Fixes type at 2 and stores modifier as first and content as second, matching the casts in
     * the default branch of invoke.
     */
    public ComposeContentLambda(final n_2 modifier, final int flags, final androidx.compose.runtime.internal.a_2 content, final int flag, final int count) {
        type = 2;
        first = modifier;
        this.flags = flags;
        second = content;
        this.count = count;
    }

    @Override
    public final Object invoke(Object arg_one, Object arg_three) {
        final k_2 composer;
        final int int_changed;
        switch (type) {
            case 0:
                composer = (k_2) arg_one;
                int_changed = (Integer) arg_three;

                // Type 0 expects first to be a List and second a String. A mismatch is not caught
                // at construction; it throws ClassCastException only when invoke runs.
                return StockWidgetContentKt.recomposeStockWidgetContent((List) first, (String) second, flags, count, composer, int_changed);
            case 1:
                composer = (k_2) arg_one;
                int_changed = (Integer) arg_three;

                return FunctionalComposableScope.c((FunctionalComposableScope)first, (ComposableScope)second, flags, count, composer, int_changed);
            default:
                composer = (k_2) arg_one;
                int_changed = (Integer) arg_three;

                // This branch passes an int computed by h_2.A from the constant 3073 instead of
                // the incoming int. It also places count after that int, unlike the argument order
                // in the other two branches.
                final int int_flags = h_2.A(3073);

                androidx.glance.layout.a_2.c((n_2) first, flags, (androidx.compose.runtime.internal.a_2) second, composer, int_flags, count);

                // The glance call's result is not returned, so this branch always yields
                // Unit.INSTANCE.
                return Unit.INSTANCE;
        }
    }
}
