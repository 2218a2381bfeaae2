/*
 * Extends the xy series with a high list and a low list per point. append fills all four lists in
 * one change, and clearing chains to the xy lists. The y range still comes only from the y values.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.SmartList;

/**
 * Values with a high and a low each. For error bars high and low are the errors of the value, so
 * the y range is that of the values.
 */
public class HlDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends XyDataSeries<TX, TY> implements IHlDataSeries<TX, TY> {
    private final SmartList<TY> highValues;
    private final SmartList<TY> lowValues;

    public HlDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
        highValues = new SmartList<>(getYMath());
        lowValues = new SmartList<>(getYMath());
    }

    @Override
    protected void clearYValues() {
        // super clears the y values; this method adds the high and low lists.
        super.clearYValues();
        highValues.clear();
        lowValues.clear();
    }

    @Override
    public final ISmartList<TY> getHighValues() {
        return highValues;
    }

    @Override
    public final ISmartList<TY> getLowValues() {
        return lowValues;
    }

    @Override
    public final void append(TX x, TY y, TY high, TY low) {
        // A single change for all four adds sends one notification and keeps the lists the same
        // length.
        change(() -> {
            getXValues().add(x);
            getYValues().add(y);
            highValues.add(high);
            lowValues.add(low);
        });
    }
}
