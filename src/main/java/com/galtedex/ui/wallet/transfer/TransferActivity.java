/*
 * Screen for moving an amount of one currency between the trade wallet and the main wallet, with
 * the starting wallet shown on the left and the other on the right. createIntent packs the
 * currency and a click type, and initViews reads them back, wires the click, refresh and
 * amount-input handlers and subscribes to the view model's LiveData. Each onResume looks up both
 * wallet models for the current currency in ProviderAsset storage and pushes them into the view
 * model, whose two wallet streams are merged before reaching the balance observer. The currency
 * field is shared by onResume, reloadData, updateWalletViews and the picker result, and EventBus
 * delivery to the view model is tied to the onStart/onStop window.
 */
package com.galtedex.ui.wallet.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.extensions.android.common.utils.AppUtils;
import app.core.livedata.CombineSourceObserver;
import app.core.livedata.CombineSourceObserver2;
import app.core.ui.base.BaseActivity;
import app.core.ui.wallet.transfer.AmountRightAction;
import app.core.ui.wallet.transfer.BalanceObserver;
import app.core.ui.wallet.transfer.CombineFunction;
import app.core.ui.wallet.transfer.PermissionResultListener;
import app.core.ui.wallet.transfer.RefreshListener;
import app.core.ui.wallet.transfer.SwapClickListener;
import app.core.ui.wallet.transfer.TransferViewModel;
import com.app.image.glide.ImageRequestBuilder;
import app.core.uikit.widget.DecimalInputFilter;
import app.core.uikit.widget.SnackbarBuilder;
import app.core.uikit.widget.network.TransferView;
import app.support.graphics.ColorUtils;

import com.bumptech.glide.request.RequestOptions;
import com.galtedex.android.R;
import com.galtedex.api.providers.asset.ProviderAsset;
import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.models.wallet.TradeWalletModel;
import com.galtedex.models.wallet.WalletEnum;
import com.galtedex.uikit.BaseInputField;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import unnamed.IndexedObserver;
import unnamed.PairObserver;
import unnamed.TransferClickListener;

public final class TransferActivity extends BaseActivity implements TransferView {

    /**
     * Intent fallback for the "onClick" extra; any value other than 2, including this one, starts
     * on the trade wallet.
     */
    public static final int defaultClickType = 0;
    /**
     * Resolved on first getViewModel call through a provider scoped to this activity, so the same
     * TransferViewModel, and its currentWallet choice, outlives configuration changes.
     */
    public final Lazy viewModel = AppUtils.lazy(() -> new ViewModelProvider(this).get(TransferViewModel.class));
    /**
     * Lazily created by findCachedViewById and keyed by boxed view id.
     */
    public HashMap viewCache;
    /**
     * Read by updateWalletViews in the trade branch and must be non-null there; onActivityResult
     * only redraws once both wallet fields are set.
     */
    public TradeWalletModel tradeWallet;
    public MainWalletModel mainWallet;
    /**
     * Starts empty and is replaced by the "currency" extra in initViews or by a picked currency in
     * onActivityResult.
     */
    public String currency = "";
    public boolean isInitialized;

    @Override
    public void initViews()
    {
        // A missing extra becomes "", which is then used as the storage lookup key in onResume.
        String currencyCode = getIntent().getStringExtra("currency");
        if (currencyCode == null)
        {
            currencyCode = "";
        }
        currency = currencyCode;
        // Value 2 selects the main wallet as the source, every other value the trade wallet.
        int onClickType = getIntent().getIntExtra("onClick", defaultClickType);
        TransferViewModel transferViewModel = getViewModel();
        WalletEnum walletType = onClickType == 2 ? WalletEnum.MAIN_WALLET : WalletEnum.TRADE_WALLET;
        // the wallet from the intent is only applied while none has been chosen yet
        if (transferViewModel.currentWallet == WalletEnum.NONE)
        {
            transferViewModel.currentWallet = walletType;
        }
        ((AppCompatImageView) findCachedViewById(R.id.iv_back_transfer)).setOnClickListener(new TransferClickListener(0, this));
        ((AppCompatImageView) findCachedViewById(R.id.ll_swap)).setOnClickListener(new SwapClickListener(this));
        ((ConstraintLayout) findCachedViewById(R.id.cl_transfer_currency)).setOnClickListener(new TransferClickListener(1, this));
        ((BaseInputField) findCachedViewById(R.id.amount_input)).setFilters(new InputFilter[]{
                new DecimalInputFilter(8),
                new InputFilter.LengthFilter(20)});
        ((BaseInputField) findCachedViewById(R.id.amount_input)).setRightAction(new AmountRightAction(this));
        // The storage permission prompt is shown only on API levels below Android Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            AppUtils.requestStoragePermission(this, new PermissionResultListener(this));
        }
        ((TextView) findCachedViewById(R.id.tv_confirm)).setOnClickListener(new TransferClickListener(2, this));
        ((SwipeRefreshLayout) findCachedViewById(R.id.viewSwipeRefresh))
                .setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary, this));
        ((SwipeRefreshLayout)findCachedViewById(R.id.viewSwipeRefresh))
                .setProgressBackgroundColorSchemeColor(ColorUtils.getColor(R.color.background_1, this));
        ((SwipeRefreshLayout)findCachedViewById(R.id.viewSwipeRefresh)).setOnRefreshListener(new RefreshListener(this));
        TransferViewModel viewModel = this.getViewModel();
        AppUtils.observe(this, viewModel.progress, new IndexedObserver(0, this));
        AppUtils.observe(this, viewModel.refreshing, new IndexedObserver(1, this));
        LiveData tradeWalletData = viewModel.tradeWallet;
        LiveData mainWalletData = viewModel.mainWallet;
        CombineFunction balanceCombiner = CombineFunction.INSTANCE;
        // emits the combined value once both wallets have been set
        MediatorLiveData combinedWallets = new MediatorLiveData<>();
        // Each source observer pairs its own new value with the other source's current value
        // through CombineFunction, so a change in either wallet re-emits the combined result.
        combinedWallets.addSource(tradeWalletData, new CombineSourceObserver<>(mainWalletData, combinedWallets, balanceCombiner));
        combinedWallets.addSource(mainWalletData, new CombineSourceObserver2<>(tradeWalletData, combinedWallets, balanceCombiner));
        // Observing the mediator is what activates its sources; it stays inactive while this
        // activity is not started.
        AppUtils.observe(this, combinedWallets, new BalanceObserver(this));
        AppUtils.observe(this, viewModel.rateVisible, new IndexedObserver(2, this));
        AppUtils.observe(this, viewModel.minAmount, new PairObserver(0, this));
        AppUtils.observe(this, viewModel.showErrorNetwork, new PairObserver(1, this));
        AppUtils.observe(this, viewModel.unconfirmedBalance, new IndexedObserver(3, this));
    }

    /**
     * Inflates the given custom layout on a transparent background and shows it anchored to the
     * window's content root.
     */
    public final void showSnackbar(int layoutId) {
        SnackbarBuilder snackbarBuilder = new SnackbarBuilder(this);
        snackbarBuilder.layoutId = layoutId;
        snackbarBuilder.backgroundColorRes = R.color.transparent;
        snackbarBuilder.duration = 2;
        snackbarBuilder.make(this.findViewById(android.R.id.content));
        snackbarBuilder.snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        TransferViewModel transferViewModel = this.getViewModel();
        String currencyCode = this.currency;
        ProviderAsset.Companion companion = ProviderAsset.Companion;
        // Wallets are re-read on every resume, so a currency changed in onActivityResult, which
        // Android delivers before onResume, gets fresh models here.
        TradeWalletModel tradeWalletModel = companion.storage().getWalletTrade().getWalletModelByCurrency(currencyCode);
        // A currency missing from storage leaves the previous LiveData value untouched instead of
        // posting null.
        if (tradeWalletModel != null) {
            LiveData tradeWalletData = transferViewModel.tradeWallet;
            Boolean isTrade = Boolean.TRUE;
            // The Boolean in the pair marks which wallet the model came from: TRUE for trade,
            // FALSE for main below.
            transferViewModel.setLiveDataValue(tradeWalletData, new Pair<>(tradeWalletModel, isTrade));
        }

        MainWalletModel mainWalletModel = companion.storage().getWalletMain().getWalletModelByTicker(currencyCode);
        if (mainWalletModel != null) {
            LiveData mainWalletData = transferViewModel.mainWallet;
            Boolean isTrade = Boolean.FALSE;
            transferViewModel.setLiveDataValue(mainWalletData, new Pair<>(mainWalletModel, isTrade));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        TransferViewModel transferViewModel = this.getViewModel();
        // Registering in onStart and unregistering in onStop keeps the view model subscribed only
        // while visible; EventBus rejects a second register of the same subscriber, so the two
        // calls must stay paired.
        EventBus.getDefault().register(transferViewModel);
    }

    @Override
    public void onStop() {
        TransferViewModel transferViewModel = this.getViewModel();
        // Unregistered before super.onStop so no event reaches the view model after the activity
        // stops.
        EventBus.getDefault().unregister(transferViewModel);
        super.onStop();
    }

    /**
     * Redraws labels, icons, balance and currency image for the direction in currentWallet; with
     * NONE nothing is changed.
     */
    public final void updateWalletViews() {
        if (getViewModel().currentWallet == WalletEnum.TRADE_WALLET)
        {
            TextView textView = (TextView)this.findCachedViewById(R.id.tv_start_account);
            String text = AppUtils.getString(this, R.string.trade_account_short, null, 2).toUpperCase();
            textView.setText(text);
            textView = (TextView)this.findCachedViewById(R.id.tv_end_account);
            text = AppUtils.getString(this, R.string.main_account_short, null, 2).toUpperCase();
            textView.setText(text);
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_start_account)).setImageDrawable(this.getResources().getDrawable(R.drawable.trade_wallet, (Resources.Theme)null));
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_end_account)).setImageDrawable(this.getResources().getDrawable(R.drawable.main_wallet, (Resources.Theme)null));
            textView = (TextView)this.findCachedViewById(R.id.tv_name_currency);
            textView.setText(this.currency);
            // A balance string of exactly "0" is shown verbatim; any other value, including "0.0",
            // goes through BigDecimal and throws NumberFormatException if it is not numeric.
            if (Intrinsics.areEqual(this.tradeWallet.getAvailable(), "0"))
            {
                textView = (TextView)this.findCachedViewById(R.id.tv_start_balance);
                text = this.tradeWallet.getAvailable();
            } else
            {
                textView = (TextView)this.findCachedViewById(R.id.tv_start_balance);
                // Truncates to 8 decimals and drops trailing zeros, e.g. "12.3456789012" becomes
                // 12.34567890 and then "12.3456789"; "100" becomes 1E+2 after stripping, and
                // toPlainString turns it back into "100".
                text = (new BigDecimal(this.tradeWallet.getAvailable()))
                        .setScale(8, RoundingMode.DOWN)
                        .stripTrailingZeros().toPlainString();
            }
            textView.setText(text);
            // Both the loading placeholder and the failure image fall back to the generic no-image
            // currency drawable.
            RequestOptions requestOptions = ((RequestOptions)((new RequestOptions())
                    .placeholder(R.drawable.ic_currency_no_image)))
                    .error(R.drawable.ic_currency_no_image);
            ImageRequestBuilder imageRequests = AppUtils.with(this);
            imageRequests.setDefaultRequestOptions(requestOptions);
            AppCompatImageView iconView = (AppCompatImageView)this.findCachedViewById(R.id.iv_icon);
            text = this.tradeWallet.getImage();
            AppUtils.loadImage(iconView, text, imageRequests);
        }
        else if (getViewModel().currentWallet == WalletEnum.MAIN_WALLET)
        {
            // Mirror of the trade branch with the labels and icons swapped, so the main wallet
            // appears as the source.
            TextView textView = (TextView)this.findCachedViewById(R.id.tv_start_account);
            String text = AppUtils.getString(this, R.string.main_account_short, null, 2).toUpperCase();
            textView.setText(text);
            textView = (TextView)this.findCachedViewById(R.id.tv_end_account);
            text = AppUtils.getString(this, R.string.trade_account_short, null, 2).toUpperCase();
            textView.setText(text);
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_start_account)).setImageDrawable(this.getResources().getDrawable(R.drawable.main_wallet, (Resources.Theme)null));
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_end_account)).setImageDrawable(this.getResources().getDrawable(R.drawable.trade_wallet, (Resources.Theme)null));
            if (Intrinsics.areEqual(this.mainWallet.getMainBalance(), "0")) {
                textView = (TextView)this.findCachedViewById(R.id.tv_start_balance);
                text = this.mainWallet.getMainBalance();
            } else {
                textView = (TextView)this.findCachedViewById(R.id.tv_start_balance);
                // Same truncation as the trade branch, applied to the main wallet's balance
                // string.
                text = (new BigDecimal(this.mainWallet.getMainBalance()))
                        .setScale(8, RoundingMode.DOWN)
                        .stripTrailingZeros().toPlainString();
            }
            textView.setText(text);
            textView = (TextView)this.findCachedViewById(R.id.tv_name_currency);
            textView.setText(this.currency);
            RequestOptions requestOptions = ((RequestOptions)((new RequestOptions())
                    .placeholder(R.drawable.ic_currency_no_image)))
                    .error(R.drawable.ic_currency_no_image);
            ImageRequestBuilder imageRequests = AppUtils.with(this);
            imageRequests.setDefaultRequestOptions(requestOptions);
            AppCompatImageView iconView = (AppCompatImageView)this.findCachedViewById(R.id.iv_icon);
            text = this.mainWallet.getImage();
            AppUtils.loadImage(iconView, text, imageRequests);
        }

    }

    /**
     * Static accessor to the trade wallet field, which may still be null before the wallets have
     * been delivered.
     */
    public static final TradeWalletModel getTradeWallet(TransferActivity activity) {
        return activity.tradeWallet;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    public void reloadData() {
        // Asks the view model to fetch data for whichever currency is current at the time of the
        // call.
        this.getViewModel().loadData(this.currency);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results and other request codes are ignored.
        if (resultCode == -1) {
            if (requestCode == 105) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String key = bundle.getString("currency_type_key");
                        if (key != null) {
                            // Only the currency code changes here; the wallet fields still hold
                            // the old currency's models until onResume reloads them.
                            this.currency = key;
                            // Skips the redraw until both wallets have arrived, since
                            // updateWalletViews dereferences the one matching the current
                            // direction.
                            if (this.tradeWallet != null && this.mainWallet != null) {
                                this.updateWalletViews();
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        // Picks the green snackbar layout when the connection returns and the red one when it
        // drops.
        this.showSnackbar(isConnected ? R.layout.custom_snackbar_green : R.layout.custom_snackbar_red);
    }

    public final TransferViewModel getViewModel() {
        return (TransferViewModel)this.viewModel.getValue();
    }

    /**
     * Finds each view once and reuses it; an id that findViewById cannot resolve stores null, so
     * it is looked up again on every call.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Builds the intent with the "currency" and "onClick" extras that initViews reads; pass 2 as
     * onClickInputIcon to start from the main wallet.
     */
    public static final Intent createIntent(Context c, String currency, int onClickInputIcon) {
        Class<TransferActivity> activityClass = TransferActivity.class;
        Pair[] params = new Pair[]{new Pair<>("currency", currency), new Pair<>("onClick", onClickInputIcon)};
        return AnkoInternals.createIntent(c, activityClass, params);
    }
}
