/*
 * Double property where setStrongValue fixes the value against later setWeakValue calls. The
 * default is NaN, and the listener hears only changes as judged by Double.compare.
 */
package com.ixvevio.core.framework;

/**
 * A double property with a strong (set by the user) and a weak (theme default) value: a weak value
 * never replaces a strong one. The listener hears every change of the effective value.
 */
public final class SmartPropertyDouble {
    public interface IPropertyChangeListener {
        void onPropertyChanged(double oldValue, double newValue);
    }

    private final IPropertyChangeListener listener;
    private double value;
    private boolean hasStrongValue;

    public SmartPropertyDouble(IPropertyChangeListener listener) {
        this(listener, Double.NaN);
    }

    public SmartPropertyDouble(IPropertyChangeListener listener, double defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    public double getValue() {
        return value;
    }

    public boolean hasStrongValue() {
        return hasStrongValue;
    }

    public void setStrongValue(double newValue) {
        // The strong flag is set even when the value is unchanged, which blocks later weak values.
        hasStrongValue = true;
        setValueInternal(newValue);
    }

    public void setWeakValue(double newValue) {
        if (!hasStrongValue) {
            setValueInternal(newValue);
        }
    }

    private void setValueInternal(double newValue) {
        final double oldValue = value;
        // Double.compare treats NaN as equal to NaN, so setting NaN on the NaN default notifies
        // nothing, while 0.0 and -0.0 count as different and do notify.
        if (Double.compare(oldValue, newValue) == 0) {
            return;
        }
        value = newValue;
        if (listener != null) {
            listener.onPropertyChanged(oldValue, newValue);
        }
    }
}
