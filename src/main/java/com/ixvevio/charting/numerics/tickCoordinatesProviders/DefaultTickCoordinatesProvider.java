/*
 * Fills one reusable TickCoordinates with the pixel positions of the attached axis' major and
 * minor ticks. update reads the tick values from the axis' tick provider, maps each one through
 * the axis' current coordinate calculator and adds the axis offset. getTickCoordinates always
 * returns the same object, so its contents are valid only after the latest update.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Converts the axis' ticks with its current coordinate calculator and adds the axis offset, so
 * coordinates are relative to the series area.
 */
public class DefaultTickCoordinatesProvider extends AxisProviderBase<IAxis> implements ITickCoordinatesProvider {
    private final TickCoordinates tickCoordinates = new TickCoordinates();

    public DefaultTickCoordinatesProvider() {
        super(IAxis.class);
    }

    @Override
    public final TickCoordinates getTickCoordinates() {
        return tickCoordinates;
    }

    @Override
    public void update() {
        // Cleared before the calculator check, so an axis without a calculator ends up with no
        // coordinates rather than stale ones.
        tickCoordinates.clear();
        final ICoordinateCalculator calculator = axis.getCurrentCoordinateCalculator();
        if (calculator == null) {
            return;
        }
        final AxisTicks ticks = axis.getTickProvider().getTicks();
        final float offset = axis.getAxisOffset();
        convert(ticks.getMajorTicks(), tickCoordinates.getMajorTickCoordinates(), calculator, offset);
        convert(ticks.getMinorTicks(), tickCoordinates.getMinorTickCoordinates(), calculator, offset);
    }

    private static void convert(DoubleValues values, FloatValues coordinates, ICoordinateCalculator calculator, float offset) {
        for (int i = 0, size = values.size(); i < size; i++) {
            // A tick that the calculator maps to 40, on an axis with offset 10, is stored as 50;
            // coordinates are appended in tick order.
            coordinates.add(calculator.getCoordinate(values.get(i)) + offset);
        }
    }
}
