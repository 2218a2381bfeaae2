/*
 * Screen for running an AML check on an address. initViews obtains an AmlViewModel, starts loading
 * currencies and balance, and binds observers for loading, currency data, check results, balance
 * and field validity. Taps go through AmlClickListener, which reads and writes this activity's
 * public fields (model, checkedCurrency, the cached dialogs) and calls updateFieldState to restyle
 * fields. initViews must assign model before getModel, onResume or any click handler reads it, or
 * an UninitializedPropertyAccessException is thrown. onResume reloads balance, currencies and
 * records and resets the selected index.
 */
package com.galtedex.ui.account.aml;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.dialogs.CurrencyPickerDialog;
import com.app.ui.account.aml.AmlInfoDialog;
import com.app.ui.account.aml.AmlViewModel;
import com.app.ui.account.aml.ArrowAnimationEndAction;
import com.app.ui.account.aml.BalanceObserver;
import com.app.ui.account.aml.CheckResultObserver;
import com.app.ui.account.aml.CurrencyDataObserver;
import com.app.ui.account.aml.LoadingObserver;
import com.app.ui.base.BaseActivity;
import com.galtedex.android.R;
import com.galtedex.models.account.aml.CurrencyToCheck;
import com.galtedex.ui.wallet.transfer.TransferActivity;
import com.galtedex.uikit.BaseInputField;

import org.jetbrains.anko.internals.AnkoInternals;

import com.support.animation.view.AnimatorSupport;

import java.util.HashMap;
import java.util.Objects;

import unnamed.AmlFieldObserver;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LiveData;

public final class AmlCheckActivity extends BaseActivity {

    /**
     * Currency data whose tickers fill the picker and whose total USDT amount decides whether
     * results open. While it is null, a tap on the currency container does not open the picker.
     */
    public CurrencyToCheck checkedCurrency;
    /**
     * Built on the first currency tap that opens the picker. While it is non-null, further taps do
     * not build another one.
     */
    public CurrencyPickerDialog currencyPickerDialog;
    /**
     * The AmlInfoDialog is created lazily on the first info tap and reused afterwards.
     */
    public AmlInfoDialog currencyFragment;
    /**
     * Assigned in initViews. Every read in this screen checks for null and throws
     * UninitializedPropertyAccessException when it is missing.
     */
    public AmlViewModel model;
    /**
     * Both alert dialogs are built on first need by AmlClickListener and reused on later taps.
     */
    public AlertDialog noChecksDialog;
    public AlertDialog notEnoughBalanceDialog;
    /**
     * The id-to-view cache owned by _$_findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Static accessor for model, used by inner classes such as AddressChangeAction. It throws
     * UninitializedPropertyAccessException naming "model" if initViews has not yet assigned it.
     */
    public static final AmlViewModel getModel(AmlCheckActivity amlCheckActivity) {
        AmlViewModel amlViewModel = amlCheckActivity.model;
        if (amlViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        return amlViewModel;
    }

    public static final void openMainBalanceTransfer(AmlCheckActivity amlCheckActivity) {
        Objects.requireNonNull(amlCheckActivity);
        Log.e("CLICK", "onMainBalanceClick");
        Intrinsics.checkNotNullParameter(amlCheckActivity, "c");
        Intrinsics.checkNotNullParameter("USDT", "currency");
        // Opens TransferActivity with the extras currency "USDT" and onClick 0, which Anko's
        // createIntent builds from the pairs.
        amlCheckActivity.startActivity(AnkoInternals.createIntent(amlCheckActivity, TransferActivity.class, new Pair[]{new Pair("currency", "USDT"), new Pair("onClick", 0)}));
    }

    /**
     * Restyles one input field and its arrow for the selected or error state, and defaultsMask
     * lets callers skip arguments. For example, AmlClickListener passes 114, whose bits 2, 32 and
     * 64 force error to false and use the ic_10 and goldSecondary colors. The field and arrow
     * passed in are kept because bits 4 and 8 are clear.
     */
    public static void updateFieldState(AmlCheckActivity amlCheckActivity, boolean selected, boolean error, View field, ImageView arrow, ImageView icon, int normalColor, int selectedColor, int defaultsMask) {
        // each set bit of defaultsMask gives the matching argument its default value
        if ((defaultsMask & 2) != 0) {
            error = false;
        }
        if ((defaultsMask & 4) != 0) {
            field = null;
        }
        if ((defaultsMask & 8) != 0) {
            arrow = null;
        }
        if ((defaultsMask & 32) != 0) {
            normalColor = R.color.ic_10;
        }
        if ((defaultsMask & 64) != 0) {
            selectedColor = R.color.goldSecondary;
        }
        // The activity supplies the drawables and hosts the end action, so it must be non-null
        // even when field and arrow are both null.
        Objects.requireNonNull(amlCheckActivity);
        if (field != null) {
            Object contextCompatLock = ContextCompat.class;
            // Error wins over selection: an error gives the error background whatever selected is;
            // otherwise selected picks the selected or the plain background.
            field.setBackground(amlCheckActivity.getDrawable(error ? R.drawable.background_input_field_4_error : selected ? R.drawable.background_input_field_4_selected : R.drawable.background_input_field_4));
            field.setSelected(selected);
            // Focus follows selection, so the focused field matches the highlighted one.
            if (selected) {
                field.requestFocus();
            } else {
                field.clearFocus();
            }
        }
        if (arrow != null) {
            // Resetting a full turn back to 0 keeps the rotation moving forward. After a close
            // leaves the arrow at 360, the next open resets it to 0 and turns to 180, so opening
            // and closing both turn in the same direction.
            if (arrow.getRotation() >= 360) {
                arrow.setRotation(0.0f);
            }
            // The two colors are handed to ArrowAnimationEndAction to run after the rotation
            // finishes. AnimatorSupport.applyDefaults configures the animator first.
            AnimatorSupport.applyDefaults(arrow.animate().rotation(selected ? 180.0f : 360.0f)).withEndAction(new ArrowAnimationEndAction(arrow, amlCheckActivity, selected, selectedColor, normalColor));
        }
    }

    /**
     * Same lazy id-to-view cache as the About screen: a null lookup is not remembered and is
     * retried.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initViews() {
        // A ViewModelProvider scoped to this activity returns the same AmlViewModel across
        // configuration changes, so its state survives rotation.
        ViewModel viewModel = new ViewModelProvider(this).get(AmlViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026eckViewModel::class.java)");
        AmlViewModel checkViewModel = (AmlViewModel) viewModel;
        this.model = checkViewModel;
        // Loading is set before any observer is attached. LiveData hands its latest value to
        // LoadingObserver when observation starts, so the loading state shows at once.
        checkViewModel.getLoading().setValue(true);
        AmlViewModel amlViewModel = this.model;
        // Each following block rereads model and throws if it is null. Since model was assigned
        // just above, every check passes and only the final return is reached.
        if (amlViewModel != null) {
            amlViewModel.currenciesUseCase.execute();
            AmlViewModel amlViewModel2 = this.model;
            if (amlViewModel2 != null) {
                amlViewModel2.getLoading().observe(this, new LoadingObserver<>(this));
                AmlViewModel amlViewModel3 = this.model;
                if (amlViewModel3 != null) {
                    amlViewModel3.getCurrencyData().observe(this, new CurrencyDataObserver<>(this));
                    AmlViewModel amlViewModel4 = this.model;
                    // checkResult is unwrapped with getValue() and cast to LiveData before a
                    // CheckResultObserver is attached.
                    if (amlViewModel4 != null) {
                        ((LiveData) amlViewModel4.checkResult.getValue()).observe(this, new CheckResultObserver<>(this));
                        AmlViewModel amlViewModel5 = this.model;
                        if (amlViewModel5 != null) {
                            amlViewModel5.getBalance().observe(this, new BalanceObserver<>(this));
                            AmlViewModel amlViewModel6 = this.model;
                            if (amlViewModel6 != null) {
                                // One AmlFieldObserver class serves address validity, ticker
                                // validity and check state. The three are told apart by the index
                                // 0, 1 or 2, and each also gets the model.
                                amlViewModel6.getAddressValid().observe(this, new AmlFieldObserver<>(0, amlViewModel6, this));
                                AmlViewModel amlViewModel7 = this.model;
                                if (amlViewModel7 != null) {
                                    amlViewModel7.getTickerValid().observe(this, new AmlFieldObserver<>(1, amlViewModel7, this));
                                    AmlViewModel amlViewModel8 = this.model;
                                    if (amlViewModel8 != null) {
                                        amlViewModel8.getCheckState().observe(this, new AmlFieldObserver<>(2, amlViewModel8, this));
                                        AmlViewModel amlViewModel9 = this.model;
                                        if (amlViewModel9 != null) {
                                            // Balance loads only after its observer is attached.
                                            // The click listeners below use indices 0 to 4 for the
                                            // currency picker, back, info dialog, results and
                                            // check actions handled in AmlClickListener.
                                            amlViewModel9.balanceUseCase.execute();
                                            ((LinearLayout) _$_findCachedViewById(R.id.currency_container)).setOnClickListener(new AmlClickListener(0, this));
                                            ((AppCompatImageView) _$_findCachedViewById(R.id.back_button)).setOnClickListener(new AmlClickListener(1, this));
                                            ((AppCompatImageView) _$_findCachedViewById(R.id.aml_info_icon)).setOnClickListener(new AmlClickListener(2, this));
                                            ((AppCompatTextView) _$_findCachedViewById(R.id.results_button)).setOnClickListener(new AmlClickListener(3, this));
                                            ((AppCompatButton) _$_findCachedViewById(R.id.button_check)).setOnClickListener(new AmlClickListener(4, this));

                                            // clears the address validation state whenever the address text changes
                                            final class AddressChangeAction extends Lambda implements Function1 {
                                                /**
                                                 * Arity 1: invoke receives one argument, which it
                                                 * ignores.
                                                 */
                                                AddressChangeAction() {
                                                    super(1);
                                                }

                                                @Override
                                                public Object invoke(Object o) {
                                                    // postValue(null) resets the address state on every
                                                    // edit, clearing any result left by an earlier check
                                                    // attempt. The new value is delivered on the main
                                                    // thread later, not immediately.
                                                    AmlCheckActivity.getModel(AmlCheckActivity.this).getAddressValid().postValue(null);
                                                    return Unit.INSTANCE;
                                                }
                                            }
                                            ((BaseInputField) _$_findCachedViewById(R.id.address)).addTextChangedAction(new AddressChangeAction());
                                            TextView textView = (TextView) _$_findCachedViewById(R.id.aml_balance);
                                            Intrinsics.checkNotNullExpressionValue(textView, "aml_balance");
                                            // LinkMovementMethod makes clickable spans in the
                                            // aml_balance text respond to taps.
                                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("model");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("model");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("model");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("model");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aml_check;
    }

    @Override
    public void onResume() {
        super.onResume();
        AmlViewModel amlViewModel = this.model;
        if (amlViewModel != null) {
            // Needs initViews to have run first, since every step here reads model and throws
            // UninitializedPropertyAccessException when it is null.
            amlViewModel.balanceUseCase.execute();
            AmlViewModel amlViewModel2 = this.model;
            if (amlViewModel2 != null) {
                // Loading is raised before the currency request, as in initViews.
                amlViewModel2.getLoading().setValue(true);
                AmlViewModel amlViewModel3 = this.model;
                if (amlViewModel3 != null) {
                    amlViewModel3.currenciesUseCase.execute();
                    AmlViewModel amlViewModel4 = this.model;
                    if (amlViewModel4 != null) {
                        amlViewModel4.balanceUseCase.execute();
                        AmlViewModel amlViewModel5 = this.model;
                        if (amlViewModel5 != null) {
                            // Resets selectedIndex to -1 on each resume, before recordsUseCase
                            // reloads the records.
                            amlViewModel5.selectedIndex.set(-1);
                            AmlViewModel amlViewModel6 = this.model;
                            if (amlViewModel6 != null) {
                                amlViewModel6.recordsUseCase.execute();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("model");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("model");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }
}
