/*
 * Boolean property where setStrongValue fixes the value against later setWeakValue calls, and the
 * listener, if any, hears only actual changes.
 */
package com.ixvevio.core.framework;

/**
 * A boolean property with a strong (set by the user) and a weak (theme default) value: a weak value
 * never replaces a strong one. The listener hears every change of the effective value.
 */
public final class SmartPropertyBoolean {
    public interface IPropertyChangeListener {
        void onPropertyChanged(boolean oldValue, boolean newValue);
    }

    private final IPropertyChangeListener listener;
    private boolean value;
    private boolean hasStrongValue;

    public SmartPropertyBoolean(IPropertyChangeListener listener) {
        this(listener, false);
    }

    public SmartPropertyBoolean(IPropertyChangeListener listener, boolean defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    public boolean getValue() {
        return value;
    }

    public boolean hasStrongValue() {
        return hasStrongValue;
    }

    public void setStrongValue(boolean newValue) {
        // The strong flag is set even when the value doesn't change, so a strong false still
        // blocks a later weak true.
        hasStrongValue = true;
        setValueInternal(newValue);
    }

    public void setWeakValue(boolean newValue) {
        if (!hasStrongValue) {
            setValueInternal(newValue);
        }
    }

    private void setValueInternal(boolean newValue) {
        final boolean oldValue = value;
        // Equal values return before storing or notifying, so the default false plus
        // setWeakValue(false) notifies nothing.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        // The listener runs after the new value is stored, so getValue inside it returns newValue.
        if (listener != null) {
            listener.onPropertyChanged(oldValue, newValue);
        }
    }
}
