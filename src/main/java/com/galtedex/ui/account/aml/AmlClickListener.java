/*
 * Single click handler for the AML check screen: clickIndex picks one of five actions, and host is
 * cast to AmlCheckActivity inside each case. Index 0 opens the currency picker, 1 goes back, 2
 * shows the info dialog, 3 opens results or a no-checks dialog, and 4 validates the address and
 * ticker and starts a check when the balance is at least 1. Dialogs are created on first use,
 * stored on the activity and reused.
 */
package com.galtedex.ui.account.aml;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.app.dialogs.CurrencyPickerDialog;
import com.app.lib.core.utils.helpers.AppUtils;
import com.app.ui.account.aml.AmlInfoDialog;
import com.app.ui.account.aml.AmlViewModel;
import com.app.ui.account.aml.CurrencyPickCallback;
import com.app.ui.account.aml.NoChecksButtonListener;
import com.app.ui.account.aml.NoChecksDialogListener;
import com.app.ui.account.aml.NotEnoughBalanceButtonListener;
import com.app.ui.account.aml.NotEnoughBalanceDialogListener;
import com.app.ui.account.aml.SelectedCurrencyListener;
import com.galtedex.android.R;
import com.galtedex.models.account.aml.CurrencyToCheck;
import com.galtedex.uikit.BaseInputField;

import org.jetbrains.anko.internals.AnkoInternals;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class AmlClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 4 are handled; any other throws a NullPointerException on
     * click.
     */
    public final int clickIndex;
    /**
     * Typed as Object but cast to AmlCheckActivity in every case, so a host of another type fails
     * with a ClassCastException on click.
     */
    public final Object host;

    public AmlClickListener(int i, Object obj) {
        this.clickIndex = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickIndex) {
            case 0:
                AmlCheckActivity amlCheckActivity = (AmlCheckActivity) this.host;
                AmlViewModel amlViewModel = amlCheckActivity.model;
                if (amlViewModel != null) {
                    // Ticker validity is cleared on every tap, even when the picker then does not
                    // open.
                    amlViewModel.getTickerValid().postValue(null);
                    CurrencyToCheck currencyToCheck = amlCheckActivity.checkedCurrency;
                    // The picker opens only when currency data exists and no picker has been built
                    // yet. Otherwise the tap just clears the ticker state.
                    if (currencyToCheck != null && amlCheckActivity.currencyPickerDialog == null) {
                        SelectedCurrencyListener selectedCurrencyListener = new SelectedCurrencyListener(amlCheckActivity);
                        AppCompatTextView appCompatTextView = (AppCompatTextView) amlCheckActivity._$_findCachedViewById(R.id.currency);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "currency");
                        String selectedTicker = appCompatTextView.getText().toString();
                        Iterable<String> tickers = currencyToCheck.getTickers();
                        ArrayList<Pair> arrayList = new ArrayList<>(AppUtils.collectionSizeOrDefault(tickers, 10));
                        for (String ticker : tickers) {
                            // Every ticker is paired with TRUE, so the list has one entry per
                            // ticker; for example, BTC and ETH give (BTC, TRUE) and (ETH, TRUE).
                            arrayList.add(new Pair(ticker, Boolean.TRUE));
                        }
                        CurrencyPickerDialog pickerDialog = new CurrencyPickerDialog(selectedTicker, arrayList, new CurrencyPickCallback(amlCheckActivity));
                        pickerDialog.setListener(selectedCurrencyListener);
                        // Stored before showing, so a second tap sees a non-null picker and
                        // returns early.
                        amlCheckActivity.currencyPickerDialog = pickerDialog;
                        TextView textView = (AppCompatTextView) amlCheckActivity._$_findCachedViewById(R.id.currency_error);
                        Intrinsics.checkNotNullExpressionValue(textView, "currency_error");
                        // Clears any earlier currency error text before the field is restyled as
                        // selected.
                        textView.setText(null);
                        // Marks the currency container selected and turns its arrow to 180. Mask
                        // 114 keeps error false and uses the default colors, while the field and
                        // arrow given here are used.
                        AmlCheckActivity.updateFieldState(amlCheckActivity, true, false, (LinearLayout) amlCheckActivity._$_findCachedViewById(R.id.currency_container), (AppCompatImageView) amlCheckActivity._$_findCachedViewById(R.id.currency_arrow), null, 0, 0, 114);
                        pickerDialog.show(amlCheckActivity.getSupportFragmentManager(), pickerDialog.getTag());
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            case 1:
                ((AmlCheckActivity) this.host).onBackPressed();
                return;
            case 2:
                AmlCheckActivity amlCheckActivity2 = (AmlCheckActivity) this.host;
                // The info dialog is created once and kept on the activity for later taps.
                if (amlCheckActivity2.currencyFragment == null) {
                    amlCheckActivity2.currencyFragment = new AmlInfoDialog();
                }
                Fragment infoFragment = amlCheckActivity2.currencyFragment;
                // isAdded() stops the same fragment from being added again while it is already
                // showing.
                if (infoFragment != null && !infoFragment.isAdded()) {
                    DialogFragment infoDialog = amlCheckActivity2.currencyFragment;
                    if (infoDialog != null) {
                        FragmentManager supportFragmentManager = amlCheckActivity2.getSupportFragmentManager();
                        Fragment tagFragment = amlCheckActivity2.currencyFragment;
                        infoDialog.show(supportFragmentManager, tagFragment != null ? tagFragment.getTag() : null);
                    }
                }
                return;
            case 3:
                AmlCheckActivity amlCheckActivity3 = (AmlCheckActivity) this.host;
                CurrencyToCheck currencyToCheck2 = amlCheckActivity3.checkedCurrency;
                // Results open unless currency data exists with a total of exactly 0.0. A null
                // checkedCurrency still opens them with totalSum 0.0, and a total of 12.5 passes
                // 12.5.
                if (currencyToCheck2 == null || currencyToCheck2.getTotalAmountInUsdt() != 0.0) {
                    AmlCheckActivity amlCheckActivity4 = (AmlCheckActivity) this.host;
                    Pair[] pairArr = new Pair[1];
                    CurrencyToCheck currencyToCheck3 = amlCheckActivity4.checkedCurrency;
                    pairArr[0] = new Pair("totalSum", Double.valueOf(currencyToCheck3 != null ? currencyToCheck3.getTotalAmountInUsdt() : 0.0d));
                    // totalSum travels as a Double extra set by Anko's createIntent.
                    amlCheckActivity4.startActivity(AnkoInternals.createIntent(amlCheckActivity4, AmlResultsActivity.class, pairArr));
                    return;
                }
                // Reached only with a zero total: the no-checks alert is built once with an empty
                // title and an OK button, then shown on this and later taps.
                if (amlCheckActivity3.noChecksDialog == null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(amlCheckActivity3);
                    builder.setTitle("");
                    String message = AppUtils.getStringRes(amlCheckActivity3, R.string.aml_no_checks, null, 2);
                    builder.setMessage(message);
                    builder.setPositiveButton(AppUtils.getStringRes(amlCheckActivity3, R.string.ok, null, 2),
                            NoChecksButtonListener.INSTANCE);
                    builder.setOnCancelListener(NoChecksDialogListener.INSTANCE);
                    amlCheckActivity3.noChecksDialog = builder.create();
                }
                Dialog noChecksDialog = amlCheckActivity3.noChecksDialog;
                if (noChecksDialog != null) {
                    noChecksDialog.show();
                }
                return;
            case 4:
                AmlCheckActivity amlCheckActivity5 = (AmlCheckActivity) this.host;
                AmlViewModel amlViewModel2 = amlCheckActivity5.model;
                if (amlViewModel2 != null) {
                    // A balance that has not loaded yet counts as 0.0, which leads to the
                    // not-enough-balance dialog.
                    Double value = (Double) amlViewModel2.getBalance().getValue();
                    if (value == null) {
                        value = Double.valueOf(0.0d);
                    }
                    // The threshold is 1.0: a balance of 0.5 shows the dialog, while 1.0 or more
                    // goes on to validation.
                    if (Double.compare(value.doubleValue(), (double) 1.0f) >= 0) {
                        AmlViewModel amlViewModel3 = ((AmlCheckActivity) this.host).model;
                        if (amlViewModel3 != null) {
                            // The address comes from the BaseInputField's inner input, and the
                            // ticker from the currency text view.
                            String address = String.valueOf(((BaseInputField) ((AmlCheckActivity) this.host)._$_findCachedViewById(R.id.address)).input.getText());
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ((AmlCheckActivity) this.host)._$_findCachedViewById(R.id.currency);
                            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "currency");
                            String ticker = appCompatTextView2.getText().toString();
                            Objects.requireNonNull(amlViewModel3);
                            Intrinsics.checkNotNullParameter(address, "address");
                            Intrinsics.checkNotNullParameter(ticker, "ticker");
                            // Address validity is always written, true or false. setValue notifies
                            // observers synchronously on the main thread.
                            boolean z = !StringsKt.isBlank(address);
                            amlViewModel3.getAddressValid().setValue(Boolean.valueOf(z));
                            boolean z2 = !StringsKt.isBlank(ticker);
                            // Ticker validity is written only when the ticker is blank, so a valid
                            // ticker leaves any earlier value unchanged, such as the null posted
                            // on a picker tap.
                            if (!z2) {
                                amlViewModel3.getTickerValid().setValue(Boolean.valueOf(z2));
                            }
                            // Both must be non-blank: an address of only spaces or an empty ticker
                            // stops here, with no loading and no request.
                            if (!(z && z2)) {
                                return;
                            }
                            // Loading is posted, then checkUseCase runs with the address and
                            // ticker exactly as read, without trimming.
                            amlViewModel3.getLoading().postValue(Boolean.TRUE);
                            amlViewModel3.checkUseCase.execute(address, ticker);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                    // Below the threshold, the not-enough-balance alert is built once and reused,
                    // like the no-checks alert.
                    if (amlCheckActivity5.notEnoughBalanceDialog == null) {
                        MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(amlCheckActivity5);
                        builder2.setTitle("");
                        String message2 = AppUtils.getStringRes(amlCheckActivity5, R.string.you_have_not_enough_balance, null, 2);
                        builder2.setMessage(message2);
                        builder2.setPositiveButton(AppUtils.getStringRes(amlCheckActivity5, R.string.ok, null, 2),
                                NotEnoughBalanceButtonListener.INSTANCE);
                        builder2.setOnCancelListener(NotEnoughBalanceDialogListener.INSTANCE);
                        amlCheckActivity5.notEnoughBalanceDialog = builder2.create();
                    }
                    Dialog notEnoughBalanceDialog = amlCheckActivity5.notEnoughBalanceDialog;
                    if (notEnoughBalanceDialog != null) {
                        notEnoughBalanceDialog.show();
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
            default:
                // For an unknown index, throwing null raises a NullPointerException.
                throw null;
        }
    }
}
