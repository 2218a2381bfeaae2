/*
 * Keeps a filter chip's text colour and the activity's selectedTypes list in step with the chip's
 * checked state. Checking a chip switches to the checked text colour and appends its label.
 * Unchecking restores the normal colour and removes the first matching label. populateTypeChips
 * creates one instance per chip.
 */
package com.galtedex.ui.walletmode;

import android.widget.CompoundButton;

import core.app.util.extensions.common.MarketActivityDao;

import com.google.android.material.chip.Chip;
import com.galtedex.android.R;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;
    public final String label;
    public final HistoryFilterActivity activity;

    public ChipCheckListener(Chip chip, String str, HistoryFilterActivity historyFilterActivity) {
        this.chip = chip;
        this.label = str;
        this.activity = historyFilterActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = z ? R.color.chipTextChecked : R.color.chipText;
        this.chip.setTextColor(MarketActivityDao.AppUtils.getColorCompat(this.activity, i));
        if (z) {
            this.activity.selectedTypes.add(this.label);
        } else {
            this.activity.selectedTypes.remove(this.label);
        }
    }
}
