/*
 * Lists the wallet types the app recognises, each tied to the string key used in wallet data, and
 * looks a type up by that key.
 */
package com.galtedex.api.dto;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum EWalletType implements Serializable {

    Default("default"), Memo("memo"), ETHToken("eth_token"), XLMToken("xlm_token"),
    FIAT("fiat"),
    Dest("has_destination_tag");

    public static final Companion Companion = new Companion(null);
    private final String key;

    EWalletType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final EWalletType fromKey(String key) {
            if (key != null) {
                EWalletType[] values = EWalletType.values();
                // The bound 6 equals the current number of constants, so fromKey finds a new
                // constant only if this bound grows with it. Matching is exact and case-sensitive,
                // and a null or unmatched key returns null.
                for (int i = 0; i < 6; i++) {
                    EWalletType type = values[i];
                    if (Intrinsics.areEqual(type.getKey(), key)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
}
