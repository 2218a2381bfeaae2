/*
 * Object property with strong and weak values and an optional parent. getValue returns the
 * parent's value until this property gets one of its own. Change notifications compare the
 * effective value before and after, using Objects.equals.
 */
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
    /** Gives the value while this property has none of its own. */
    private final SmartProperty<T> parent;
    private boolean hasValue;
    private T value;
    private boolean hasStrongValue;

    public SmartProperty(IPropertyChangeListener<T> listener) {
        this(listener, null);
    }

    public SmartProperty(IPropertyChangeListener<T> listener, T defaultValue) {
        this.listener = listener;
        this.parent = null;
        this.value = defaultValue;
    }

    /** A property that shows parent's value until a value of its own is set. */
    public SmartProperty(SmartProperty<T> parent, IPropertyChangeListener<T> listener) {
        this.listener = listener;
        this.parent = parent;
    }

    public T getValue() {
        // hasValue, not a null value, marks an own value, so an own null hides the parent's value.
        return parent != null && !hasValue ? parent.getValue() : value;
    }

    public boolean hasStrongValue() {
        return hasStrongValue;
    }

    public void setStrongValue(T newValue) {
        hasStrongValue = true;
        setValueInternal(newValue);
    }

    public void setWeakValue(T newValue) {
        // Once a strong value is set, weak values are ignored for good.
        if (!hasStrongValue) {
            setValueInternal(newValue);
        }
    }

    private void setValueInternal(T newValue) {
        // The old value is the effective one, so a first own value equal to the parent's sets
        // hasValue without notifying.
        final T oldValue = getValue();
        hasValue = true;
        value = newValue;
        if (java.util.Objects.equals(oldValue, newValue)) {
            return;
        }
        if (listener != null) {
            listener.onPropertyChanged(oldValue, newValue);
        }
    }
}
