/*
 * Caches the main-account wallets in memory, refreshes them from a balance request and keeps their
 * combined total in a shared ModelPager. reload starts the request. Its result handler converts
 * each DtoWallet and merges the results by ticker, then the total is recomputed and
 * OnWalletsChanged is posted on the default EventBus. The read methods return new lists sorted
 * with WalletComparators.DEFAULT, some filtered by non-zero balance or by a matching trade wallet,
 * so callers never hold the live map.
 */
package com.galtedex.api.providers.asset;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.api.dto.DtoWallet;
import com.galtedex.api.providers.market.ProviderMarket;
import com.galtedex.api.rest.RequestMainBalance;
import com.galtedex.models.base.BaseResponse;
import com.galtedex.models.market.CurrencyModel;
import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.models.wallet.ModelPager;

import org.greenrobot.eventbus.EventBus;

import app.common.comparators.WalletComparators;
import app.common.numbers.NumberFormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StorageWalletMain implements IStorageWalletMain {

    /**
     * One instance lasts for the store's life. updateBalance changes it in place, so anyone
     * holding the result of getBalance sees new totals without asking again.
     */
    private final ModelPager balance = new ModelPager(R.drawable.wallet_lines, R.color.card_wallet_1, R.string.main_account, "0", "0");
    /**
     * Keyed by ticker in insertion order. A wallet with an existing ticker replaces the old entry,
     * and entries are removed only by clear.
     */
    private final Map<String, MainWalletModel> mapWallets = new LinkedHashMap();
    private final RequestMainBalance requestMainBalance = new RequestMainBalance() {
        @Override
        public boolean handleResult(BaseResponse<List<? extends DtoWallet>> response) {
            // FinishLoad is posted before the response is checked, so listeners learn that loading
            // ended even when the response is null or unsuccessful.
            StorageWalletMain.this.sendEvent(new Event(Event.EType.FinishLoad, null, 2, null));
            if(response != null) {
                if(response.isSuccess()) {
                    StorageWalletMain storageWalletMain = StorageWalletMain.this;
                    Iterable wallets = response.getResponse();
                    ArrayList arrayList = new ArrayList();
                    Iterator it = wallets.iterator();
                    while(it.hasNext()) {
                        MainWalletModel model = null;
                        // A wallet whose conversion throws is logged and left out, while the
                        // others in the same response are still stored.
                        try {
                            MainWalletModel converted = ((DtoWallet) it.next()).toModel();
                            model = converted;
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        if(model != null) {
                            arrayList.add(model);
                        }
                    }
                    storageWalletMain.addOrUpdate(arrayList);
                } else {
                    StorageWalletMain.this.sendEvent(new Event(Event.EType.FinishLoad, null, 2, null));
                }
            }
            return true;
        }
    };

    private final void addOrUpdate(List<MainWalletModel> list) {
        // When the app is not authorized, the whole batch is dropped and no OnWalletsChanged event
        // is posted.
        if(isAuthorized()) {
            for(MainWalletModel model : list) {
                this.mapWallets.put(model.getTicker(), model);
            }
            // The total is recomputed before the event is posted, so listeners reacting to
            // OnWalletsChanged read an up-to-date balance.
            updateMainWalletBalance();
            sendEvent(new Event(Event.EType.OnWalletsChanged, null, 2, null));
        }
    }

    private final BigDecimal getAllMainRecast() {
        BigDecimal total = BigDecimal.ZERO;
        for(MainWalletModel model : mapWallets.values()) {
            // Each recast balance is parsed with new BigDecimal, which throws
            // NumberFormatException on a non-numeric string. For example, "10.5" and "2" sum to
            // 12.5.
            total = total.add(new BigDecimal(model.getBalanceRecast()));
            Intrinsics.checkNotNullExpressionValue(total, "this.add(other)");
        }
        Intrinsics.checkNotNullExpressionValue(total, "allBalanceUSD");
        return total;
    }

    private final boolean isAuthorized() {
        return App.getInstance().isAuthorized();
    }

    private final void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    private final void updateBalance(String usdt, String btc) {
        this.balance.setAllAvailableUSDT(usdt);
        this.balance.setAllAvailableBTC(btc);
    }

    private final void updateMainWalletBalance() {
        String last = null;
        // An empty map resets both totals to "0". Otherwise the BTC figure needs the BTC_USDT last
        // price.
        if(!this.mapWallets.isEmpty()) {
            CurrencyModel currency = ProviderMarket.Companion.storage().getCurrency("BTC_USDT");
            if(currency != null) {
                last = currency.getLast();
            }
            // Without that price the totals keep their previous values rather than being reset.
            if(last != null) {
                BigDecimal allMainRecast = getAllMainRecast();
                // The recast sum becomes the USDT figure, and dividing it by the last price gives
                // the BTC figure. A sum of 12.5 at a price of 25000 yields 0.0005 before
                // formatting.
                updateBalance(NumberFormatUtils.format(allMainRecast, 0, 2, 1), NumberFormatUtils.format(NumberFormatUtils.divide(allMainRecast, NumberFormatUtils.toBigDecimal(last)), 0, 0, 3));
            }
        } else {
            updateBalance("0", "0");
        }
    }

    public final void clear() {
        this.mapWallets.clear();
        // The totals reset to "0" here, and the event is posted even when the app is not
        // authorized.
        updateMainWalletBalance();
        sendEvent(new Event(Event.EType.OnWalletsChanged, null, 2, null));
    }

    @Override
    public ModelPager getBalance() {
        return this.balance;
    }

    @Override
    public List<MainWalletModel> getAllWallets() {
        List<MainWalletModel> list = CollectionsKt.toList(this.mapWallets.values());
        Intrinsics.checkNotNullParameter(list, "list");
        return CollectionsKt.sortedWith(list, WalletComparators.DEFAULT);
    }

    @Override
    public List<MainWalletModel> getAllWalletsByTrade() {
        Collection<MainWalletModel> values = this.mapWallets.values();
        Collection arrayList = new ArrayList();
        for(MainWalletModel wallet : values) {
            MainWalletModel model = wallet;
            // The trade store is reached through ProviderAsset's shared storage, not through a
            // field of this class. A wallet with no trade wallet of the same ticker is left out.
            if(ProviderAsset.Companion.storage().getWalletTrade().getWalletModelByCurrency(wallet.getTicker()) == null) {
                model = null;
            }
            if(model != null) {
                arrayList.add(model);
            }
        }
        Intrinsics.checkNotNullParameter(arrayList, "list");
        return CollectionsKt.sortedWith(arrayList, WalletComparators.DEFAULT);
    }

    @Override
    public MainWalletModel getWalletModelByTicker(String ticker) {
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        // Returns null for an unknown ticker.
        return this.mapWallets.get(ticker);
    }

    @Override
    public List<MainWalletModel> getNoZeroWallets() {
        Collection<MainWalletModel> values = this.mapWallets.values();
        Collection arrayList = new ArrayList();
        for(MainWalletModel wallet : values) {
            // Wallets whose main balance counts as zero are left out, and toModel turns a missing
            // balance into "0".
            if(NumberFormatUtils.isZero(wallet.getMainBalance())) {
                wallet = null;
            }
            if(wallet != null) {
                arrayList.add(wallet);
            }
        }
        Intrinsics.checkNotNullParameter(arrayList, "list");
        return CollectionsKt.sortedWith(arrayList, WalletComparators.DEFAULT);
    }

    @Override
    public List<MainWalletModel> getNoZeroWalletsByTrade() {
        Collection<MainWalletModel> values = this.mapWallets.values();
        Collection arrayList = new ArrayList();
        for(MainWalletModel wallet : values) {
            MainWalletModel mainWalletModel = wallet;
            // A wallet is kept only when its balance is non-zero and a trade wallet with its
            // ticker exists.
            if(NumberFormatUtils.isZero(wallet.getMainBalance()) || ProviderAsset.Companion.storage().getWalletTrade().getWalletModelByCurrency(wallet.getTicker()) == null) {
                mainWalletModel = null;
            }
            if(mainWalletModel != null) {
                arrayList.add(mainWalletModel);
            }
        }
        Intrinsics.checkNotNullParameter(arrayList, "list");
        return CollectionsKt.sortedWith(arrayList, WalletComparators.DEFAULT);
    }

    public final boolean isEmpty() {
        return this.mapWallets.isEmpty();
    }

    @Override
    public void reload() {
        // A reload while the request is still running is ignored, so no second StartLoad is
        // posted. StartLoad goes out before execute, so listeners see it before any result.
        if(!this.requestMainBalance.isInProgress()) {
            sendEvent(new Event(Event.EType.StartLoad, null, 2, null));
            this.requestMainBalance.execute();
        }
    }
}
