package com.galtedex.ui.wallet.transfer.window;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.app.util.extensions.common.MarketActivityDao;
import core.app.ui.base.BaseActivity;
import app.core.ui.wallet.transfer.search.BackClickListener;
import app.core.ui.wallet.transfer.search.KeyboardVisibilityListener;
import app.core.ui.wallet.transfer.search.RecyclerScrollListener;
import app.core.ui.wallet.transfer.search.SearchTextWatcher;
import app.core.ui.wallet.transfer.search.StateObserver;
import app.core.ui.wallet.transfer.search.TransferSearchViewModel;
import app.core.ui.wallet.transfer.search.adapter.MainWalletAdapter;
import app.core.ui.wallet.transfer.search.adapter.TradeWalletAdapter;

import com.galtedex.android.R;
import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.models.wallet.TradeWalletModel;
import com.galtedex.models.wallet.WalletEnum;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Currency picker that lists either trade or main wallets. The chosen code goes back to the caller
 * in the launching intent under "currency_type_key".
 */
public final class TransferSearchActivity extends BaseActivity implements TradeWalletAdapter.Listener, MainWalletAdapter.Listener {
    public static final int DEFAULT = 0;
    public TradeWalletAdapter tradeAdapter;
    public MainWalletAdapter mainAdapter;
    public boolean pendingSearch;
    public HashMap viewCache;
    public final Lazy viewModelLazy;
    public String selectedCurrency;
    public WalletEnum walletType;

    public TransferSearchActivity(){
        super();
        // The view model is only requested from ViewModelProvider on the first getViewModel()
        // call, after the activity exists as owner. Later calls reuse that instance.
        final class ViewModelLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModel viewModel = new ViewModelProvider(TransferSearchActivity.this).get(TransferSearchViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026rchViewModel::class.java)");
                return (TransferSearchViewModel) viewModel;
            }

            public ViewModelLambda() {
                super(0);
            }
        }

        this.viewModelLazy = MarketActivityDao.AppUtils.lazy(new ViewModelLambda());
        // Non-null defaults hold until onCreate reads the intent extras.
        this.selectedCurrency = "";
        this.walletType = WalletEnum.NONE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_transfer;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final String currencyExtra = getIntent().getStringExtra("currency_type_key");
        // A missing extra becomes "", so the adapters and the result extra never get null.
        this.selectedCurrency = currencyExtra == null ? "" : currencyExtra;
        final String walletExtra = getIntent().getStringExtra("wallet_type_key");
        final String walletName = walletExtra == null ? "" : walletExtra;
        // valueOf throws IllegalArgumentException for a missing or unknown name, so callers must
        // pass the exact name of a WalletEnum constant.
        this.walletType = WalletEnum.valueOf(walletName);
        EditText searchEditText = (EditText) findViewCached(R.id.tv_title_language);
        Intrinsics.checkNotNullExpressionValue(searchEditText, "tv_title_language");
        MarketActivityDao.AppUtils.setupSearchIcons(searchEditText, R.drawable.ic_clear_search, R.drawable.icon_search_default);
        // The observer is registered before loadWallets(), so the state that the load produces
        // reaches StateObserver.
        MarketActivityDao.AppUtils.observe(this, getViewModel().state, new StateObserver(this));
        getViewModel().loadWallets();
        AppCompatImageView iv_back_left = (AppCompatImageView) findViewCached(R.id.iv_left_title_search);
        iv_back_left.setOnClickListener(new BackClickListener(this));
        EditText searchInput = (EditText) findViewCached(R.id.tv_title_language);
        Intrinsics.checkNotNullExpressionValue(searchInput, "tv_title_language");
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        if (Build.VERSION.SDK_INT < 29) {
            MarketActivityDao.AppUtils.addKeyboardVisibilityListener(this, new KeyboardVisibilityListener(this));
        }
        RecyclerView rv2 = (RecyclerView) findViewCached(R.id.rv_currency_window);
        rv2.addOnScrollListener(new RecyclerScrollListener(this));
        RecyclerView rv = (RecyclerView) findViewCached(R.id.rv_currency_window);
        Intrinsics.checkNotNullExpressionValue(rv, "rv_currency_window");
        ScrollView sv_empty_list = (ScrollView) findViewCached(R.id.sv_empty_list);
        Intrinsics.checkNotNullExpressionValue(sv_empty_list, "sv_empty_list");
        final String currencyStr = this.selectedCurrency;
        // Both adapters share the same RecyclerView and empty-list view and take the view model's
        // lists directly. Only one of them is attached, chosen by walletType below.
        final List<TradeWalletModel> list = getViewModel().tradeWallets;
        this.tradeAdapter = new TradeWalletAdapter(rv, sv_empty_list, this, currencyStr, list, this);
        RecyclerView rv3 = (RecyclerView) findViewCached(R.id.rv_currency_window);
        Intrinsics.checkNotNullExpressionValue(rv3, "rv_currency_window");
        ScrollView sv_empty_list2 = (ScrollView) findViewCached(R.id.sv_empty_list);
        Intrinsics.checkNotNullExpressionValue(sv_empty_list2, "sv_empty_list");
        final String selectedCurrencyStr = this.selectedCurrency;
        final List<MainWalletModel> mainAdapt = getViewModel().mainWallets;
        this.mainAdapter = new MainWalletAdapter(rv3, sv_empty_list2, this, selectedCurrencyStr, mainAdapt, this);
        RecyclerView rv4 = (RecyclerView) findViewCached(R.id.rv_currency_window);
        Intrinsics.checkNotNullExpressionValue(rv4, "rv_currency_window");
        rv4.setLayoutManager(new LinearLayoutManager(this, 1, false));
        WalletEnum walletEnum = this.walletType;
        // NONE leaves the list without an adapter and the account header unchanged.
        if (walletEnum != null) {
            switch (walletEnum) {
                case TRADE_WALLET:
                    TextView tv_which_account = (TextView) findViewCached(R.id.tv_which_account);
                    Intrinsics.checkNotNullExpressionValue(tv_which_account, "tv_which_account");
                    // toUpperCase() without arguments uses the device's default locale.
                    final String str = MarketActivityDao.AppUtils.getStringRes(this, R.string.trade_account, null, 2);
                    final String upperCase = str.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase()");
                    tv_which_account.setText(upperCase);
                    RecyclerView rv_currency_window = (RecyclerView) findViewCached(R.id.rv_currency_window);
                    Intrinsics.checkNotNullExpressionValue(rv_currency_window, "rv_currency_window");
                    TradeWalletAdapter tradeWalletAdapter = this.tradeAdapter;
                    // tradeAdapter is assigned earlier in onCreate, so this branch always attaches
                    // it.
                    if (tradeWalletAdapter != null) {
                        rv_currency_window.setAdapter(tradeWalletAdapter);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listTradeAdapter");
                        throw null;
                    }
                    break;
                case MAIN_WALLET:
                    TextView tv_which_account2 = (TextView) findViewCached(R.id.tv_which_account);
                    Intrinsics.checkNotNullExpressionValue(tv_which_account2, "tv_which_account");
                    String str2 = MarketActivityDao.AppUtils.getStringRes(this, R.string.main_account, null, 2);
                    String upperCase2 = str2.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(upperCase2, "(this as java.lang.String).toUpperCase()");
                    tv_which_account2.setText(upperCase2);
                    RecyclerView rv_currency_window2 = (RecyclerView) findViewCached(R.id.rv_currency_window);
                    Intrinsics.checkNotNullExpressionValue(rv_currency_window2, "rv_currency_window");
                    MainWalletAdapter mainAdapter = this.mainAdapter;
                    if (mainAdapter != null) {
                        rv_currency_window2.setAdapter(mainAdapter);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listMainAdapter");
                        throw null;
                    }
                    break;
            }
        }
    }

    // Caches looked-up views by their id.
    public View findViewCached(int i) {
        // The map is created on the first lookup. A null from findViewById is stored, but null
        // counts as a miss, so that id is looked up again next time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cacheView = (View) this.viewCache.get(i);
        if (cacheView == null) {
            cacheView = findViewById(i);
            this.viewCache.put(i, cacheView);
        }
        return cacheView;
    }

    public final TransferSearchViewModel getViewModel() {
        return (TransferSearchViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onNetworkConnectionChanged(boolean z) {
        // Lists reload only when the connection comes back. Losing it keeps the current lists.
        if (z) {
            getViewModel().loadWallets();
        }
    }

    /**
     * The selection updates the highlight in both adapters. It then returns with RESULT_OK (-1)
     * and closes.
     */
    @Override
    public void onMainWalletSelected(MainWalletModel item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.selectedCurrency = item.getTicker();
        TradeWalletAdapter tradeWalletAdapter = this.tradeAdapter;
        if (tradeWalletAdapter != null) {
            String currency = this.selectedCurrency;
            Intrinsics.checkNotNullParameter(currency, "currency");
            tradeWalletAdapter.selectedCurrency = currency;
            tradeWalletAdapter.notifyDataSetChanged();
            MainWalletAdapter mainWalletAdapter = this.mainAdapter;
            if (mainWalletAdapter != null) {
                String currency2 = this.selectedCurrency;
                Intrinsics.checkNotNullParameter(currency2, "currency");
                mainWalletAdapter.selectedCurrency = currency2;
                mainWalletAdapter.notifyDataSetChanged();
                // The launching intent is reused as result data, so its other extras, such as
                // wallet_type_key, are returned too.
                getIntent().putExtra("currency_type_key", this.selectedCurrency);
                setResult(-1, getIntent());
                finish();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listMainAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listTradeAdapter");
        throw null;
    }

    @Override
    public void onTradeWalletSelected(TradeWalletModel tradeWalletModel) {
        Intrinsics.checkNotNullParameter(tradeWalletModel, "item");
        // Trade wallets give their code through getCurrency(), while main wallets use getTicker().
        // Both end up in the same result extra.
        this.selectedCurrency = tradeWalletModel.getCurrency();
        TradeWalletAdapter tradeWalletAdapter = this.tradeAdapter;
        if (tradeWalletAdapter != null) {
            String currency = this.selectedCurrency;
            Intrinsics.checkNotNullParameter(currency, "currency");
            tradeWalletAdapter.selectedCurrency = currency;
            tradeWalletAdapter.notifyDataSetChanged();
            MainWalletAdapter mainWalletAdapter = this.mainAdapter;
            if (mainWalletAdapter != null) {
                String currency2 = this.selectedCurrency;
                Intrinsics.checkNotNullParameter(currency2, "currency");
                mainWalletAdapter.selectedCurrency = currency2;
                mainWalletAdapter.notifyDataSetChanged();
                getIntent().putExtra("currency_type_key", this.selectedCurrency);
                setResult(-1, getIntent());
                finish();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listMainAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listTradeAdapter");
        throw null;
    }
}
