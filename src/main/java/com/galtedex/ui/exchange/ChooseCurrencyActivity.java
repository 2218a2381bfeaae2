/*
 * Shows a searchable list of currencies and returns the one the user taps to the calling screen.
 * setUpViews wires the back button, search field and list, observes the view model's currency and
 * money LiveData, then fills the shared ChooseCurrencyViewModel. It merges the ticker allow-lists
 * passed as intent extras, registers the view model with EventBus, and reloads the main wallets to
 * collect allowed tickers. It then copies priority and label onto trade wallets and hands over the
 * ones matching the search query. onCurrencySelected sends the chosen name back as the result,
 * while onBackPressed waits briefly for the keyboard before the default back handling runs.
 */
package com.galtedex.ui.exchange;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.android.R;
import com.galtedex.api.providers.asset.ProviderAsset;
import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.models.wallet.TradeWalletModel;

import org.greenrobot.eventbus.EventBus;

import app.core.common.util.ext.general.AppUtils;
import app.core.ui.base.BaseActivity;
import app.core.ui.currency.BackButtonListener;
import app.core.ui.currency.ChooseCurrencyViewModel;
import app.core.ui.currency.ColumnLinePainter;
import app.core.ui.currency.CurrencyAdapter;
import app.core.ui.currency.MoneyObserver;
import app.core.ui.currency.SearchTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LiveData;

public final class ChooseCurrencyActivity extends BaseActivity implements CurrencyAdapter.Listener {
    public static final int REQUEST_CODE = 0;

    /**
     * Views found by id, keyed by boxed Integer; the map is created on first lookup.
     */
    public HashMap _$_findViewCache;

    /**
     * Holds the view model until first read; getViewModel unwraps it through getValue.
     */
    public final Lazy viewModel;
    public final CurrencyAdapter adapter = new CurrencyAdapter(this);

    /**
     * Supplies the view model for the Lazy, using this activity as the ViewModelStoreOwner so the
     * same instance is returned across configuration changes.
     */
    public final class ViewModelProducer implements Function0<ChooseCurrencyViewModel> {
        @Override
        public ChooseCurrencyViewModel invoke() {
            ViewModel model = new ViewModelProvider(ChooseCurrencyActivity.this).get(ChooseCurrencyViewModel.class);
            return (ChooseCurrencyViewModel) model;
        }
    }

    /**
     * Only wraps the producer; no ViewModelProvider call happens until getViewModel is first used,
     * after the activity is attached.
     */
    public ChooseCurrencyActivity() {
        Lazy lazy;
        lazy = AppUtils.lazy(new ViewModelProducer());
        this.viewModel = lazy;
    }

    /**
     * Static bridge so the delayed Runnable in onBackPressed reaches the superclass back handling
     * instead of this override, which would just post another delay.
     */
    public static final void callSuperOnBackPressed(ChooseCurrencyActivity activity) {
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_currency;
    }

    /**
     * A null from findViewById is stored too, but since get then returns null the lookup is
     * retried on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final ChooseCurrencyViewModel getViewModel() {
        return (ChooseCurrencyViewModel) this.viewModel.getValue();
    }

    @Override
    public void setUpViews() {
        ((AppCompatImageView) _$_findCachedViewById(R.id.back_button)).setOnClickListener(new BackButtonListener(this));
        EditText searchInput = (EditText) _$_findCachedViewById(R.id.search_input);
        AppUtils.setupSearchInput(searchInput, R.drawable.ic_clear_search, R.drawable.icon_search_default);
        EditText searchField = (EditText) _$_findCachedViewById(R.id.search_input);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView currencyList = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
        currencyList.setAdapter(this.adapter);
        // 1 gives dividers between vertically stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        Object lock = z1.l.c.a.a;
        Drawable drawable = getDrawable(R.drawable.exchange_item_divider);
        // If the drawable is missing, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        ((RecyclerView) _$_findCachedViewById(R.id.recycler_view)).addItemDecoration(dividerItemDecoration);
        ChooseCurrencyViewModel liveDataModel = getViewModel();
        // Both observers get this activity as the first argument, so the currency list feeds
        // ColumnLinePainter and money data feeds MoneyObserver.
        AppUtils.observe(this, (LiveData) liveDataModel.currenciesData.getValue(), new ColumnLinePainter(this));
        AppUtils.observe(this, (LiveData) liveDataModel.moneyData.getValue(), new MoneyObserver(this));
        // Stock and money extras both go into the same availableTickers collection, so the
        // allow-list is their union; a missing extra adds nothing.
        String[] stockExtra = getIntent().getStringArrayExtra("available_stock");
        if (stockExtra != null) {
            ChooseCurrencyViewModel stockModel = getViewModel();
            List<String> stockList = AppUtils.toList(stockExtra);
            stockModel.availableTickers.addAll(stockList);
        }
        String[] moneyExtra = getIntent().getStringArrayExtra("available_money");
        if (moneyExtra != null) {
            ChooseCurrencyViewModel moneyModel = getViewModel();
            List<String> moneyList = AppUtils.toList(moneyExtra);
            moneyModel.availableTickers.addAll(moneyList);
        }
        ChooseCurrencyViewModel walletModel = getViewModel();
        // EventBus rejects registering the same subscriber twice, so registration is skipped if
        // the view model is already subscribed.
        if (!EventBus.getDefault().isRegistered(walletModel)) {
            EventBus.getDefault().register(walletModel);
        }
        ProviderAsset.Companion companion = ProviderAsset.Companion;
        // Reloads storage first so getAllWallets reflects the current main wallets.
        companion.storage().getWalletMain().reload();
        List<MainWalletModel> allWallets = companion.storage().getWalletMain().getAllWallets();
        ArrayList tickers = new ArrayList(AppUtils.sizeOrDefault(allWallets, 10));
        Iterator<MainWalletModel> walletIterator = allWallets.iterator();
        while (walletIterator.hasNext()) {
            tickers.add(walletIterator.next().getTicker());
        }
        // Keeps main-wallet tickers that are in the allow-list, in wallet order; wallets BTC, ETH,
        // XRP with allowed {ETH, XRP} give ETH, XRP.
        ArrayList availableMainTickers = new ArrayList();
        for (Object ticker : tickers) {
            if (walletModel.availableTickers.contains((String) ticker)) {
                availableMainTickers.add(ticker);
            }
        }
        // Appends to mainTickers rather than replacing its contents.
        walletModel.mainTickers.addAll(availableMainTickers);
        walletModel.mainWallets = allWallets;
        List<TradeWalletModel> tradeWallets = ProviderAsset.Companion.storage().getWalletTrade().getAllWallets();
        // Copy priority and label from the main wallet with the same ticker
        for (TradeWalletModel tradeWallet : tradeWallets) {
            // A trade wallet with no main wallet of the same ticker ends up with priority
            // Integer.MIN_VALUE and a null label; otherwise the first matching main wallet wins.
            int priority = Integer.MIN_VALUE;
            String label = null;
            MainWalletModel mainWallet = null;
            for (MainWalletModel candidate : walletModel.mainWallets) {
                if (Objects.equals(candidate.getTicker(), tradeWallet.getCurrency())) {
                    mainWallet = candidate;
                    break;
                }
            }
            if (mainWallet != null) {
                priority = mainWallet.getPriority();
                label = mainWallet.getLabel();
            }
            tradeWallet.setPriority(priority);
            tradeWallet.setLabel(label);
        }
        // Keep only the trade wallets that match the search query
        ArrayList filteredWallets = new ArrayList();
        for (TradeWalletModel tradeWallet : tradeWallets) {
            // Case-insensitive substring match on the currency, so query "bt" keeps "BTC".
            if (kotlin.text.StringsKt.contains(tradeWallet.getCurrency(), walletModel.searchQuery, true)) {
                filteredWallets.add(tradeWallet);
            }
        }
        walletModel.setWallets(filteredWallets);
        // The full, unfiltered trade-wallet list is kept alongside the filtered one.
        walletModel.tradeWallets = tradeWallets;
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // 0 is VISIBLE and 8 is GONE, so exactly one of the empty state and the list is shown.
        if (isEmpty) {
            LinearLayout emptyState = (LinearLayout) _$_findCachedViewById(R.id.empty_state);
            emptyState.setVisibility(0);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
            recyclerView.setVisibility(8);
            return;
        }
        LinearLayout emptyState = (LinearLayout) _$_findCachedViewById(R.id.empty_state);
        emptyState.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
        recyclerView.setVisibility(0);
    }

    @Override
    public void onBackPressed() {
        EditText searchInput = (EditText) _$_findCachedViewById(R.id.search_input);
        // The keyboard is hidden only when the search field is activated.
        if (searchInput.isActivated()) {
            EditText activeSearchInput = (EditText) _$_findCachedViewById(R.id.search_input);
            hideKeyboard(activeSearchInput);
        }
        // The 150 ms delay lets the keyboard hide before the default back handling runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ChooseCurrencyActivity.callSuperOnBackPressed(ChooseCurrencyActivity.this);
            }
        }, 150);
    }

    @Override
    public void onCurrencySelected(String name) {
        EditText searchInput = (EditText) _$_findCachedViewById(R.id.search_input);
        hideKeyboard(searchInput);
        Intent intent = new Intent();
        intent.putExtra("currency_name", name);
        // -1 is RESULT_OK; the caller reads the chosen name from the "currency_name" extra.
        setResult(-1, intent);
        finish();
    }
}
