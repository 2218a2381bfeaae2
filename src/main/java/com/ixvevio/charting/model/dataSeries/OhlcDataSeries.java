package com.ixvevio.charting.model.dataSeries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Open-high-low-close prices; the y range spans the lows and highs. */
public class OhlcDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> implements IOhlcDataSeries<TX, TY> {
    private final List<TY> openValues = new ArrayList<>();
    private final List<TY> highValues = new ArrayList<>();
    private final List<TY> lowValues = new ArrayList<>();
    private final List<TY> closeValues = new ArrayList<>();

    public OhlcDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
    }

    @Override
    protected List<List<TY>> yRangeLists() {
        return Arrays.asList(lowValues, highValues);
    }

    @Override
    protected void clearYValues() {
        openValues.clear();
        highValues.clear();
        lowValues.clear();
        closeValues.clear();
    }

    @Override
    public final void append(TX x, TY open, TY high, TY low, TY close) {
        change(() -> {
            getXValues().add(x);
            openValues.add(open);
            highValues.add(high);
            lowValues.add(low);
            closeValues.add(close);
        });
    }

    @Override
    public final List<TY> getOpenValues() {
        return openValues;
    }

    @Override
    public final List<TY> getHighValues() {
        return highValues;
    }

    @Override
    public final List<TY> getLowValues() {
        return lowValues;
    }

    @Override
    public final List<TY> getCloseValues() {
        return closeValues;
    }
}
