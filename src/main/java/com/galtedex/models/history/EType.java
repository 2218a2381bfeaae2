/*
 * Maps an order type to its integer code, from 1 for Limit to 6 for ConditionMarket, with fromInt
 * for the reverse lookup.
 */
package com.galtedex.models.history;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum EType {
    Limit(1),
    Market(2),
    StopLimit(3),
    StopMarket(4),
    ConditionLimit(5),
    ConditionMarket(6);
    public static final Companion Companion = new Companion(null);
    private final int value;

    EType(int value) {
        this.value = value;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Runs a linear scan over the six values. An unmatched code, for example 0 or 9, yields
         * Limit instead of null or an exception.
         */
        public final EType fromInt(int value) {
            for (EType eType : EType.values()) {
                if (eType.getValue() == value) {
                    return eType;
                }
            }
            return Limit;
        }
    }

    public static EType fromInt(int value) {
        return Companion.fromInt(value);
    }

    public final int getValue() {
        return this.value;
    }
}
