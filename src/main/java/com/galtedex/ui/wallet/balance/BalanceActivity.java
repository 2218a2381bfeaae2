/*
 * Shows one currency's balances and wires its deposit, withdraw and trade actions around a
 * presenter that loads the data. initViews creates the presenter, reads the starting KYC state
 * from the session and sets up the three-column trade-pair grid. onResume asks the presenter for
 * KYC status, wallets and pairs, and localizes the labels. The presenter calls back into
 * setTradeWallet, setMainWallet, showKycStatus and the currency list methods. Each wallet update
 * redraws every balance field and rebinds the deposit and withdrawal buttons through
 * BalanceButtonListener. The shared approved flag is written here and read by that listener when a
 * button is clicked.
 */
package com.galtedex.ui.wallet.balance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.api.dto.EWalletType;
import com.galtedex.models.kyc.KycStatusResponse;
import com.galtedex.models.market.CurrencyModel;
import com.galtedex.models.wallet.MainWalletModel;
import com.galtedex.models.wallet.TradeWalletModel;
import com.galtedex.ui.auth.login.LoginActivity;
import com.galtedex.ui.main.MainActivity;

import core.app.domain.KycLevel;
import modules.app.common.ScreenInfo;
import com.app.image.glide.ImageRequestBuilder;
import modules.app.common.state.VerificationStateHolder;
import modules.app.format.NumberFormatUtils;
import modules.app.ui.base.BaseActivity;
import app.ui.main.MainTab;
import app.ui.trade.OrderSide;
import modules.app.ui.wallet.balance.BalancePresenter;
import modules.app.ui.wallet.balance.BalancePresenterImpl;
import modules.app.ui.wallet.balance.BalanceView;
import modules.app.ui.wallet.balance.DialogCancelListener;
import modules.app.ui.wallet.balance.KycGoToListener;
import modules.app.ui.wallet.balance.KycLinkSpan;
import modules.app.ui.wallet.balance.RefreshListener;
import modules.app.ui.wallet.balance.adapter.GoToTradeAdapter;
import modules.app.utils.android.extensions.common.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import modules.widgets.utils.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import unnamed.ClickHandler;
import org.jetbrains.anko.internals.AnkoInternals;

public final class BalanceActivity extends BaseActivity implements BalanceView, GoToTradeAdapter.CurrencyUpdateListener {
    /**
     * Set by the presenter through setTradeWallet and null until then; supplies the available and
     * in-order amounts.
     */
    public TradeWalletModel tradeWallet;
    /**
     * Set through setMainWallet and null until then; only this wallet decides whether the deposit
     * and withdrawal buttons are enabled.
     */
    public MainWalletModel mainWallet;
    /**
     * Ticker passed to every wallet and pair load; comes from the "currency" extra and is replaced
     * by a result in onActivityResult.
     */
    public String currency = "";
    public int clickSource;
    /**
     * Created in initViews, so every lifecycle callback below depends on initViews having run
     * first.
     */
    public BalancePresenter presenter;
    /**
     * Read by BalanceButtonListener at click time to choose between opening a fiat screen and
     * showing the KYC alert.
     */
    public boolean approved;
    /**
     * Resolved on first getValue, which happens in onCreate after super.onCreate, so the
     * application context is already set.
     */
    public final Lazy screenInfo = AppUtils.lazy(new ScreenSizeProvider());
    public GoToTradeAdapter goToTradeAdapter;
    /**
     * Backing map for _$_findCachedViewById, created on first lookup.
     */
    public HashMap _$_findViewCache;

    /** Reads the screen metrics lazily, once the application context is available. */
    private final class ScreenSizeProvider implements Function0<ScreenInfo> {
        @Override
        public ScreenInfo invoke() {
            Context applicationContext = BalanceActivity.this.getApplicationContext();
            return ScreenInfo.from(applicationContext);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void initViews() {
        // The presenter keeps a reference to this view and reports back through the BalanceView
        // methods.
        this.presenter = new BalancePresenterImpl(this);

        String kycStatus = App.getSession().getKycStatus();
        // Stays NOT_VERIFIED when the stored status matches no level, so buttons start gated until
        // showKycStatus reports approval.
        KycLevel level = KycLevel.NOT_VERIFIED;
        // the stored status may match any of the level's spellings
        for (KycLevel it : KycLevel.values()) {
            // Case-insensitive comparison, so stored text such as "verified" still matches a level
            // whose name is "VERIFIED".
            if (kotlin.text.StringsKt.equals(kycStatus, it.key, true)
                    || kotlin.text.StringsKt.equals(kycStatus, it.alias, true)
                    || kotlin.text.StringsKt.equals(kycStatus, it.code, true)
                    || kotlin.text.StringsKt.equals(kycStatus, it.title, true)
                    || kotlin.text.StringsKt.equals(kycStatus, it.label, true)
                    || kotlin.text.StringsKt.equals(kycStatus, it.name(), true)) {
                level = it;
                break;
            }
        }
        // Only the VERIFIED level counts as approved; any other level leaves fiat deposit and
        // withdrawal behind the KYC alert.
        this.approved = level == KycLevel.VERIFIED;
        String s = getIntent().getStringExtra("currency");
        // A missing extra becomes "" so later loads never receive null.
        this.currency = s == null ? "" : s;
        this.clickSource = getIntent().getIntExtra("onClick", 0);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_back_balance)).setOnClickListener(new ClickHandler(0, this));
        ((TextView) _$_findCachedViewById(R.id.tv_transfer)).setOnClickListener(new ClickHandler(1, this));
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.viewSwipeRefresh))
                .setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary, this));
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.viewSwipeRefresh))
                .setProgressBackgroundColorSchemeColor(ColorUtils.getColor(R.color.background_1, this));
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.viewSwipeRefresh)).setOnRefreshListener(new RefreshListener(this));
        // Starts empty; showCurrencies, onCurrenciesLoaded and updateCurrency replace its items
        // later.
        this.goToTradeAdapter = new GoToTradeAdapter(this, new ArrayList(), this);
        RecyclerView rvGoToTrade = (RecyclerView) _$_findCachedViewById(R.id.rv_go_to_trade);
        rvGoToTrade.setHasFixedSize(true);
        // Three pairs per row.
        rvGoToTrade.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView rvGoToTrade5 = (RecyclerView) _$_findCachedViewById(R.id.rv_go_to_trade);
        rvGoToTrade5.setAdapter(this.goToTradeAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyLocale(this);
        super.onCreate(savedInstanceState);
        // Screens narrower than 500 get a 12-unit text size on the three action buttons so their
        // labels fit.
        if (((ScreenInfo) this.screenInfo.getValue()).width < 500) {
            TextView tvWithdrawal = (TextView) _$_findCachedViewById(R.id.tv_withdrawal);
            tvWithdrawal.setTextSize(12.0F);
            TextView tvTransfer = (TextView) _$_findCachedViewById(R.id.tv_transfer);
            tvTransfer.setTextSize(12.0F);
            TextView tvDeposit = (TextView) _$_findCachedViewById(R.id.tv_deposit);
            tvDeposit.setTextSize(12.0F);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BalancePresenter presenter = this.presenter;
        // KYC status is fetched on every resume, so approval granted on another screen reaches the
        // buttons when the user returns.
        presenter.getKycStatus();
        presenter = this.presenter;
        presenter.loadData();
        // A verification message left pending in the shared holder is shown once here and then
        // cleared, so it does not appear again on the next resume.
        if (VerificationStateHolder.pending) {
            int id = VerificationStateHolder.messageId.intValue();
            String message = VerificationStateHolder.message;
            LinearLayout root_balance_view = (LinearLayout) _$_findCachedViewById(R.id.root_balance_view);
            showMessage(root_balance_view, id, message);
            VerificationStateHolder.pending = false;
        }
        presenter = this.presenter;
        // Wallets and pairs are reloaded for the current ticker on each resume, so balances
        // reflect transfers made elsewhere.
        presenter.loadWallets(this.currency);
        presenter = this.presenter;
        presenter.loadPairs(this.currency);

        TextView title_balance = (TextView) _$_findCachedViewById(R.id.title_balance);
        // Labels are set again on each resume rather than only once, so the current localized
        // strings are shown after returning.
        title_balance.setText(AppUtils.getLocalizedString(this, R.string.balance, null, 2));
        TextView tv_main_default = (TextView) _$_findCachedViewById(R.id.tv_main_default);
        tv_main_default.setText(AppUtils.getLocalizedString(this, R.string.main_balance, null, 2));
        TextView tv_trade_default = (TextView) _$_findCachedViewById(R.id.tv_trade_default);
        tv_trade_default.setText(AppUtils.getLocalizedString(this, R.string.trade_balance, null, 2));
        TextView tv_in_order_default = (TextView) _$_findCachedViewById(R.id.tv_in_order_default);
        tv_in_order_default.setText(AppUtils.getLocalizedString(this, R.string.order_balance, null, 2));
        TextView tv_total_default = (TextView) _$_findCachedViewById(R.id.tv_total_default);
        tv_total_default.setText(AppUtils.getLocalizedString(this, R.string.total_dots, null, 2));
        TextView tv_go_to_trade = (TextView) _$_findCachedViewById(R.id.tv_go_to_trade);
        tv_go_to_trade.setText(AppUtils.getLocalizedString(this, R.string.go_to_trade_balance, null, 2));
        TextView empty_state = (TextView) _$_findCachedViewById(R.id.empty_state);
        empty_state.setText(AppUtils.getLocalizedString(this, R.string.no_pairs, null, 2));
        TextView tv_deposit = (TextView) _$_findCachedViewById(R.id.tv_deposit);
        tv_deposit.setText(AppUtils.getLocalizedString(this, R.string.deposit, null, 2));
        TextView tv_withdrawal = (TextView) _$_findCachedViewById(R.id.tv_withdrawal);
        tv_withdrawal.setText(AppUtils.getLocalizedString(this, R.string.withdrawal, null, 2));
        TextView tv_transfer = (TextView) _$_findCachedViewById(R.id.tv_transfer);
        tv_transfer.setText(AppUtils.getLocalizedString(this, R.string.transfer, null, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and non-null data switches the screen to a newly
        // picked currency; any other result leaves the current ticker.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String stringExtra = data.getStringExtra("currency");
                if (stringExtra == null) stringExtra = "";
                // A result without a "currency" extra sets the ticker to "" before both reloads
                // run.
                this.currency = stringExtra;
                this.clickSource = data.getIntExtra("onClick", 0);
                BalancePresenter presenter = this.presenter;
                presenter.loadWallets(this.currency);
                presenter = this.presenter;
                presenter.loadPairs(this.currency);
            }
        }
        // super is called for every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        BalancePresenter presenter = this.presenter;
        // The presenter is released before the activity itself is torn down.
        presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        BalancePresenter presenter = this.presenter;
        // Forwarded after super.onStart; onStop below forwards before super.onStop, so the
        // presenter's active period sits inside the activity's.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        BalancePresenter presenter = this.presenter;
        presenter.onStop();

        super.onStop();
    }

    @Override
    public void updateBalances() {
        // The icon comes from the trade wallet unless its URL is null or empty; then the main
        // wallet's URL is used.
        String url = tradeWallet != null ? tradeWallet.getImage() : null;
        if (url == null || url.length() == 0) {
            url = mainWallet != null ? mainWallet.getImage() : null;
        }

        // The same placeholder serves while loading and on error, so a failed fetch still shows
        // the no-image icon.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_currency_no_image)
                .error(R.drawable.ic_currency_no_image);
        ImageRequestBuilder builder = (ImageRequestBuilder) com.bumptech.glide.Glide.with(this);
        builder.applyDefaultRequestOptions(requestOptions);
        // With no URL from either wallet the previous image stays in place.
        if (url != null) {
            AppCompatImageView ivCurrency = (AppCompatImageView) _$_findCachedViewById(R.id.iv_currency);
            AppUtils.loadImage(ivCurrency, url, builder);
        }

        TextView tv_currency = (TextView) _$_findCachedViewById(R.id.tv_currency);
        // The ticker falls back from trade currency to main ticker, while the label below prefers
        // the main label over the trade currency.
        String currencyName = tradeWallet != null ? tradeWallet.getCurrency() : null;
        if (currencyName == null) {
            currencyName = mainWallet != null ? mainWallet.getTicker() : null;
        }
        tv_currency.setText(currencyName);
        TextView tv_full_currency = (TextView) _$_findCachedViewById(R.id.tv_full_currency);
        String label = mainWallet != null ? mainWallet.getLabel() : null;
        if (label == null) {
            label = tradeWallet != null ? tradeWallet.getCurrency() : null;
        }
        tv_full_currency.setText(label);

        TextView tv_in_order_data = (TextView) _$_findCachedViewById(R.id.tv_in_order_data);
        String freeze = tradeWallet != null ? tradeWallet.getFreeze() : null;
        // Amount frozen in orders comes only from the trade wallet; without one it reads "0".
        tv_in_order_data.setText(freeze != null ? NumberFormatUtils.formatNumber(freeze, 0, 0, 3) : "0");

        // Balance fields are filled according to which wallets have arrived; with neither, they
        // keep their earlier text.
        if (tradeWallet != null && mainWallet != null) {
            // A balance equal to the exact string "0" is shown raw; any other value, such as
            // "0.00", goes through formatNumber.
            if (Objects.equals(mainWallet.getMainBalance(), "0")) {
                TextView tv_main_data = (TextView) _$_findCachedViewById(R.id.tv_main_data);
                tv_main_data.setText(mainWallet.getMainBalance());
            } else {
                TextView tv_main_data2 = (TextView) _$_findCachedViewById(R.id.tv_main_data);
                tv_main_data2.setText(NumberFormatUtils.formatNumber(mainWallet.getMainBalance(), 0, 0, 3));
            }
            if (Objects.equals(tradeWallet.getAvailable(), "0")) {
                TextView tv_trade_data = (TextView) _$_findCachedViewById(R.id.tv_trade_data);
                tv_trade_data.setText(tradeWallet.getAvailable());
            } else {
                TextView tv_trade_data2 = (TextView) _$_findCachedViewById(R.id.tv_trade_data);
                tv_trade_data2.setText(NumberFormatUtils.formatNumber(tradeWallet.getAvailable(), 0, 0, 3));
            }

            // Total is main plus trade. With main "1.5" and trade "2" both sides are non-zero, so
            // parseDecimal adds them to 3.5 before formatting. Otherwise the single non-zero side
            // is shown alone, or "0" when both are zero.
            if (!Objects.equals(mainWallet.getMainBalance(), "0")
                    && !Objects.equals(tradeWallet.getAvailable(), "0")) {
                TextView tv_total_data = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data.setText(NumberFormatUtils.formatDecimal(NumberFormatUtils.parseDecimal(mainWallet.getMainBalance()).add(NumberFormatUtils.parseDecimal(tradeWallet.getAvailable())), 0, 0, 3));
            } else if (!Objects.equals(tradeWallet.getAvailable(), "0")) {
                TextView tv_total_data2 = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data2.setText(NumberFormatUtils.formatNumber(tradeWallet.getAvailable(), 0, 0, 3));
            } else if (!Objects.equals(mainWallet.getMainBalance(), "0")) {
                TextView tv_total_data3 = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data3.setText(NumberFormatUtils.formatNumber(mainWallet.getMainBalance(), 0, 0, 3));
            } else {
                TextView tv_total_data4 = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data4.setText("0");
            }

            ((TextView) _$_findCachedViewById(R.id.tv_transfer))
                    .setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color_4));
            TextView tv_transfer = (TextView) _$_findCachedViewById(R.id.tv_transfer);
            // With both wallets present the transfer button gets the gray background; the
            // single-wallet branches use the inactive one.
            tv_transfer.setBackground(getDrawable(R.drawable.background_percent_change_coin_gray));
        } else if (tradeWallet != null) {
            // Without a main wallet the main balance reads "0", and the total equals the trade
            // amount.
            TextView tv_main_data = (TextView) _$_findCachedViewById(R.id.tv_main_data);
            tv_main_data.setText("0");
            if (Objects.equals(tradeWallet.getAvailable(), "0")) {
                TextView tv_trade_data = (TextView) _$_findCachedViewById(R.id.tv_trade_data);
                tv_trade_data.setText(tradeWallet.getAvailable());
                TextView tv_total_data = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data.setText(tradeWallet.getAvailable());
            } else {
                TextView tv_trade_data2 = (TextView) _$_findCachedViewById(R.id.tv_trade_data);
                tv_trade_data2.setText(NumberFormatUtils.formatNumber(tradeWallet.getAvailable(), 0, 0, 3));
                TextView tv_total_data2 = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data2.setText(NumberFormatUtils.formatNumber(tradeWallet.getAvailable(), 0, 0, 3));
            }
            ((TextView) _$_findCachedViewById(R.id.tv_transfer))
                    .setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color_4));
            TextView tv_transfer = (TextView) _$_findCachedViewById(R.id.tv_transfer);
            tv_transfer.setBackground(getDrawable(R.drawable.background_no_active));
        } else if (mainWallet != null) {
            if (Objects.equals(mainWallet.getMainBalance(), "0")) {
                TextView tv_main_data = (TextView) _$_findCachedViewById(R.id.tv_main_data);
                tv_main_data.setText(mainWallet.getMainBalance());
                TextView tv_total_data = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data.setText(mainWallet.getMainBalance());
            } else {
                TextView tv_main_data2 = (TextView) _$_findCachedViewById(R.id.tv_main_data);
                tv_main_data2.setText(NumberFormatUtils.formatNumber(mainWallet.getMainBalance(), 0, 0, 3));
                TextView tv_total_data2 = (TextView) _$_findCachedViewById(R.id.tv_total_data);
                tv_total_data2.setText(NumberFormatUtils.formatNumber(mainWallet.getMainBalance(), 0, 0, 3));
            }
            TextView tv_trade_data = (TextView) _$_findCachedViewById(R.id.tv_trade_data);
            tv_trade_data.setText("0");
            ((TextView) _$_findCachedViewById(R.id.tv_transfer))
                    .setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color_4));
            TextView tv_transfer = (TextView) _$_findCachedViewById(R.id.tv_transfer);
            tv_transfer.setBackground(getDrawable(R.drawable.background_no_active));
        }

        // Deposit and withdrawal buttons are left as they are until the main wallet arrives.
        if (mainWallet == null)
            return;

        MainWalletModel wallet1 = mainWallet;
        // Deposit opens one of two screens. A positive isDepositable on a non-fiat wallet uses
        // action 0, which has no KYC gate. A positive flag on a fiat wallet uses action 1, which
        // checks approval at click time. A zero or negative flag clears the listener and sets the
        // inactive background.
        if (wallet1.isDepositable() <= 0 || wallet1.getTypes().contains(EWalletType.FIAT)) {
            if (wallet1.isDepositable() > 0 && wallet1.getTypes().contains(EWalletType.FIAT)) {
                ((TextView) _$_findCachedViewById(R.id.tv_deposit))
                        .setBackgroundResource(R.drawable.background_green);
                ((TextView) _$_findCachedViewById(R.id.tv_deposit))
                        .setOnClickListener(new BalanceButtonListener(1, wallet1, this));
            } else {
                ((TextView) _$_findCachedViewById(R.id.tv_deposit))
                        .setBackgroundResource(R.drawable.background_no_active);
                ((TextView) _$_findCachedViewById(R.id.tv_deposit)).setOnClickListener(null);
            }
        } else {
            ((TextView) _$_findCachedViewById(R.id.tv_deposit))
                    .setBackgroundResource(R.drawable.background_green);
            ((TextView) _$_findCachedViewById(R.id.tv_deposit))
                    .setOnClickListener(new BalanceButtonListener(0, wallet1, this));
        }

        // Withdrawal follows the same shape as deposit. A positive flag on a non-fiat wallet gets
        // action 2 with no gate. A fiat wallet needs a positive flag and a listed ticker for
        // action 3. Any other case clears the listener and shows the inactive background.
        if (wallet1.isWithdrawal() <= 0 || wallet1.getTypes().contains(EWalletType.FIAT)) {
            // fiat withdrawals are only offered for these currencies
            if (wallet1.isWithdrawal() > 0
                    && wallet1.getTypes().contains(EWalletType.FIAT)
                    && kotlin.collections.CollectionsKt.listOf(new String[]{"UAH", "RUB"}).contains(wallet1.getTicker())) {
                ((TextView) _$_findCachedViewById(R.id.tv_withdrawal))
                        .setBackgroundResource(R.drawable.background_red);
                ((TextView) _$_findCachedViewById(R.id.tv_withdrawal))
                        .setOnClickListener(new BalanceButtonListener(3, wallet1, this));
            } else {
                ((TextView) _$_findCachedViewById(R.id.tv_withdrawal))
                        .setBackgroundResource(R.drawable.background_no_active);
                ((TextView) _$_findCachedViewById(R.id.tv_withdrawal)).setOnClickListener(null);
            }
        } else {
            ((TextView) _$_findCachedViewById(R.id.tv_withdrawal))
                    .setBackgroundResource(R.drawable.background_red);
            ((TextView) _$_findCachedViewById(R.id.tv_withdrawal))
                    .setOnClickListener(new BalanceButtonListener(2, wallet1, this));
        }
    }

    @Override
    public void setTradeWallet(TradeWalletModel wallet) {
        // Each wallet setter redraws everything, so the screen is right whichever wallet arrives
        // first.
        this.tradeWallet = wallet;

        this.updateBalances();
    }

    @Override
    public void setMainWallet(MainWalletModel wallet) {
        this.mainWallet = wallet;

        this.updateBalances();
    }

    @Override
    public void showKycStatus(KycStatusResponse status) {
        // Updates the flag that existing button listeners read, so no rebinding is needed after a
        // change in approval.
        this.approved = status.getCustomer().getApproved();
        App.Session appStatusBar = App.getSession();
        SpannableStringBuilder spannableKyc = new SpannableStringBuilder();
        Object colorSpan;
        int start;
        // The text priority is approved, then both documents and passport submitted, then not
        // verified.
        if (status.getCustomer().getApproved() == true) {
            colorSpan = new ForegroundColorSpan(AppUtils.getColorCompat(this, R.color.colorGreen));
            start = spannableKyc.length();
            spannableKyc.append(AppUtils.getLocalizedString(this, R.string.verified, null, 2).toUpperCase());
            spannableKyc.setSpan(colorSpan, start, spannableKyc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (status.getDocuments().getSubmitted() && status.getPassport().getSubmitted()) {
            colorSpan = new ForegroundColorSpan(AppUtils.getColorCompat(this, R.color.colorPrimary));
            start = spannableKyc.length();
            spannableKyc.append(AppUtils.getLocalizedString(this, R.string.submitted, null, 2).toUpperCase());
            spannableKyc.setSpan(colorSpan, start, spannableKyc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            colorSpan = new ForegroundColorSpan(AppUtils.getColorCompat(this, R.color.colorRed));
            start = spannableKyc.length();
            spannableKyc.append(AppUtils.getLocalizedString(this, R.string.not_verified, null, 2).toUpperCase());
            spannableKyc.setSpan(colorSpan, start, spannableKyc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // toString drops the color span, so the session keeps only the uppercase text; initViews
        // matches it case-insensitively on a later start.
        appStatusBar.setKycStatus(spannableKyc.toString());
    }

    @Override
    public void showCurrencies(List<CurrencyModel> list) {
        GoToTradeAdapter goToTradeAdapter = this.goToTradeAdapter;
        goToTradeAdapter.items = list;
        goToTradeAdapter.notifyDataSetChanged();
        // The empty-state view is toggled here; onCurrenciesLoaded below does not toggle it.
        setEmptyState(list.isEmpty());
    }

    @Override
    public void onCurrenciesLoaded(List<CurrencyModel> list) {
        GoToTradeAdapter goToTradeAdapter = this.goToTradeAdapter;
        goToTradeAdapter.items = list;
        goToTradeAdapter.notifyDataSetChanged();
        // An empty pair list makes the presenter try the default pairs for the same ticker instead
        // of showing the empty state.
        if (list.isEmpty()) {
            BalancePresenter presenter = this.presenter;
            presenter.loadDefaultPairs(this.currency);
        }
    }

    @Override
    public void updateCurrency(CurrencyModel model) {
        GoToTradeAdapter goToTradeAdapter = this.goToTradeAdapter;
        // Edits a copy of the current items, so the adapter's list is replaced only when a match
        // is found.
        List updated = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) goToTradeAdapter.items);
        ArrayList list = (ArrayList) updated;
        int index = 0;

        for (int size = list.size(); index < size; ++index) {
            // Only the first item with the same name is replaced, and only that row is redrawn;
            // with no match the adapter keeps its old items.
            if (Objects.equals(((CurrencyModel) list.get(index)).getName(), model.getName())) {
                list.set(index, model);
                goToTradeAdapter.items = updated;
                goToTradeAdapter.notifyItemChanged(index);
                break;
            }
        }

        // Refreshes the empty state through the adapter's listener after each update.
        goToTradeAdapter.listener.setEmptyState(list.isEmpty());
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            RecyclerView rvGoToTrade = (RecyclerView) _$_findCachedViewById(R.id.rv_go_to_trade);
            rvGoToTrade.setVisibility(View.GONE);
            TextView emptyState = (TextView) _$_findCachedViewById(R.id.empty_state);
            emptyState.setVisibility(View.VISIBLE);
        } else {
            RecyclerView rvGoToTrade = (RecyclerView) _$_findCachedViewById(R.id.rv_go_to_trade);
            rvGoToTrade.setVisibility(View.VISIBLE);
            TextView emptyState = (TextView) _$_findCachedViewById(R.id.empty_state);
            emptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void openTrade(CurrencyModel item) {
        // The static tab is set before the intent starts, so the main screen opens on the trade
        // tab.
        MainActivity.currentTab = MainTab.Trade;
        Class activityClass = MainActivity.class;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("trade_type", OrderSide.BUY);
        // The pair name and a BUY side preselect the order form.
        pairs[1] = new Pair("trade_pair", item.getName());
        this.startActivity(AnkoInternals.createIntent(this, activityClass, pairs));
        this.overridePendingTransition(-1, -1);
        // The balance screen is finished, so back from trading does not return here.
        this.finish();
    }

    @Override
    public void openLogin() {
        this.startActivity(AnkoInternals.createIntent(this, LoginActivity.class, new Pair[0]));
    }

    /**
     * Shows the dialog used when an unapproved user taps fiat deposit or withdrawal.
     */
    public static final void showKycAlert(BalanceActivity activity, int messageResource) {
        // Any resource other than kyc_alert_deposit is treated as the withdraw case for both the
        // title word and the message.
        String action = messageResource == R.string.kyc_alert_deposit ?
                AppUtils.getLocalizedString(activity, R.string.kyc_alert_deposit, null, 2) :
                AppUtils.getLocalizedString(activity, R.string.kyc_alert_withdraw, null, 2);
        String message = AppUtils.getLocalizedString(activity, messageResource == R.string.kyc_alert_deposit ? R.string.kyc_alert_deposits : R.string.kyc_alert_withdraws, null, 2);
        SpannableString kycLink = AppUtils.createLinkText(new KycLinkSpan(activity));
        SpannableStringBuilder spannableMessage = new SpannableStringBuilder();
        spannableMessage.append(AppUtils.formatLocalizedString(activity, R.string.kyc_alert_message, message));
        spannableMessage.append(System.lineSeparator());
        // The link span opens KYC; LinkMovementMethod below is what makes the span respond to taps
        // in this TextView.
        spannableMessage.append(kycLink);
        TextView alertMessage = new TextView(activity);
        alertMessage.setText(spannableMessage);
        alertMessage.setTextSize(2, 16.0F);
        alertMessage.setMovementMethod(LinkMovementMethod.getInstance());
        alertMessage.setLineSpacing(2.0F, 1.1F);
        // 24dp horizontal and 12dp top padding; the bottom is left at zero.
        alertMessage.setPadding(ColorUtils.dpToPx(24), ColorUtils.dpToPx(12), ColorUtils.dpToPx(24), 0);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        String title = AppUtils.formatLocalizedString(activity, R.string.kyc_alert_title, action);
        builder.setTitle(title);
        builder.setView(alertMessage);
        String positiveText = AppUtils.getLocalizedString(activity, R.string.go_to_kyc, null, 2);
        KycGoToListener positiveListener = new KycGoToListener(activity);
        builder.setPositiveButton(positiveText, positiveListener);
        String negativeText = AppUtils.getLocalizedString(activity, R.string.kyc_alert_cancel, null, 2);
        DialogCancelListener negativeListener = DialogCancelListener.INSTANCE;
        builder.setNegativeButton(negativeText, negativeListener);
        AlertDialog dialog = builder.create();
        // The dialog is shown before its button is fetched, since AlertDialog creates its buttons
        // only when shown.
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setAllCaps(false);
    }

    /**
     * Looks up a view once and keeps it in the map.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        // A null result is stored, but get then returns null, so findViewById runs again on the
        // next call for that id.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void hideRefresh() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.viewSwipeRefresh);
        // Stops the pull-to-refresh spinner started by RefreshListener.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Builds the intent this screen reads: "currency" becomes the loaded ticker and "onClick"
     * becomes clickSource, both read in initViews.
     */
    public static final Intent createIntent(Context c, String currency, int clickSource) {
        Class activityClass = BalanceActivity.class;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("currency", currency);
        pairs[1] = new Pair("onClick", clickSource);
        return AnkoInternals.createIntent(c, activityClass, pairs);
    }

}
