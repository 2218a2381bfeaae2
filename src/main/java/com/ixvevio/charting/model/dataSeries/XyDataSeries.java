/*
 * Plain series with one y value per x. The y values sit in a list beside the inherited x values
 * and are the only input to the y range.
 */
package com.ixvevio.charting.model.dataSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> implements IXyDataSeries<TX, TY> {
    /**
     * A plain ArrayList, unlike the SmartList that holds the x values.
     */
    private final List<TY> yValues = new ArrayList<>();

    public XyDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
    }

    @Override
    protected List<List<TY>> yRangeLists() {
        return Collections.singletonList(yValues);
    }

    @Override
    protected void clearYValues() {
        yValues.clear();
    }

    @Override
    public final List<TY> getYValues() {
        return yValues;
    }

    @Override
    public final void append(TX x, TY y) {
        change(() -> {
            getXValues().add(x);
            yValues.add(y);
        });
    }

    /** Both lists must have the same length; nothing is appended when they don't. */
    @Override
    public final void append(Iterable<TX> xs, Iterable<TY> ys) {
        // Both iterables are copied first so their lengths can be checked before anything changes.
        // Three x values and two y values throw, and nothing is appended.
        final List<TX> xList = new ArrayList<>();
        final List<TY> yList = new ArrayList<>();
        xs.forEach(xList::add);
        ys.forEach(yList::add);
        if (xList.size() != yList.size()) {
            throw new IllegalArgumentException("xValues and yValues must have the same count, but were "
                    + xList.size() + " and " + yList.size());
        }
        // One change covers the whole batch, so observers are notified once.
        change(() -> {
            final Iterator<TY> y = yList.iterator();
            for (TX x : xList) {
                getXValues().add(x);
                yValues.add(y.next());
            }
        });
    }

    @Override
    public final void updateYAt(int index, TY y) {
        // An index out of range makes set throw inside change. The lock is still released, and no
        // observer is notified.
        change(() -> yValues.set(index, y));
    }
}
