/*
 * Defines read and reload operations on the main wallets, plus the event type the store posts
 * about them. StorageWalletMain posts StartLoad before a reload request, FinishLoad when its
 * response arrives and OnWalletsChanged after its wallet map changes.
 */
package com.galtedex.api.providers.asset;

import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.models.wallet.ModelPager;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface IStorageWalletMain {
    final class Event {
        private final EType type;
        private final Object tag;

        public enum EType {
            OnWalletsChanged,
            StartLoad,
            FinishLoad,
        }

        public Event(EType type, Object tag) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
            this.tag = tag;
        }

        public Event(EType type, Object tag, int mask, DefaultConstructorMarker marker) {
            // Bit 2 of the mask drops the tag: mask 2 gives a null tag whatever was passed, and
            // mask 0 keeps it.
            this(type, (mask & 2) != 0 ? null : tag);
        }

        public final Object getTag() {
            return this.tag;
        }

        public final EType getType() {
            return this.type;
        }
    }

    List<MainWalletModel> getAllWallets();

    List<MainWalletModel> getAllWalletsByTrade();

    ModelPager getBalance();

    List<MainWalletModel> getNoZeroWallets();

    List<MainWalletModel> getNoZeroWalletsByTrade();

    MainWalletModel getWalletModelByTicker(String ticker);

    void reload();
}
