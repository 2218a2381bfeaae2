/*
 * Runs the fiat deposit screen. initViews reads currency, precision and balance from the intent,
 * wires the controls, attaches view-model observers and starts the fee request with the loading
 * flag raised. The fees map, keyed by merchant code, feeds the merchant picker, updateFees and the
 * amount-change action. updateFees takes a merchant string, stores its code in merchantId, copies
 * that merchant's limits into minAmount and maxAmount and writes the fee texts; the amount action
 * and the request click then rely on those fields. Views are reached through findCachedView, which
 * keeps lookups by id.
 */
package com.galtedex.ui.wallet.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galtedex.android.R;
import com.galtedex.api.dto.DtoDepositFee;
import com.galtedex.api.dto.Promo;
import com.galtedex.uikit.BaseInputField;

import app.core.data.db.dao.MarketActivityDao;
import app.core.dialog.SelectionDialog;
import app.core.ui.base.BaseActivity;
import app.core.ui.wallet.deposit.DepositFiatViewModel;
import app.core.ui.wallet.deposit.DepositRequestObserver;
import app.core.ui.wallet.deposit.ErrorObserver;
import app.core.ui.wallet.deposit.FeesObserver;
import app.core.ui.wallet.deposit.LoadingObserver;
import app.core.ui.wallet.deposit.MerchantSelectedCallback;
import app.core.util.MerchantUtils;
import app.core.util.NumberFormatUtils;
import app.core.widget.filter.DecimalInputFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DepositFiatActivity extends BaseActivity {
    public static final int DEFAULT_MODE;
    public DepositFiatViewModel model;
    /**
     * Copied from the selected merchant's fee entry by updateFees and 0 until one is found. Both
     * the request click and the amount-change action compare the entered amount against these
     * limits.
     */
    public double minAmount;
    public double maxAmount;
    /**
     * Created on first use by findCachedView and maps view id to view.
     */
    public HashMap viewCache;
    /**
     * Uppercased from the intent in initViews. updateFees compares it with "UAH", and the fee,
     * limit, balance and title texts append or format it.
     */
    public String currency = "";
    /**
     * Blank means no merchant is chosen. Only updateFees sets it, and it is the key used to read
     * fees.
     */
    public String merchantId = "";
    /**
     * Decimal places for the input filter and number formatting. initViews replaces it with the
     * money_prec extra, which also defaults to 8.
     */
    public int moneyPrecision = 8;
    /**
     * Fee entries keyed by merchant code. It starts empty, so the picker lists no merchants and no
     * fee or limit applies until a map is assigned.
     */
    public Map<String, DtoDepositFee> fees = MapsKt.emptyMap();

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Sets both totals back to zero with the fixed currency sign and hides them (8 is View.GONE).
     * It also restores both fee texts to 16sp, undoing the 12sp that the amount action sets when
     * it shows a positive net total.
     */
    public static final void resetTotals(DepositFiatActivity activity) {
        TextView textView = (AppCompatTextView) activity.findCachedView(R.id.mono_total);
        textView.setText("0 \u20b4");
        TextView textView2 = (AppCompatTextView) activity.findCachedView(R.id.other_total);
        textView2.setText("0 \u20b4");
        View appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.mono_total);
        appCompatTextView.setVisibility(8);
        View appCompatTextView2 = (AppCompatTextView) activity.findCachedView(R.id.other_total);
        appCompatTextView2.setVisibility(8);
        TextView textView3 = (AppCompatTextView) activity.findCachedView(R.id.other_fee);
        textView3.setTextSize(16.0f);
        TextView textView4 = (AppCompatTextView) activity.findCachedView(R.id.mono_fee);
        textView4.setTextSize(16.0f);
    }

    /**
     * Stores the merchant code for str and resets the fee texts to a zero placeholder. It then
     * picks the promo or standard layout, and if fees has an entry for the code, copies its
     * limits, writes the fee and limit texts and replays the entered amount. With no entry,
     * minAmount and maxAmount keep their previous values and the placeholders remain.
     */
    public static final void updateFees(DepositFiatActivity activity, String str) {
        String merchantCode = MerchantUtils.getMerchantCode(str, activity);
        activity.merchantId = merchantCode;
        TextView textView = (TextView) activity.findCachedView(R.id.fee);
        String string = "";
        textView.setText("");
        AppCompatTextView monoFeeView = (AppCompatTextView) activity.findCachedView(R.id.mono_fee);
        String promoName = null;
        monoFeeView.setText(new StringBuilder()
                .append(MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.fee_dots, null, 2))
                .append(" 0.00%").toString());
        AppCompatTextView otherFeeView = (AppCompatTextView) activity.findCachedView(R.id.other_fee);
        otherFeeView.setText(new StringBuilder()
                .append(MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.fee_dots, null, 2))
                .append(" 0.00%").toString());
        // z ends true only when an entry exists, its promo is enabled and the promo name equals
        // "mono".
        DtoDepositFee selectedFee = activity.fees.get(merchantCode);
        boolean z;
        if (selectedFee != null) {
            Promo promo = selectedFee.getPromo();
            if (promo != null && promo.isEnabled()) {
                DtoDepositFee promoFee = activity.fees.get(merchantCode);
                if (promoFee != null) {
                    Promo promo2 = promoFee.getPromo();
                    if (promo2 != null) {
                        promoName = promo2.getName();
                    }
                }
                z = Intrinsics.areEqual(promoName, "mono");
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        View shownView;
        // The promo layout needs all three conditions: the mono promo, currency UAH and merchant
        // code UAH_VISAMASTER. It hides total_input and the plain fee line and shows
        // promo_total_container; otherwise the reverse holds. 0 is View.VISIBLE.
        if (z && Intrinsics.areEqual(activity.currency, "UAH") && Intrinsics.areEqual(activity.merchantId, "UAH_VISAMASTER")) {
            View baseInputField = (BaseInputField) activity.findCachedView(R.id.total_input);
            baseInputField.setVisibility(8);
            View textView2 = (TextView) activity.findCachedView(R.id.fee);
            textView2.setVisibility(8);
            shownView = (LinearLayout) activity.findCachedView(R.id.promo_total_container);
        } else {
            View linearLayout2 = (LinearLayout) activity.findCachedView(R.id.promo_total_container);
            linearLayout2.setVisibility(8);
            View baseInputField2 = (BaseInputField) activity.findCachedView(R.id.total_input);
            baseInputField2.setVisibility(0);
            shownView = (TextView) activity.findCachedView(R.id.fee);
        }
        shownView.setVisibility(0);
        DtoDepositFee dtoDepositFee = activity.fees.get(merchantCode);
        if (dtoDepositFee != null) {
            activity.minAmount = dtoDepositFee.getMinAmountDouble();
            activity.maxAmount = dtoDepositFee.getMaxAmountDouble();
            String minMaxText;
            String string2;
            // There are four cases, chosen by which fee parts exist. With neither flex nor fixed,
            // the fee, other_fee and other_min_max texts become empty; then come fixed only, both,
            // and flex only (the last else).
            if (dtoDepositFee.getFlex().isEmpty() && dtoDepositFee.getFixed() == null) {
                minMaxText = "";
                string2 = "";
            } else {
                boolean flexEmpty = dtoDepositFee.getFlex().isEmpty();
                String zero = "0.0";
                if (flexEmpty && dtoDepositFee.getFixed() != null) {
                    // stripTrailingZeros plus toPlainString turns "5.00" into "5" and prints "100"
                    // as "100" rather than 1E+2. A fixed "5.00" in UAH gives other_fee as the fee
                    // label followed by "5 UAH".
                    BigDecimal decimal = NumberFormatUtils.toBigDecimal(dtoDepositFee.getFixed()).stripTrailingZeros();
                    String plainString;
                    if (decimal != null) {
                        plainString = decimal.toPlainString();
                    } else {
                        plainString = null;
                    }
                    string = MarketActivityDao.AppUtils.getFormattedString(activity, R.string.fee_deposit_fiat_fixed,
                            plainString != null ? plainString : "0.0", activity.currency);
                    string2 = new StringBuilder()
                            .append(MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.fee_dots, null, 2))
                            .append(' ').append(plainString != null ? plainString : zero).append(' ')
                            .append(activity.currency).toString();
                    // A fixed-only fee has no minimum or maximum, so the limits line stays empty.
                    minMaxText = "";
                } else if (!dtoDepositFee.getFlex().isEmpty() && dtoDepositFee.getFixed() != null) {
                    String percent2 = dtoDepositFee.getFlex().getPercent();
                    BigDecimal percentDecimal;
                    String plainString6;
                    // The percent, minimum fee and maximum fee are each trimmed the same way, and
                    // each stays null when its source string is null.
                    if (percent2 != null && (percentDecimal = NumberFormatUtils.toBigDecimal(percent2).stripTrailingZeros()) != null) {
                        plainString6 = percentDecimal.toPlainString();
                    } else {
                        plainString6 = null;
                    }
                    String minFee2 = dtoDepositFee.getFlex().getMinFee();
                    BigDecimal minFeeDecimal;
                    String plainString7;
                    if (minFee2 != null && (minFeeDecimal = NumberFormatUtils.toBigDecimal(minFee2).stripTrailingZeros()) != null) {
                        plainString7 = minFeeDecimal.toPlainString();
                    } else {
                        plainString7 = null;
                    }
                    String maxFee2 = dtoDepositFee.getFlex().getMaxFee();
                    BigDecimal maxFeeDecimal;
                    String plainString8;
                    if (maxFee2 != null && (maxFeeDecimal = NumberFormatUtils.toBigDecimal(maxFee2).stripTrailingZeros()) != null) {
                        plainString8 = maxFeeDecimal.toPlainString();
                    } else {
                        plainString8 = null;
                    }
                    String plainString5 = NumberFormatUtils.toBigDecimal(dtoDepositFee.getFixed()).stripTrailingZeros().toPlainString();
                    // The order must match the placeholders of fee_deposit_fiat_flex_fixed: fixed,
                    // currency, percent, min fee, currency, max fee, currency.
                    Object[] formatArgs = new Object[7];
                    formatArgs[0] = plainString5;
                    String str3 = activity.currency;
                    formatArgs[1] = str3;
                    formatArgs[2] = plainString6;
                    formatArgs[3] = plainString7;
                    formatArgs[4] = str3;
                    formatArgs[5] = plainString8;
                    formatArgs[6] = str3;
                    string = MarketActivityDao.AppUtils.getFormattedString(activity, R.string.fee_deposit_fiat_flex_fixed, formatArgs);
                    // The short form joins the fixed part and the percent, for example the fee
                    // label, then "5 UAH + 1.5%".
                    string2 = new StringBuilder()
                            .append(MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.fee_dots, null, 2))
                            .append(' ').append(plainString5 != null ? plainString5 : zero).append(' ')
                            .append(activity.currency).append(" + ").append(plainString6).append('%').toString();
                    String lowerCase3 = MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.min, null, 2).toLowerCase();
                    String str4 = activity.currency;
                    String lowerCase4 = MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.max, null, 2).toLowerCase();
                    // The min and max labels are lowercased and joined with the trimmed fee bounds
                    // and the currency around " + ".
                    minMaxText = lowerCase3 + " " + plainString7 + " " + str4 + " + " + lowerCase4 + " " + plainString8 + " " + activity.currency;
                } else {
                    String percent = dtoDepositFee.getFlex().getPercent();
                    BigDecimal percentDecimal;
                    String plainString2;
                    if (percent != null && (percentDecimal = NumberFormatUtils.toBigDecimal(percent).stripTrailingZeros()) != null) {
                        plainString2 = percentDecimal.toPlainString();
                    } else {
                        plainString2 = null;
                    }
                    String minFee = dtoDepositFee.getFlex().getMinFee();
                    BigDecimal minFeeDecimal;
                    String plainString3;
                    if (minFee != null && (minFeeDecimal = NumberFormatUtils.toBigDecimal(minFee).stripTrailingZeros()) != null) {
                        plainString3 = minFeeDecimal.toPlainString();
                    } else {
                        plainString3 = null;
                    }
                    String maxFee = dtoDepositFee.getFlex().getMaxFee();
                    BigDecimal maxFeeDecimal;
                    String plainString4;
                    if (maxFee != null && (maxFeeDecimal = NumberFormatUtils.toBigDecimal(maxFee).stripTrailingZeros()) != null) {
                        plainString4 = maxFeeDecimal.toPlainString();
                    } else {
                        plainString4 = null;
                    }
                    // fee_deposit_fiat_flex takes five arguments: percent, min fee, currency, max
                    // fee, currency. The currency is stored at index 2 and reused at index 4.
                    Object[] formatArgs = new Object[5];
                    formatArgs[0] = plainString2;
                    formatArgs[1] = plainString3;
                    String str2 = (String) (formatArgs[2] = activity.currency);
                    formatArgs[3] = plainString4;
                    formatArgs[4] = str2;
                    string = MarketActivityDao.AppUtils.getFormattedString(activity, R.string.fee_deposit_fiat_flex, formatArgs);
                    // The flex-only short form shows just the percent, such as the fee label then
                    // "1.5%".
                    string2 = MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.fee_dots, null, 2) + " " + plainString2 + "%";
                    String lowerCase = MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.min, null, 2).toLowerCase();
                    String str5 = activity.currency;
                    String lowerCase2 = MarketActivityDao.AppUtils.getLocalizedString(activity, R.string.max, null, 2).toLowerCase();
                    minMaxText = lowerCase + " " + plainString3 + " " + str5 + " + " + lowerCase2 + " " + plainString4 + " " + activity.currency;
                }
            }
            TextView textView4 = (TextView) activity.findCachedView(R.id.fee);
            textView4.setText(string);
            TextView appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.other_fee);
            appCompatTextView.setText(string2);
            TextView appCompatTextView2 = (AppCompatTextView) activity.findCachedView(R.id.other_min_max);
            appCompatTextView2.setText(minMaxText);
            // Focus is requested before re-setting the text because the amount-change action
            // recomputes totals only while the amount field has focus.
            Editable amountText = ((BaseInputField) activity.findCachedView(R.id.amount_input)).getText();
            // Re-apply the entered amount so totals are recalculated with the new fees
            if (amountText != null && !StringsKt.isBlank(amountText)) {
                ((BaseInputField) activity.findCachedView(R.id.amount_input)).requestFocus();
                ((BaseInputField) activity.findCachedView(R.id.amount_input))
                        .setText(String.valueOf(((BaseInputField) activity.findCachedView(R.id.amount_input)).getText()));
            }
        }
    }

    /**
     * Used by the amount-change action, which passes null when the amount is within limits.
     */
    public static final void showAmountError(DepositFiatActivity activity, String str) {
        ((BaseInputField) activity.findCachedView(R.id.amount_input)).setError(str);
    }

    @Override
    public void initViews() {
        // The intent extras are read before any control is wired, because the input filter, the
        // balance label and the fee request below all use these values.
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("currency");
            if (stringExtra != null) {
                // Uppercasing lets updateFees match the currency against "UAH" whatever case the
                // caller sent.
                String upperCase = stringExtra.toUpperCase();
                this.currency = upperCase;
            }
        }
        Intent intent2 = getIntent();
        if (intent2 != null) {
            this.moneyPrecision = intent2.getIntExtra("money_prec", 8);
        }
        Intent intent3 = getIntent();
        if (intent3 != null) {
            // balance falls back to 0.0 when the extra is missing and is used only for the
            // available-balance label.
            double balance = intent3.getDoubleExtra("balance", 0.0);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.tv_available_count);
            appCompatTextView.setText(new StringBuilder().append(NumberFormatUtils.formatAmount(balance, 0, 0, 3)).append(' ')
                    .append(this.currency).toString());
        }
        ((AppCompatImageView) findCachedView(R.id.back_button)).setOnClickListener(new DepositFiatActivity$ClickListener(0, this));
        // Runs on the merchant field's edit click. It lists a title for every merchant code in
        // fees, all enabled, in the key order of fees, and preselects merchantId, or nothing when
        // it is blank. The chosen entry goes to MerchantSelectedCallback.
        final class MerchantPickerAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                DepositFiatActivity depositFiatActivity = DepositFiatActivity.this;
                Iterable<String> merchantCodes = depositFiatActivity.fees.keySet();
                ArrayList<String> arrayList = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(merchantCodes, 10));
                for (String next : merchantCodes) {
                    arrayList.add(MerchantUtils.getMerchantTitle(next, depositFiatActivity));
                }
                String str2 = depositFiatActivity.merchantId;
                if (StringsKt.isBlank(str2)) {
                    str2 = null;
                }
                ArrayList<Pair<String, Boolean>> arrayList2 = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(arrayList, 10));
                for (String title : arrayList) {
                    Boolean enabled = Boolean.TRUE;
                    arrayList2.add(new Pair<>(title, enabled));
                }
                MerchantSelectedCallback callback = new MerchantSelectedCallback(depositFiatActivity);
                SelectionDialog dialog = new SelectionDialog(str2, arrayList2, callback);
                dialog.show(depositFiatActivity.getSupportFragmentManager(), dialog.tag);
                return Unit.INSTANCE;
            }

            public MerchantPickerAction() {
                super(0);
            }
        }
        ((BaseInputField) findCachedView(R.id.select_merchant)).setOnEditClick(new MerchantPickerAction());
        ((BaseInputField) findCachedView(R.id.total_input)).setOnEditClick(DepositFiatActivity$NoOpAction.INSTANCE);
        ((AppCompatTextView) findCachedView(R.id.request_button)).setOnClickListener(new DepositFiatActivity$ClickListener(1, this));
        // One filter limited to moneyPrecision is shared by the amount and total fields. It is
        // built after money_prec is read, so the limit matches the intent.
        InputFilter[] inputFilterArr = {new DecimalInputFilter(this.moneyPrecision)};
        ((BaseInputField) findCachedView(R.id.amount_input)).setFilters(inputFilterArr);
        // Runs on each amount edit. While the amount field has focus, it recomputes the net total
        // from the selected merchant's fee; for any amount other than zero, it then shows or
        // clears the min/max error.
        final class AmountChangedAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                double k = NumberFormatUtils.parseDouble(String.valueOf(((BaseInputField) DepositFiatActivity.this.findCachedView(R.id.amount_input))
                        .getText()));
                boolean hasFocus = ((BaseInputField) DepositFiatActivity.this.findCachedView(R.id.amount_input)).hasFocus();
                String error = null;
                DepositFiatActivity depositFiatActivity;
                if (hasFocus) {
                    // A zero amount clears the total, hides the totals and clears the error, then
                    // returns before the limit check, so zero never shows min_amount.
                    if (k == 0.0) {
                        Editable text = ((BaseInputField) DepositFiatActivity.this.findCachedView(R.id.total_input)).getText();
                        if (text != null) {
                            text.clear();
                        }
                        DepositFiatActivity.resetTotals(DepositFiatActivity.this);
                        depositFiatActivity = DepositFiatActivity.this;
                        DepositFiatActivity.showAmountError(depositFiatActivity, error);
                        return Unit.INSTANCE;
                    }
                    DepositFiatActivity depositFiatActivity1 = DepositFiatActivity.this;
                    DtoDepositFee dtoDepositFee = depositFiatActivity1.fees.get(depositFiatActivity1.merchantId);
                    // When merchantId has no fee entry, the totals are left as they are and only
                    // the limit check below runs.
                    if (dtoDepositFee != null) {
                        String fixed = dtoDepositFee.getFixed();
                        // A missing fixed part counts as 0.
                        double fixedFee = fixed != null ? NumberFormatUtils.parseDouble(fixed) : 0.0;
                        double flexFee;
                        if (!dtoDepositFee.getFlex().isEmpty()) {
                            // Percent fee clamped to the merchant's min/max fee
                            flexFee = dtoDepositFee.getFlex().getPercentDouble() / 100 * k;
                            // For example, amount 1000 with percent 1.5, min fee 10 and max fee
                            // 100 gives 15, which lies inside the range; amount 100 gives 1.5,
                            // raised to 10. The max bound is tested only when the value is not
                            // below the min.
                            if (flexFee < dtoDepositFee.getFlex().getMinFeeDouble()) {
                                flexFee = dtoDepositFee.getFlex().getMinFeeDouble();
                            } else if (flexFee > dtoDepositFee.getFlex().getMaxFeeDouble()) {
                                flexFee = dtoDepositFee.getFlex().getMaxFeeDouble();
                            }
                        } else {
                            flexFee = 0.0;
                        }
                        // This is the net amount after fees. Continuing the example with a fixed
                        // fee of 5, 1000 - (5 + 15) = 980.
                        double d2 = k - (fixedFee + flexFee);
                        BaseInputField baseInputField = (BaseInputField) DepositFiatActivity.this.findCachedView(R.id.total_input);
                        // A positive net is written to total_input and to other_total, with the
                        // gross in mono_total. Both totals are made visible and both fee texts
                        // shrink to 12sp.
                        if (d2 > 0.0) {
                            baseInputField.setText(MarketActivityDao.AppUtils.formatNumber(d2, DepositFiatActivity.this.moneyPrecision, 0, 2));
                            AppCompatTextView appCompatTextView = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.mono_total);
                            appCompatTextView.setText(new StringBuilder()
                                    .append(MarketActivityDao.AppUtils.formatNumber(k, Integer.valueOf(DepositFiatActivity.this.moneyPrecision), 0, 2))
                                    .append(" \u20b4").toString());
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.other_total);
                            appCompatTextView2.setText(new StringBuilder()
                                    .append(MarketActivityDao.AppUtils.formatNumber(d2, Integer.valueOf(DepositFiatActivity.this.moneyPrecision), 0, 2))
                                    .append(" \u20b4").toString());
                            View appCompatTextView3 = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.mono_total);
                            appCompatTextView3.setVisibility(0);
                            View appCompatTextView4 = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.other_total);
                            appCompatTextView4.setVisibility(0);
                            TextView textView = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.other_fee);
                            textView.setTextSize(12.0f);
                            TextView appCompatTextView5 = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.mono_fee);
                            appCompatTextView5.setTextSize(12.0f);
                            BaseInputField totalInput = (BaseInputField) DepositFiatActivity.this.findCachedView(R.id.total_input);
                            error = null;
                            totalInput.setError(null);
                        } else {
                            // A zero or negative net, such as amount 10 with fixed fee 5 and min
                            // fee 10 giving -5, clears the total and shows
                            // withdrawal_total_not_zero_error. The gross is then displayed against
                            // a zero net. resetTotals hides both totals first, and they are made
                            // visible again just below.
                            Editable text2 = baseInputField.getText();
                            if (text2 != null) {
                                text2.clear();
                            }
                            DepositFiatActivity.resetTotals(DepositFiatActivity.this);
                            DepositFiatActivity depositFiatActivity2 = DepositFiatActivity.this;
                            String R1 = MarketActivityDao.AppUtils.getLocalizedString(depositFiatActivity2,
                                    R.string.withdrawal_total_not_zero_error, null, 2);
                            ((BaseInputField) depositFiatActivity2.findCachedView(R.id.total_input)).setError(R1);
                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.mono_total);
                            appCompatTextView6.setText(new StringBuilder()
                                    .append(MarketActivityDao.AppUtils.formatNumber(k, Integer.valueOf(DepositFiatActivity.this.moneyPrecision), 0, 2))
                                    .append(" \u20b4").toString());
                            TextView textView2 = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.other_total);
                            textView2.setText("0 \u20b4");
                            View monoTotal = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.mono_total);
                            monoTotal.setVisibility(0);
                            View otherTotal = (AppCompatTextView) DepositFiatActivity.this.findCachedView(R.id.other_total);
                            otherTotal.setVisibility(0);
                            error = null;
                        }
                    }
                }
                // The limit check also runs without focus, so any amount edit is compared with the
                // limits currently copied from the fee entry.
                depositFiatActivity = DepositFiatActivity.this;
                double min = depositFiatActivity.minAmount;
                // The below-min check takes priority; max is tested only when the amount is at
                // least minAmount. error stays null when both checks pass, which clears the
                // message.
                if (k < min) {
                    error = MarketActivityDao.AppUtils.getFormattedString(depositFiatActivity, R.string.min_amount,
                            MarketActivityDao.AppUtils.formatNumber(min, depositFiatActivity.moneyPrecision, 0, 2), DepositFiatActivity.this.currency);
                } else {
                    double max = depositFiatActivity.maxAmount;
                    if (k > max) {
                        error = MarketActivityDao.AppUtils.getFormattedString(depositFiatActivity, R.string.max_amount,
                                MarketActivityDao.AppUtils.formatNumber(max, depositFiatActivity.moneyPrecision, 0, 2), DepositFiatActivity.this.currency);
                    }
                }
                DepositFiatActivity.showAmountError(depositFiatActivity, error);
                return Unit.INSTANCE;
            }

            public AmountChangedAction() {
                super(1);
            }
        }
        ((BaseInputField) findCachedView(R.id.amount_input)).addTextChangedAction(new AmountChangedAction());
        ((BaseInputField) findCachedView(R.id.total_input)).setFilters(inputFilterArr);
        // Passes each non-null edit of the total field, together with that field's inner input, to
        // MerchantUtils.formatInput.
        final class TotalChangedAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Editable editable = (Editable) o;
                if (editable != null) {
                    MerchantUtils.formatInput(editable,
                            ((BaseInputField) DepositFiatActivity.this.findCachedView(R.id.total_input)).input);
                }
                return Unit.INSTANCE;
            }

            public TotalChangedAction() {
                super(1);
            }
        }
        ((BaseInputField) findCachedView(R.id.total_input)).addTextChangedAction(new TotalChangedAction());
        // Observers are attached before model is set and before the fee request starts, so the
        // loading flag raised below and the fee result reach them.
        ViewModel viewModel = new ViewModelProvider(this).get(DepositFiatViewModel.class);
        DepositFiatViewModel depositFiatViewModel = (DepositFiatViewModel) viewModel;
        depositFiatViewModel.getLoading().observe(this, new LoadingObserver<>(this));
        ((LiveData) depositFiatViewModel.feesResult.getValue()).observe(this, new FeesObserver<>(this));
        ((LiveData) depositFiatViewModel.requestResult.getValue()).observe(this, new DepositRequestObserver<>(this));
        depositFiatViewModel.getError().observe(this, new ErrorObserver<>(depositFiatViewModel, this));
        // The request click listener reads model, so a deposit is sent only after this assignment.
        this.model = depositFiatViewModel;
        String str = this.currency;
        // Loading is raised before the fee use case receives the currency.
        depositFiatViewModel.getLoading().setValue(Boolean.TRUE);
        depositFiatViewModel.feesUseCase.execute(str);
    }

    @Override
    public void onResume() {
        // The toolbar title, hints and button label are set again on every resume, and each one
        // that takes a currency is formatted with the current value of currency.
        super.onResume();
        TextView textView = (AppCompatTextView) findCachedView(R.id.toolbar_title);
        textView.setText(MarketActivityDao.AppUtils.getFormattedString(this, R.string.deposit_fiat_title, this.currency));
        TextView textView2 = (TextView) findCachedView(R.id.merchant_hint);
        textView2.setText(MarketActivityDao.AppUtils.getLocalizedString(this, R.string.merchant_hint, null, 2));
        TextView textView3 = (TextView) findCachedView(R.id.amount_hint);
        textView3.setText(MarketActivityDao.AppUtils.getFormattedString(this, R.string.deposit_fiat_amount_hint, this.currency));
        TextView textView4 = (TextView) findCachedView(R.id.total_hint);
        textView4.setText(MarketActivityDao.AppUtils.getFormattedString(this, R.string.deposit_fiat_total_hint, this.currency));
        TextView textView5 = (AppCompatTextView) findCachedView(R.id.request_button);
        textView5.setText(MarketActivityDao.AppUtils.getLocalizedString(this, R.string.deposit_fiat_request, null, 2));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit_fiat;
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById, storing the result. A
     * null result is stored, but a stored null reads the same as a miss, so it is looked up again
     * next time. Callers cast the view to the type they expect.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Only a successful result for request code 1 logs the
        // DepositFiat analytics event.
        if (requestCode == 1 && resultCode == -1) {
            getAnalytics().logEvent("DepositFiat");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        MarketActivityDao.AppUtils.applyLocale(this);
        super.onCreate(bundle);
    }
}
