/*
 * Asks a pie series to redraw whenever one of its object, boolean or float properties changes. All
 * three overloads ignore the values and make the same invalidateElement call, so one instance can
 * be registered on properties of any of these kinds.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;

/** The property listener of a pie series that asks for a redraw on every change. */
@SuppressWarnings("rawtypes")
public final class InvalidateElementListener implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {
    /**
     * The series redrawn on each change, set once in the constructor.
     */
    private final IPieRenderableSeries series;

    public InvalidateElementListener(IPieRenderableSeries series) {
        this.series = series;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        series.invalidateElement();
    }

    @Override
    public void onPropertyChanged(boolean oldValue, boolean newValue) {
        series.invalidateElement();
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        series.invalidateElement();
    }
}
