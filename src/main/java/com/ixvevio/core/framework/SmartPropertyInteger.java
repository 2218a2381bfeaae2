/*
 * Holds one int whose effective value comes from a strong or a weak setter, and reports each real
 * change to an optional listener. Both setters go through setValueInternal, which ignores writes
 * of the current value, so the listener hears only genuine changes.
 */
package com.ixvevio.core.framework;

/**
 * A int property with a strong (set by the user) and a weak (theme default) value: a weak value
 * never replaces a strong one. The listener hears every change of the effective value.
 */
public final class SmartPropertyInteger {
    public interface IPropertyChangeListener {
        void onPropertyChanged(int oldValue, int newValue);
    }

    private final IPropertyChangeListener listener;
    private int value;
    private boolean hasStrongValue;

    public SmartPropertyInteger(IPropertyChangeListener listener) {
        this(listener, 0);
    }

    public SmartPropertyInteger(IPropertyChangeListener listener, int defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    public int getValue() {
        return value;
    }

    public boolean hasStrongValue() {
        return hasStrongValue;
    }

    public void setStrongValue(int newValue) {
        // The flag is set even when newValue equals the current value. Once set, it stays true for
        // the life of the object, so every later setWeakValue call is ignored.
        hasStrongValue = true;
        setValueInternal(newValue);
    }

    public void setWeakValue(int newValue) {
        if (!hasStrongValue) {
            setValueInternal(newValue);
        }
    }

    private void setValueInternal(int newValue) {
        final int oldValue = value;
        if (oldValue == newValue) {
            return;
        }
        // The field is stored before the listener runs, so a listener that calls getValue sees
        // newValue.
        value = newValue;
        if (listener != null) {
            listener.onPropertyChanged(oldValue, newValue);
        }
    }
}
