package com.ixvevio.core.framework;

/**
 * A T property with a strong (set by the user) and a weak (theme default) value: a weak value
 * never replaces a strong one. The listener hears every change of the effective value.
 */
public final class SmartProperty<T> {
    public interface IPropertyChangeListener<T> {
        void onPropertyChanged(T oldValue, T newValue);
    }

    private final IPropertyChangeListener<T> listener;
    private T value;
    private boolean hasStrongValue;

    public SmartProperty(IPropertyChangeListener<T> listener) {
        this(listener, null);
    }

    public SmartProperty(IPropertyChangeListener<T> listener, T defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    public T getValue() {
        return value;
    }

    public boolean hasStrongValue() {
        return hasStrongValue;
    }

    public void setStrongValue(T newValue) {
        hasStrongValue = true;
        setValueInternal(newValue);
    }

    public void setWeakValue(T newValue) {
        if (!hasStrongValue) {
            setValueInternal(newValue);
        }
    }

    private void setValueInternal(T newValue) {
        final T oldValue = value;
        if (java.util.Objects.equals(oldValue, newValue)) {
            return;
        }
        value = newValue;
        if (listener != null) {
            listener.onPropertyChanged(oldValue, newValue);
        }
    }
}
