/*
 * Names three trading pairs as constants in BASE_QUOTE form, each quoted in USDT.
 */
package com.galtedex.models;

public final class PairCode {

    public static final PairCode INSTANCE = new PairCode();

    public static final String BTC_USDT = "BTC_USDT";
    public static final String ETH_USDT = "ETH_USDT";
    public static final String DECL_USDT = "DECL_USDT";

    private PairCode() {
    }
}
