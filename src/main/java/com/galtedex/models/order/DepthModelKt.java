/*
 * Reads a depth entry stored as a list of strings: the price is its first element and the amount
 * its last, and both are "" for an empty list.
 */
package com.galtedex.models.order;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DepthModelKt {
    public static final String getPrice(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "$this$price");
        String price = CollectionsKt.firstOrNull(list);
        return price == null ? "" : price;
    }

    public static final String getAmount(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "$this$amount");
        // A one-element list such as ["5"] gives "5" for both price and amount.
        String amount = CollectionsKt.lastOrNull(list);
        return amount == null ? "" : amount;
    }
}
