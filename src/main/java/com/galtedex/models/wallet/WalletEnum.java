/*
 * Lists the wallet choices TRADE_WALLET, MAIN_WALLET and NONE, with ordinals 0 to 2.
 */
package com.galtedex.models.wallet;

public enum WalletEnum {
    TRADE_WALLET,
    MAIN_WALLET,
    NONE
}
