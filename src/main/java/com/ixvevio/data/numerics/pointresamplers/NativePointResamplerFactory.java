/*
 * Turns numbers and dates into doubles and thins points by pixel column. One stateless resampler
 * serves all types. Execute clears the output and clamps the range to both lists. It then either
 * copies every point or walks the points once, tracking the current column's min, max, first and
 * last indices and calling flush to write the kept points whenever the column changes.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

import java.util.Date;
import java.util.List;

/**
 * The resampler of the library, for any value type that converts to double (numbers, dates). With
 * reduction, the points of each pixel column keep their min, max, both (Auto, MinMax) or the
 * middle one; the kept points stay in data order.
 */
public final class NativePointResamplerFactory implements IPointResamplerFactory {
    private static final NativePointResamplerFactory INSTANCE = new NativePointResamplerFactory();
    private static final IPointResampler RESAMPLER = new ColumnResampler();

    private NativePointResamplerFactory() {
    }

    public static NativePointResamplerFactory instance() {
        return INSTANCE;
    }

    @Override
    public IPointResampler get(Class<?> xType, Class<?> yType) {
        return RESAMPLER;
    }

    /**
     * Numbers give their double value and dates their milliseconds since the epoch; anything else,
     * null included, gives NaN.
     */
    static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return Double.NaN;
    }

    private static final class ColumnResampler implements IPointResampler {
        @Override
        public void execute(Point2DSeries output, List<?> xValues, List<?> yValues, ResamplingMode mode, IndexRange pointRange,
                            boolean isCategoryAxis, boolean isDataSortedAscending, boolean isDataEvenlySpaced, int viewportWidth,
                            double xMin, double xMax) {
            output.clear();
            if (!pointRange.getIsDefined()) {
                return;
            }
            // For a range 0..20 over 10 x and 12 y values, last becomes 9; empty lists give -1 and
            // no points.
            final int first = Math.max(0, pointRange.getMin());
            final int last = Math.min(Math.min(xValues.size(), yValues.size()) - 1, pointRange.getMax());
            // The xMax > xMin check keeps the division below from dividing by zero or flipping
            // columns; a null or None mode never reaches flush.
            final boolean reduce = PointResamplerUtil.requiresReduction(mode, pointRange, viewportWidth) && xMax > xMin;
            if (!reduce) {
                for (int i = first; i <= last; i++) {
                    output.add(isCategoryAxis ? i : toDouble(xValues.get(i)), toDouble(yValues.get(i)), i);
                }
                return;
            }
            final double pixelsPerUnit = viewportWidth / (xMax - xMin);
            // Long.MIN_VALUE matches no column of a finite x, so the first such point opens a new
            // column.
            long column = Long.MIN_VALUE;
            int minIndex = -1;
            int maxIndex = -1;
            int firstInColumn = -1;
            int lastInColumn = -1;
            for (int i = first; i <= last; i++) {
                final double x = isCategoryAxis ? i : toDouble(xValues.get(i));
                final double y = toDouble(yValues.get(i));
                // With xMin 0, xMax 100 and 50 pixels, x 3 lands in column floor(1.5) = 1; a NaN x
                // casts to column 0.
                final long pointColumn = (long) Math.floor((x - xMin) * pixelsPerUnit);
                // Columns are grouped by change only, so unsorted data that returns to a column
                // opens a second group there.
                if (pointColumn != column) {
                    flush(output, xValues, yValues, mode, isCategoryAxis, minIndex, maxIndex, firstInColumn, lastInColumn);
                    column = pointColumn;
                    // The first point of a column starts as both min and max even if its y is NaN;
                    // a later number replaces it through the NaN checks below.
                    minIndex = maxIndex = firstInColumn = lastInColumn = i;
                    continue;
                }
                lastInColumn = i;
                if (!Double.isNaN(y)) {
                    // Strict comparisons keep the earliest of equal minima or maxima.
                    if (minIndex < 0 || Double.isNaN(toDouble(yValues.get(minIndex))) || y < toDouble(yValues.get(minIndex))) {
                        minIndex = i;
                    }
                    if (maxIndex < 0 || Double.isNaN(toDouble(yValues.get(maxIndex))) || y > toDouble(yValues.get(maxIndex))) {
                        maxIndex = i;
                    }
                }
            }
            flush(output, xValues, yValues, mode, isCategoryAxis, minIndex, maxIndex, firstInColumn, lastInColumn);
        }

        private static void flush(Point2DSeries output, List<?> xValues, List<?> yValues, ResamplingMode mode, boolean isCategoryAxis,
                                  int minIndex, int maxIndex, int firstInColumn, int lastInColumn) {
            if (firstInColumn < 0) {
                return;
            }
            switch (mode) {
                case Min:
                    addPoint(output, xValues, yValues, isCategoryAxis, minIndex);
                    break;
                case Max:
                    addPoint(output, xValues, yValues, isCategoryAxis, maxIndex);
                    break;
                case Mid:
                    // Mid takes the index halfway through the column: first 10, last 15 gives 12.
                    addPoint(output, xValues, yValues, isCategoryAxis, (firstInColumn + lastInColumn) / 2);
                    break;
                // Auto, MinMax and any other mode keep both extremes, lower index first, and write
                // one point when they coincide.
                default:
                    addPoint(output, xValues, yValues, isCategoryAxis, Math.min(minIndex, maxIndex));
                    if (minIndex != maxIndex) {
                        addPoint(output, xValues, yValues, isCategoryAxis, Math.max(minIndex, maxIndex));
                    }
                    break;
            }
        }

        private static void addPoint(Point2DSeries output, List<?> xValues, List<?> yValues, boolean isCategoryAxis, int index) {
            output.add(isCategoryAxis ? index : toDouble(xValues.get(index)), toDouble(yValues.get(index)), index);
        }
    }
}
