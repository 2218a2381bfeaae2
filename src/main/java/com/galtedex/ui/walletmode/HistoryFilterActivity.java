/*
 * Drives a history filter screen with a pair picker, from and to date fields, a set of type chips,
 * and reset and apply buttons. initData loads every market pair and splits each into a (stock,
 * money) tuple. It puts the localized "all" label first in the pair and currency lists, wires the
 * click listeners and builds the pair dialog from the distinct stocks. resetFilters clears the
 * chosen types and field texts, rebuilds the dialog and refills the chips from statusOptions;
 * ChipCheckListener keeps selectedTypes matching the checked chips. animateArrow$default switches
 * a field between its open and closed look, and both the dialog's selection and its dismissal call
 * it with the closed state.
 */
package com.galtedex.ui.walletmode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.anim.view.util.AnimationHelper;
import core.app.util.extensions.common.MarketActivityDao;
import app.core.picker.PairDialog;
import app.core.picker.PairsCache;
import app.core.ui.base.BaseActivity;
import app.core.ui.dialog.currency.select.list.CurrencySelectDialog;
import app.core.ui.filter.ArrowAnimationEndAction;
import app.core.ui.filter.FromDateClickListener;
import app.core.ui.filter.NoOpListeners;
import app.core.ui.filter.ToDateClickListener;
import app.view.util.ColorUtils;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.galtedex.android.R;
import com.galtedex.api.providers.asset.ProviderAsset;
import com.galtedex.api.providers.market.ProviderMarket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import listeners.FilterClickListener;

public final class HistoryFilterActivity extends BaseActivity implements CurrencySelectDialog.Listener {
    public static final int DEFAULT = 0;
    public PairsCache pairsCache;
    /**
     * Replaced by a new dialog each time showPairDialog runs.
     */
    public PairDialog pairDialog;
    public HashMap viewCache;
    /**
     * Labels of the currently checked type chips; ChipCheckListener adds and removes entries and
     * resetFilters empties it.
     */
    public final List<String> selectedTypes = new ArrayList();
    /**
     * Stays -1 until initData sets it to 0; resetFilters refills the chips only for 0 or 1.
     */
    public int selectedFilterIndex = -1;
    /**
     * Market pairs as stored, with the localized "all" label inserted at index 0 by initData.
     */
    public List<String> pairs = new ArrayList();
    public List<String> currencies = new ArrayList();
    /**
     * Each stored pair split into (first part, second part); it is built before "all" is inserted,
     * so it holds real pairs only.
     */
    public List<Pair<String, String>> pairTuples = new ArrayList();
    /**
     * Fixed chip labels that resetFilters hands to populateTypeChips.
     */
    public final List<String> statusOptions = CollectionsKt.listOf(
            "Successful", "Unsuccessful", "Unconfirmed by User", "Cancelled", "Partial fill"
    );

    // Each set bit of the mask replaces the matching optional argument with its default.
    public static void animateArrow$default(HistoryFilterActivity historyFilterActivity, boolean z, View container, ImageView imageView, ImageView iconView, int i, int i2, int i3) {
        // Bit 1 (z) has no default. Calls here pass 56 = 8 + 16 + 32, so iconView becomes null and
        // the tints fall back to ic_10 (closed) and goldSecondary (open), while the container and
        // arrow are used as passed.
        if ((i3 & 2) != 0) {
            container = null;
        }
        if ((i3 & 4) != 0) {
            imageView = null;
        }
        if ((i3 & 8) != 0) {
            iconView = null;
        }
        if ((i3 & 16) != 0) {
            i = R.color.ic_10;
        }
        if ((i3 & 32) != 0) {
            i2 = R.color.goldSecondary;
        }
        // A null activity ends the call with a NullPointerException before any view is touched.
        if (historyFilterActivity == null) {
            throw null;
        }
        if (container != null) {
            // z true draws the field as open: selected background, open tint and the arrow turned
            // to 180 degrees. False restores the plain background, the closed tint and 360
            // degrees.
            int backgroundRes = z ? R.drawable.background_input_field_4_selected : R.drawable.background_input_field_4;
            container.setBackground(historyFilterActivity.getDrawable(backgroundRes));
        }
        if (iconView != null) {
            iconView.setColorFilter(MarketActivityDao.AppUtils.getColorCompat(historyFilterActivity, z ? i2 : i));
        }
        if (imageView != null) {
            // Resetting 360 to 0 before animating keeps the rotation bounded. Each open then turns
            // 0 to 180 and each close turns 180 to 360, so the arrow always spins the same way.
            if (imageView.getRotation() >= 360) {
                imageView.setRotation(0.0f);
            }
            float f = z ? 180.0f : 360.0f;
            AnimationHelper.setupAnimator(imageView.animate().rotation(f)).withEndAction(new ArrowAnimationEndAction(imageView, historyFilterActivity, z, i2, i));
        }
    }

    @Override
    public void initData() {
        // Copied into a mutable list so the "all" label can be put first later.
        this.pairs = CollectionsKt.toMutableList(ProviderMarket.Companion.storage().getAllPairs());
        List<Pair<String, String>> arrayList = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(this.pairs, 10));
        for (String str2 : this.pairs) {
            // Splits on every underscore and keeps only parts 0 and 1: BTC_USDT gives (BTC, USDT),
            // and A_B_C gives (A, B). A pair without an underscore has no part 1 and throws
            // IndexOutOfBoundsException.
            List<String> split2 = StringsKt.split(str2, new String[]{"_"}, false, 0);
            arrayList.add(new Pair<>(split2.get(0), split2.get(1)));
        }
        this.pairTuples = CollectionsKt.toMutableList(arrayList);
        ArrayList arrayList2 = (ArrayList) this.pairs;
        // Inserted only after pairTuples is built, so the "all" label is never split into a tuple.
        arrayList2.add(0, MarketActivityDao.AppUtils.getStringRes(this, R.string.all, null, 2));
        // Currencies come from the trade wallet storage, with the same "all" label added at the
        // front.
        List<String> allCurrencies = CollectionsKt.toMutableList(ProviderAsset.Companion.storage().getWalletTrade().getAllCurrencies());
        this.currencies = allCurrencies;
        ((ArrayList) allCurrencies).add(0, MarketActivityDao.AppUtils.getStringRes(this, R.string.all, null, 2));
        ((ConstraintLayout) findViewCached(R.id.root)).setOnClickListener(NoOpListeners.NO_OP);
        ((AppCompatImageView) findViewCached(R.id.filter_back_button)).setOnClickListener(new FilterClickListener(0, this));
        ((LinearLayout) findViewCached(R.id.filter_from_date_container)).setOnClickListener(new FromDateClickListener(this));
        ((LinearLayout) findViewCached(R.id.filter_to_date_container)).setOnClickListener(new ToDateClickListener(this));
        ((LinearLayout) findViewCached(R.id.filter_pair_stock_container)).setOnClickListener(new FilterClickListener(1, this));
        ((TextView) findViewCached(R.id.filter_reset_button)).setOnClickListener(new FilterClickListener(2, this));
        ((TextView) findViewCached(R.id.filter_button_apply)).setOnClickListener(new FilterClickListener(3, this));
        // The distinct first parts, in first-seen order, become the pair dialog's options; e.g.
        // BTC_USDT, BTC_ETH and ETH_USDT give [BTC, ETH].
        ArrayList<String> stocks = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(this.pairTuples, 10));
        for (Pair<String, String> pair : this.pairTuples) {
            stocks.add(pair.getFirst());
        }
        List<String> stockList = CollectionsKt.distinct(stocks);
        ArrayList<String> moneys = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(this.pairTuples, 10));
        for (Pair<String, String> pair : this.pairTuples) {
            moneys.add(pair.getSecond());
        }
        CollectionsKt.distinct(moneys);
        showPairDialog(stockList);
        // Must be set before resetFilters runs so that its 0-or-1 check refills the type chips.
        this.selectedFilterIndex = 0;
        // When the layout has no group_pair, this whole block, including the reset, is skipped.
        if (((Group) findViewCached(R.id.group_pair)) != null) {
            resetFilters();
            Group group_pair = (Group) findViewCached(R.id.group_pair);
            Intrinsics.checkNotNullExpressionValue(group_pair, "group_pair");
            // Visibility 0 is VISIBLE and 8 is GONE, so the pair and type sections show and the
            // status and currency sections hide.
            group_pair.setVisibility(0);
            Group group_type = (Group) findViewCached(R.id.group_type);
            Intrinsics.checkNotNullExpressionValue(group_type, "group_type");
            group_type.setVisibility(0);
            Group group_status = (Group) findViewCached(R.id.group_status);
            Intrinsics.checkNotNullExpressionValue(group_status, "group_status");
            group_status.setVisibility(8);
            Group group_currency = (Group) findViewCached(R.id.group_currency);
            Intrinsics.checkNotNullExpressionValue(group_currency, "group_currency");
            group_currency.setVisibility(8);
        }
    }

    @Override
    public void onCurrencySelected(String currency) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.areEqual(currency, MarketActivityDao.AppUtils.getStringRes(this, R.string.all, null, 2));
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_filter;
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Ids are boxed to Integer keys; a missing view is stored as null and looked up again on
        // the next call.
        View cacheView = (View) this.viewCache.get(i);
        if (cacheView == null) {
            cacheView = findViewById(i);
            this.viewCache.put(i, cacheView);
        }
        return cacheView;
    }

    /**
     * Rebuilds the pair picker from the given stock list, and does nothing when the layout has no
     * filter_pair_stock.
     */
    public final void showPairDialog(final List<String> list) {
        if (((AppCompatTextView) findViewCached(R.id.filter_pair_stock)) != null) {
            AppCompatTextView filter_pair_stock = (AppCompatTextView) findViewCached(R.id.filter_pair_stock);
            Intrinsics.checkNotNullExpressionValue(filter_pair_stock, "filter_pair_stock");
            String initValueStr = filter_pair_stock.getText().toString();
            // The field's current text becomes the dialog's initial choice, with "All" used when
            // the text is blank, e.g. right after the fields are cleared.
            if (StringsKt.isBlank(initValueStr)) {
                initValueStr = "All";
            }
            // Every option is marked TRUE and "All" goes first, so stocks [BTC, ETH] become [(All,
            // TRUE), (BTC, TRUE), (ETH, TRUE)].
            List<Pair<String, Boolean>> options = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(list, 10));
            for (String s : list) {
                options.add(new Pair<>(s, Boolean.TRUE));
            }
            final List<Pair<String, Boolean>> listOfPairStsrings = CollectionsKt.toMutableList(options);
            ((ArrayList) listOfPairStsrings).add(0, new Pair<>("All", Boolean.TRUE));
            final class PairSelectedLambda extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    // Runs when the dialog reports a choice. The text field shows the choice, the
                    // field is drawn closed, and the dialog is rebuilt from the same stock list so
                    // its initial value is the new choice.
                    String str3 = (String) p1;
                    AppCompatTextView filter_pair_stock = (AppCompatTextView) HistoryFilterActivity.this.findViewCached(R.id.filter_pair_stock);
                    Intrinsics.checkNotNullExpressionValue(filter_pair_stock, "filter_pair_stock");
                    filter_pair_stock.setText(str3);
                    animateArrow$default(
                            HistoryFilterActivity.this,
                            false,
                            (LinearLayout) HistoryFilterActivity.this.findViewCached(R.id.filter_pair_stock_container),
                            (ImageView) HistoryFilterActivity.this.findViewCached(R.id.filter_pair_stock_arrow),
                            null,
                            0,
                            0,
                            56
                    );
                    if (str3 != null) {
                        // Pairs whose stock matches the selection, or all of them for "All"
                        ArrayList<Pair<String, String>> matching = new ArrayList<>();
                        for (Pair<String, String> pair : HistoryFilterActivity.this.pairTuples) {
                            // Choosing "All" matches every tuple, whatever its stock.
                            if (Intrinsics.areEqual(pair.getFirst(), str3) || Intrinsics.areEqual(str3, "All")) {
                                matching.add(pair);
                            }
                        }
                        ArrayList<String> moneys = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(matching, 10));
                        for (Pair<String, String> pair : matching) {
                            moneys.add(pair.getSecond());
                        }
                        CollectionsKt.distinct(moneys);
                        // Recreates pairDialog, so the field no longer holds the dialog that
                        // issued this callback.
                        HistoryFilterActivity.this.showPairDialog(list);
                    }
                    return Unit.INSTANCE;
                }

                public PairSelectedLambda() {
                    super(1);
                }
            }
            PairSelectedLambda function1 = new PairSelectedLambda();
            // The dialog keeps the selection callback. The dismiss listener set next also draws
            // the field closed, so closing the picker without a choice resets the arrow too.
            this.pairDialog = new PairDialog(initValueStr, listOfPairStsrings, function1);
            PairDialog pairDialog2 = this.pairDialog;
            if (pairDialog2 != null) {
                pairDialog2.setDismissListener(new PairDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        animateArrow$default(
                                HistoryFilterActivity.this,
                                false,
                                (LinearLayout) HistoryFilterActivity.this.findViewCached(R.id.filter_pair_stock_container),
                                (ImageView) HistoryFilterActivity.this.findViewCached(R.id.filter_pair_stock_arrow),
                                null,
                                0,
                                0,
                                56
                        );
                    }
                });
            }
        }
    }

    /**
     * Returns the form to its starting state: no checked types, a rebuilt pair dialog, empty date
     * and pair fields and a cleared pairsCache.
     */
    public final void resetFilters() {
        this.selectedTypes.clear();
        ArrayList<String> stocks = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(this.pairTuples, 10));
        for (Pair<String, String> pair : this.pairTuples) {
            stocks.add(pair.getFirst());
        }
        List<String> stockList = CollectionsKt.distinct(stocks);
        ArrayList<String> moneys = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(this.pairTuples, 10));
        for (Pair<String, String> pair : this.pairTuples) {
            moneys.add(pair.getSecond());
        }
        CollectionsKt.distinct(moneys);
        // showPairDialog runs before the pair text is blanked, so it reads whatever text is still
        // shown at that moment.
        showPairDialog(stockList);
        AppCompatTextView from_date_header = (AppCompatTextView) findViewCached(R.id.filter_from_date);
        if (from_date_header != null) {
            from_date_header.setText("");
        }
        AppCompatTextView to_date_header = (AppCompatTextView) findViewCached(R.id.filter_to_date);
        if (to_date_header != null) {
            to_date_header.setText("");
        }
        AppCompatTextView pair_stock = (AppCompatTextView) findViewCached(R.id.filter_pair_stock);
        if (pair_stock != null) {
            pair_stock.setText("");
        }
        this.pairsCache = null;
        int i = this.selectedFilterIndex;
        // Chips are refilled only for filter index 0 or 1; at the initial -1 the chip group is
        // left as it is.
        if (i == 0 || i == 1) {
            populateTypeChips(this.statusOptions);
        }
    }

    /**
     * Replaces every chip with one checkable chip per label, clearing the group first so repeated
     * calls do not stack duplicates. selectedTypes is not touched here; resetFilters clears it
     * separately.
     */
    public final void populateTypeChips(List<String> list) {
        ((ChipGroup) findViewCached(R.id.filter_type_chips)).removeAllViews();
        for (String s : list) {
            Chip chip = new Chip(this, null);
            chip.setText(s);
            chip.setCheckable(true);
            chip.setEnabled(true);
            chip.setClickable(true);
            chip.setFocusable(true);
            // The label is kept as the chip's tag and given to its ChipCheckListener, which adds
            // or removes exactly that string in selectedTypes.
            chip.setTag(s);
            // Padding is given in dp and converted to pixels, in left, top, right, bottom order:
            // 20, 18, 18, 20.
            chip.setPadding(
                    ColorUtils.dpToPx(20),
                    ColorUtils.dpToPx(18),
                    ColorUtils.dpToPx(18),
                    ColorUtils.dpToPx(20)
            );
            chip.setOnCheckedChangeListener(new ChipCheckListener(chip, s, this));
            // No check icon is drawn; the checked state shows through the checkable background
            // colour list and the text colour that ChipCheckListener sets.
            chip.setCheckedIcon(null);
            chip.setChipBackgroundColor(
                    ContextCompat.getColorStateList(this, R.color.chip_background_checkable)
            );
            // -2 is WRAP_CONTENT for both width and height.
            chip.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            ((ChipGroup) findViewCached(R.id.filter_type_chips)).addView(chip);
        }
    }
}
