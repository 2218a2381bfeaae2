/*
 * Checks how data series work out their x and y ranges and what appending accepts. Both XY and
 * OHLC series are covered, including NaN values, unsorted x, mismatched list lengths and the empty
 * case.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.data.model.IRange;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

/** Data set min/max and the rules of appending. */
public class DataSeriesTest {
    @Test
    public void yRangeSkipsNaNAndXRangeHandlesUnsortedData() {
        XyDataSeries<Double, Double> series = new XyDataSeries<>(Double.class, Double.class);
        // The lists are paired by index, giving points (3, 5), (1, NaN) and (2, -4).
        series.append(Arrays.asList(3d, 1d, 2d), Arrays.asList(5d, Double.NaN, -4d));

        IRange<Double> y = series.getYRange();
        // The NaN value does not make the range NaN: min and max come from the two real values
        // only.
        assertEquals(-4d, y.getMinAsDouble(), 0);
        assertEquals(5d, y.getMaxAsDouble(), 0);
        // The x values arrive as 3, 1, 2. The series reports them as unsorted, yet its x range is
        // still the true 1..3 rather than the first and last values.
        assertFalse(series.isDataSortedAscending());
        IRange<Double> x = series.getXRange();
        assertEquals(1d, x.getMinAsDouble(), 0);
        assertEquals(3d, x.getMaxAsDouble(), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void appendRejectsListsOfDifferentLength() {
        // Two x values against one y value is rejected instead of being cut to the shorter list.
        new XyDataSeries<>(Double.class, Double.class).append(Arrays.asList(1d, 2d), Arrays.asList(1d));
    }

    @Test
    public void ohlcRangeSpansLowsAndHighsAndEmptySeriesIsUndefined() {
        OhlcDataSeries<Date, Double> series = new OhlcDataSeries<>(Date.class, Double.class);
        // An empty OHLC series has no defined y range.
        assertFalse(series.getYRange().getIsDefined());
        // The values are open, high, low and close. The expected range 9..15 is the first bar's
        // low and the second bar's high.
        series.append(new Date(0), 10d, 12d, 9d, 11d);
        series.append(new Date(60_000), 11d, 15d, 10d, 14d);
        assertEquals(9d, series.getYRange().getMinAsDouble(), 0);
        assertEquals(15d, series.getYRange().getMaxAsDouble(), 0);
        // With a single 60 000 ms gap between two points, the x values count as evenly spaced.
        assertTrue(series.isDataEvenlySpaced());
        // Date x values are read in milliseconds, so the second point's time is the x maximum.
        assertEquals(60_000d, series.getXRange().getMaxAsDouble(), 0);
    }
}
