/*
 * Base for data series. It holds the x values with their arithmetic, a read-write lock and a list
 * of observers, and it computes x and y ranges and spacing. Subclasses add the y lists and expose
 * them through yRangeLists and clearYValues. Their edits go through change, which takes the write
 * lock, runs the edit, then notifies every observer outside the lock. Range and spacing queries
 * take the read lock and convert values to double through the IMath of their type.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SmartList;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.List;

/**
 * The x values, lock, observers and ranges of a data series. Subclasses hold the y values and say
 * which lists take part in the y range. Changes are made under the write lock and then reported to
 * the observers.
 */
public abstract class DataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> implements IDataSeries<TX, TY> {
    private final Class<TX> xType;
    private final Class<TY> yType;
    /**
     * Converts x values to double for ranges, spacing and windowing; yMath does the same for y
     * values.
     */
    private final IMath<TX> xMath;
    private final IMath<TY> yMath;
    /**
     * Built with xMath. Its isSortedAscending decides whether getXRange can skip scanning the
     * values.
     */
    private final SmartList<TX> xValues;
    private final IReadWriteLock lock = new ReadWriteLock();
    /**
     * Guarded by synchronizing on the list itself, separately from the data lock.
     */
    private final List<IDataSeriesObserver> observers = new ArrayList<>();

    protected DataSeries(Class<TX> xType, Class<TY> yType) {
        this.xType = xType;
        this.yType = yType;
        this.xMath = GenericMathFactory.create(xType);
        this.yMath = GenericMathFactory.create(yType);
        this.xValues = new SmartList<>(xMath);
    }

    /** The lists of y values whose extremes make up the y range. */
    protected abstract List<List<TY>> yRangeLists();

    /** Clears the y lists; called under the write lock. */
    protected abstract void clearYValues();

    @Override
    public final Class<TX> getXType() {
        return xType;
    }

    @Override
    public final Class<TY> getYType() {
        return yType;
    }

    @Override
    public final ISmartList<TX> getXValues() {
        return xValues;
    }

    @Override
    public final IMath<TX> getXMath() {
        return xMath;
    }

    @Override
    public final IMath<TY> getYMath() {
        return yMath;
    }

    @Override
    public final int getCount() {
        return xValues.size();
    }

    @Override
    public final boolean getHasValues() {
        return !xValues.isEmpty();
    }

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public final IRange<TX> getXRange() {
        IRange<TX> range = RangeFactory.newRange(xType);
        lock.readLock();
        try {
            if (!xValues.isEmpty()) {
                // Sorted values give the range from the first and last element with no scan.
                // Otherwise extreme scans every value, skipping nulls and NaN. An empty series
                // leaves the range as RangeFactory created it.
                if (xValues.isSortedAscending()) {
                    range.setMinMax(xValues.get(0), xValues.get(xValues.size() - 1));
                } else {
                    range.setMinMaxDouble(extreme(xValues, xMath, true), extreme(xValues, xMath, false));
                }
            }
        } finally {
            lock.readUnlock();
        }
        return range;
    }

    @Override
    public final IRange<TY> getYRange() {
        IRange<TY> range = RangeFactory.newRange(yType);
        lock.readLock();
        try {
            double min = Double.NaN;
            double max = Double.NaN;
            // Example with the OHLC lists lows [3, 1] and highs [5, 7]: min goes from NaN to 1 and
            // max from NaN to 7, giving 1 to 7. With no values both stay NaN, and the range is set
            // to NaN, NaN.
            for (List<TY> values : yRangeLists()) {
                if (!values.isEmpty()) {
                    min = minIgnoringNaN(min, extreme(values, yMath, true));
                    max = maxIgnoringNaN(max, extreme(values, yMath, false));
                }
            }
            range.setMinMaxDouble(min, max);
        } finally {
            lock.readUnlock();
        }
        return range;
    }

    @Override
    public final IRange<TY> getWindowedYRange(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator, boolean getPositiveRange) {
        IRange<TY> range = RangeFactory.newRange(yType);
        final double xMin = xCalculator.getMinAsDouble();
        final double xMax = xCalculator.getMaxAsDouble();
        final boolean byIndex = xCalculator.isCategoryAxisCalculator();
        lock.readLock();
        try {
            double min = Double.NaN;
            double max = Double.NaN;
            for (List<TY> values : yRangeLists()) {
                // Stops at whichever is shorter, the y list or the x list, so unmatched trailing
                // values are ignored.
                for (int i = 0, size = Math.min(values.size(), xValues.size()); i < size; i++) {
                    // On a category axis the point's index is compared with the visible range;
                    // otherwise its x value is.
                    final double x = byIndex ? i : xMath.toDouble(xValues.get(i));
                    final TY value = values.get(i);
                    if (x < xMin || x > xMax || value == null) {
                        continue;
                    }
                    final double y = yMath.toDouble(value);
                    // The test !(y > 0) drops zero, negatives and NaN. Example: x [10, 20, 30] and
                    // y [5, -2, 8] with a visible range of 15 to 30 give -2 to 8, or 8 to 8 with
                    // getPositiveRange.
                    if (getPositiveRange && !(y > 0)) {
                        continue;
                    }
                    min = minIgnoringNaN(min, y);
                    max = maxIgnoringNaN(max, y);
                }
            }
            range.setMinMaxDouble(min, max);
        } finally {
            lock.readUnlock();
        }
        return range;
    }

    /**
     * NaN stands for "no value yet", so a NaN side is replaced by the other. minIgnoringNaN(NaN,
     * 4) is 4, and only two NaNs give NaN.
     */
    private static double minIgnoringNaN(double a, double b) {
        return Double.isNaN(a) ? b : (Double.isNaN(b) ? a : Math.min(a, b));
    }

    private static double maxIgnoringNaN(double a, double b) {
        return Double.isNaN(a) ? b : (Double.isNaN(b) ? a : Math.max(a, b));
    }

    /** The smallest (or largest) value of the list that is not NaN; NaN when there is none. */
    private static <T extends Comparable<T>> double extreme(List<T> values, IMath<T> math, boolean min) {
        double result = Double.NaN;
        for (int i = 0, size = values.size(); i < size; i++) {
            final T value = values.get(i);
            if (value != null) {
                result = min ? minIgnoringNaN(result, math.toDouble(value)) : maxIgnoringNaN(result, math.toDouble(value));
            }
        }
        return result;
    }

    @Override
    public final boolean isDataSortedAscending() {
        return xValues.isSortedAscending();
    }

    /** True when all steps between neighbouring x values are equal (to a millionth of the first). */
    @Override
    public final boolean isDataEvenlySpaced() {
        lock.readLock();
        try {
            final int count = xValues.size();
            // Fewer than three values have at most one step, so they count as evenly spaced.
            if (count < 3) {
                return true;
            }
            final double step = xMath.toDouble(xValues.get(1)) - xMath.toDouble(xValues.get(0));
            for (int i = 2; i < count; i++) {
                final double current = xMath.toDouble(xValues.get(i)) - xMath.toDouble(xValues.get(i - 1));
                // The tolerance is relative to the first step. For x values 0, 1, 2.0000005 the
                // second step differs from the first by 5e-7, which is within 1e-6, so the data is
                // even. A first step of 0 allows no difference at all.
                if (Math.abs(current - step) > Math.abs(step) * 1e-6) {
                    return false;
                }
            }
            return true;
        } finally {
            lock.readUnlock();
        }
    }

    @Override
    public final void clear() {
        lock.writeLock();
        try {
            xValues.clear();
            clearYValues();
        } finally {
            lock.writeUnlock();
        }
        // Observers run only after the write lock is released, and they see the lists already
        // emptied.
        notifyObservers();
    }

    /** Runs change under the write lock, then tells the observers. */
    protected final void change(Runnable change) {
        lock.writeLock();
        try {
            // If the edit throws, finally still releases the lock, and the exception skips the
            // notification.
            change.run();
        } finally {
            lock.writeUnlock();
        }
        notifyObservers();
    }

    private void notifyObservers() {
        final List<IDataSeriesObserver> snapshot;
        synchronized (observers) {
            // The copy is taken under the monitor. Observers can then add or remove observers
            // during the callback without disturbing this loop, and no monitor is held while they
            // run.
            snapshot = new ArrayList<>(observers);
        }
        for (IDataSeriesObserver observer : snapshot) {
            // Every change reports both flags; no call in this class sends only one of them.
            observer.onDataSeriesChanged(this, IDataSeriesObserver.DATA_CHANGED | IDataSeriesObserver.RANGE_CHANGED);
        }
    }

    @Override
    public final void addObserver(IDataSeriesObserver observer) {
        synchronized (observers) {
            // Adding an observer twice keeps a single entry, so it is called once per change.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public final void removeObserver(IDataSeriesObserver observer) {
        synchronized (observers) {
            // Removing an observer that isn't registered does nothing.
            observers.remove(observer);
        }
    }
}
