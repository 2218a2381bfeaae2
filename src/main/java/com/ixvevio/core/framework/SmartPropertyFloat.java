/*
 * Float property where setStrongValue fixes the value against later setWeakValue calls. The
 * default is NaN, and the listener hears only changes as judged by Float.compare.
 */
package com.ixvevio.core.framework;

/**
 * A float property with a strong (set by the user) and a weak (theme default) value: a weak value
 * never replaces a strong one. The listener hears every change of the effective value.
 */
public final class SmartPropertyFloat {
    public interface IPropertyChangeListener {
        void onPropertyChanged(float oldValue, float newValue);
    }

    private final IPropertyChangeListener listener;
    private float value;
    private boolean hasStrongValue;

    public SmartPropertyFloat(IPropertyChangeListener listener) {
        this(listener, Float.NaN);
    }

    public SmartPropertyFloat(IPropertyChangeListener listener, float defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    public float getValue() {
        return value;
    }

    public boolean hasStrongValue() {
        return hasStrongValue;
    }

    public void setStrongValue(float newValue) {
        // The strong flag is set even when the value is unchanged, which blocks later weak values.
        hasStrongValue = true;
        setValueInternal(newValue);
    }

    public void setWeakValue(float newValue) {
        if (!hasStrongValue) {
            setValueInternal(newValue);
        }
    }

    private void setValueInternal(float newValue) {
        final float oldValue = value;
        // Float.compare treats NaN as equal to NaN, so setting NaN on the NaN default notifies
        // nothing, while 0f and -0f count as different and do notify.
        if (Float.compare(oldValue, newValue) == 0) {
            return;
        }
        value = newValue;
        if (listener != null) {
            listener.onPropertyChanged(oldValue, newValue);
        }
    }
}
