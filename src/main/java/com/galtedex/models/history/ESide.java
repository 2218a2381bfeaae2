/*
 * Maps an order side to its integer code, Sell as 1 and Buy as 2, and back again through fromInt.
 */
package com.galtedex.models.history;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ESide {
    Sell(1),
    Buy(2);
    public static final Companion Companion = new Companion(null);
    private final int value;

    ESide(int value) {
        this.value = value;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Scans values() in declaration order. Any code other than 1 or 2, such as 0 or 7, falls
         * back to Buy instead of failing.
         */
        public final ESide fromInt(int value) {
            for (ESide eSide : ESide.values()) {
                if (eSide.getValue() == value) {
                    return eSide;
                }
            }
            return Buy;
        }
    }

    public static ESide fromInt(int value) {
        return Companion.fromInt(value);
    }

    public final int getValue() {
        return this.value;
    }
}
