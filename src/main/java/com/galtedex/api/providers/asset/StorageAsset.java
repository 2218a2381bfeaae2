/*
 * Owns one main-wallet store and one trade-wallet store and always returns those same instances.
 */
package com.galtedex.api.providers.asset;

public final class StorageAsset implements IStorageAsset {
    private final StorageWalletMain walletMain = new StorageWalletMain();
    private final StorageWalletTrade walletTrade = new StorageWalletTrade();

    public final void clear() {
        // The trade store is cleared first, so the main store's OnWalletsChanged event follows the
        // trade store's clear.
        this.walletTrade.clear();
        this.walletMain.clear();
    }

    @Override
    public StorageWalletMain getWalletMain() {
        return this.walletMain;
    }

    @Override
    public StorageWalletTrade getWalletTrade() {
        return this.walletTrade;
    }
}
