/*
 * Defers one of three composable calls until invoked with a k_2 and an Integer, then forwards the
 * stored value, flags and count to the target picked by type. Type 0 treats value as a String,
 * type 1 as an ExpoComposeView, and any other type as a FunctionalComposableScope.
 */
package com.galtedex.ui.widget;

import T0.k_2;

import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function2;

public final class HeaderComposableLambda implements Function2 {
    public final Object value;
    public final int flags;
    public final int count;
    // selects which composable is invoked
    public final int type;

    public HeaderComposableLambda(final Object value, final int flags, final int count, final int type) {
        this.type = type;
        this.value = value;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        final k_2 composer = (k_2) first;
        int intOf = (Integer) second;

        switch (type) {
            case 0:
                // The stored value must match the cast for the chosen type, or invoke throws
                // ClassCastException.
                return StockWidgetHeaderKt.recomposeStockWidgetHeader((String) value, flags, count, (k_2) composer, intOf);
            case 1:
                return ExpoComposeView.d((ExpoComposeView) value, flags, count, (k_2) composer, intOf);
            default:
                return FunctionalComposableScope.d((FunctionalComposableScope) value, flags, count, (k_2) composer, intOf);
        }
    }
}
