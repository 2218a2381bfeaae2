/*
 * Defines read operations on trade wallets, keyed by currency, plus the event type used to report
 * changes to them. StorageWalletMain calls getWalletModelByCurrency with a main wallet's ticker to
 * decide whether a matching trade wallet exists, treating null as absent.
 */
package com.galtedex.api.providers.asset;

import com.galtedex.models.wallet.ModelPager;
import com.galtedex.models.wallet.TradeWalletModel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface IStorageWalletTrade {
    final class Event {

        private final EType type;
        private final Object tag;

        public enum EType {
            UpdatedWallet,
            OnWalletsChanged,
            BalanceChanged
        }

        public Event(EType type) {
            // Same as passing a null tag.
            this(type, null);
        }

        public Event(EType type, Object tag) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
            this.tag = tag;
        }

        public Event(EType type, Object tag, int mask, DefaultConstructorMarker marker) {
            // Bit 2 of the mask replaces the tag with null, and other bits are ignored.
            this(type, (mask & 2) != 0 ? null : tag);
        }

        public final Object getTag() {
            return this.tag;
        }

        public final EType getType() {
            return this.type;
        }
    }

    List<String> getAllCurrencies();

    List<TradeWalletModel> getAllWallets();

    List<TradeWalletModel> getAllWalletsByMain();

    ModelPager getBalance();

    List<TradeWalletModel> getNoZeroWallets();

    List<TradeWalletModel> getNoZeroWalletsByMain();

    TradeWalletModel getWalletModelByCurrency(String currency);
}
