/*
 * Holds currency ticker codes as string constants, each equal to its own field name. Callers
 * compare against these constants instead of literal text, and the private constructor leaves
 * INSTANCE as the only object.
 */
package com.galtedex.models;

public final class CurrencyCode {

    public static final CurrencyCode INSTANCE = new CurrencyCode();

    /**
     * These are compile-time String constants, so they are inlined into calling classes; changing
     * a value means rebuilding those callers.
     */
    public static final String BTC = "BTC";
    public static final String USD = "USD";
    public static final String EUR = "EUR";
    public static final String ATB = "ATB";
    public static final String BTG = "BTG";
    public static final String BCH = "BCH";
    public static final String DAI = "DAI";
    public static final String DOGE = "DOGE";
    public static final String EDR = "EDR";
    public static final String ETC = "ETC";
    public static final String ETH = "ETH";
    public static final String LTC = "LTC";
    public static final String OCC = "OCC";
    public static final String NEO = "NEO";
    public static final String MBC = "MBC";
    public static final String TUSD = "TUSD";
    public static final String UAH = "UAH";
    public static final String ADK = "ADK";
    public static final String CRYP = "CRYP";
    public static final String DECL = "DECL";
    public static final String RUB = "RUB";
    public static final String USDT = "USDT";

    private CurrencyCode() {
    }
}
