/*
 * Price series that keeps four y lists aligned with the x values. append adds one bar to all of
 * them in a single change, and only the lows and highs feed the y range.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.SmartList;

import java.util.Arrays;
import java.util.List;

/** Open-high-low-close prices; the y range spans the lows and highs. */
public class OhlcDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> implements IOhlcDataSeries<TX, TY> {
    private final SmartList<TY> openValues;
    private final SmartList<TY> highValues;
    private final SmartList<TY> lowValues;
    private final SmartList<TY> closeValues;

    public OhlcDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
        openValues = new SmartList<>(getYMath());
        highValues = new SmartList<>(getYMath());
        lowValues = new SmartList<>(getYMath());
        closeValues = new SmartList<>(getYMath());
    }

    @Override
    protected List<List<TY>> yRangeLists() {
        // Open and close values don't enter the y range. Example: lows [9, 8] and highs [12, 11]
        // give 8 to 12.
        return Arrays.<List<TY>>asList(lowValues, highValues);
    }

    @Override
    protected void clearYValues() {
        // Called under the write lock by clear, after the x values have been emptied.
        openValues.clear();
        highValues.clear();
        lowValues.clear();
        closeValues.clear();
    }

    @Override
    public final void append(TX x, TY open, TY high, TY low, TY close) {
        // All five adds run in one change, which sends a single notification and keeps the lists
        // the same length.
        change(() -> {
            getXValues().add(x);
            openValues.add(open);
            highValues.add(high);
            lowValues.add(low);
            closeValues.add(close);
        });
    }

    @Override
    public final ISmartList<TY> getOpenValues() {
        return openValues;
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
    public final ISmartList<TY> getCloseValues() {
        return closeValues;
    }
}
