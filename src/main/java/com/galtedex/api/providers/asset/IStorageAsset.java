/*
 * Single entry point to both the main-wallet store and the trade-wallet store.
 */
package com.galtedex.api.providers.asset;

public interface IStorageAsset {
    IStorageWalletMain getWalletMain();

    IStorageWalletTrade getWalletTrade();
}
