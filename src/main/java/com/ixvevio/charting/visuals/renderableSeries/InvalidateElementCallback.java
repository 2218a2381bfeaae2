/*
 * Turns any property change into a redraw request on one element. It implements the listener
 * interface of each property kind (object, boolean, double, float, int), so the same instance can
 * be registered on every property of the element. Each overload ignores the old and new values and
 * calls invalidateElement, so the redraw is asked for whatever changed.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;

/** The property listener that asks its element to be drawn again on every change. */
@SuppressWarnings("rawtypes")
public final class InvalidateElementCallback implements SmartProperty.IPropertyChangeListener,
        SmartPropertyBoolean.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener, SmartPropertyInteger.IPropertyChangeListener {
    /**
     * The element asked to redraw, fixed at construction and shared by every overload.
     */
    private final IInvalidatableElement element;

    public InvalidateElementCallback(IInvalidatableElement element) {
        this.element = element;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        element.invalidateElement();
    }

    @Override
    public void onPropertyChanged(boolean oldValue, boolean newValue) {
        element.invalidateElement();
    }

    @Override
    public void onPropertyChanged(double oldValue, double newValue) {
        element.invalidateElement();
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        element.invalidateElement();
    }

    @Override
    public void onPropertyChanged(int oldValue, int newValue) {
        element.invalidateElement();
    }
}
