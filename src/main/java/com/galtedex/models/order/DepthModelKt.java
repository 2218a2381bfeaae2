package com.galtedex.models.order;

import java.util.List;

import y2.n.CollectionsKt;
import y2.s.c.Intrinsics;

public final class DepthModelKt {
    /**
     * Null from the lookup becomes an empty string, so callers never receive null.
     */
    public static final String getPrice(List<String> list) {
        Intrinsics.g(list, "$this$price");
        String price = CollectionsKt.r(list);
        return price == null ? "" : price;
    }

    public static final String getAmount(List<String> list) {
        Intrinsics.g(list, "$this$amount");
        String amount = CollectionsKt.z(list);
        return amount == null ? "" : amount;
    }
}
