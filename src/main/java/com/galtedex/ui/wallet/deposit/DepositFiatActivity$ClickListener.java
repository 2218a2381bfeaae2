/*
 * Handles clicks for the fiat deposit screen, and the action code fixed at construction picks the
 * behaviour: 0 goes back and 1 validates the form and then starts a deposit request. target holds
 * the DepositFiatActivity and is cast on each click. The validation reads the activity's amount
 * field, minAmount, maxAmount, moneyPrecision, currency and merchantId, so its limits only mean
 * something after updateFees has stored a merchant's fee entry.
 */
package com.galtedex.ui.wallet.deposit;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtedex.android.R;
import com.galtedex.uikit.BaseInputField;

import app.core.data.db.dao.MarketActivityDao;
import app.core.ui.wallet.deposit.DepositFiatViewModel;
import app.core.util.NumberFormatUtils;

import kotlin.text.StringsKt;

public final class DepositFiatActivity$ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for back and 1 for the deposit request.
     */
    public final int action;
    /**
     * Typed as Object, but both branches cast it to DepositFiatActivity on every click.
     */
    public final Object target;

    public DepositFiatActivity$ClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ((DepositFiatActivity) this.target).onBackPressed();
        } else if (i == 1) {
            DepositFiatActivity depositFiatActivity = (DepositFiatActivity) this.target;
            int mode = DepositFiatActivity.DEFAULT_MODE;
            // z stays true only while no check fails. Every check still runs after a failure, so
            // all field errors appear together on one tap.
            boolean z;
            Editable text = ((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).getText();
            if (text != null && StringsKt.isBlank(text)) {
                String str = MarketActivityDao.AppUtils.getLocalizedString(depositFiatActivity, R.string.cant_be_empty, null, 2);
                ((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).setError(str);
                z = false;
            } else {
                z = true;
            }
            Editable text2 = ((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).getText();
            // The limit checks run only on non-blank text. With amount 50 and minAmount 100, the
            // min_amount message shows 100 formatted to moneyPrecision plus the currency, and z
            // turns false.
            if (text2 != null && !StringsKt.isBlank(text2)) {
                double k = NumberFormatUtils.parseDouble(String.valueOf(((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).getText()));
                double min = depositFiatActivity.minAmount;
                if (k < min) {
                    String O1 = MarketActivityDao.AppUtils.getFormattedString(depositFiatActivity, R.string.min_amount,
                            MarketActivityDao.AppUtils.formatNumber(min, depositFiatActivity.moneyPrecision, 0, 2), depositFiatActivity.currency);
                    ((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).setError(O1);
                    z = false;
                }
            }
            Editable text3 = ((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).getText();
            if (text3 != null && !StringsKt.isBlank(text3)) {
                double k2 = NumberFormatUtils.parseDouble(String.valueOf(((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).getText()));
                double max = depositFiatActivity.maxAmount;
                // A value above maxAmount writes max_amount to the same field. maxAmount stays 0
                // until updateFees finds a fee entry, so before that any positive amount fails
                // here.
                if (k2 > max) {
                    String O12 = MarketActivityDao.AppUtils.getFormattedString(depositFiatActivity, R.string.max_amount,
                            MarketActivityDao.AppUtils.formatNumber(max, depositFiatActivity.moneyPrecision, 0, 2), depositFiatActivity.currency);
                    ((BaseInputField) depositFiatActivity.findCachedView(R.id.amount_input)).setError(O12);
                    z = false;
                }
            }
            // merchantId is blank until updateFees stores a merchant code. When this check passes,
            // the merchant field's error is cleared explicitly.
            if (StringsKt.isBlank(depositFiatActivity.merchantId)) {
                String str = MarketActivityDao.AppUtils.getLocalizedString(depositFiatActivity, R.string.merchant_error, null, 2);
                ((BaseInputField) depositFiatActivity.findCachedView(R.id.select_merchant)).setError(str);
                z = false;
            } else {
                ((BaseInputField) depositFiatActivity.findCachedView(R.id.select_merchant)).setError(null);
            }
            // On success the loading flag is raised before the use case receives the merchant code
            // and the raw amount text.
            if (z) {
                String valueOf = String.valueOf(((BaseInputField) ((DepositFiatActivity) this.target).findCachedView(R.id.amount_input))
                        .getText());
                DepositFiatActivity activity = (DepositFiatActivity) this.target;
                DepositFiatViewModel viewModel = activity.model;
                String str3 = activity.merchantId;
                viewModel.getLoading().setValue(Boolean.TRUE);
                viewModel.depositUseCase.execute(str3, valueOf);
                // Disabling the button keeps further taps from calling the deposit use case again.
                TextView appCompatTextView = (AppCompatTextView) ((DepositFiatActivity) this.target).findCachedView(R.id.request_button);
                appCompatTextView.setEnabled(false);
            }
        } else {
            throw null;
        }
    }
}
