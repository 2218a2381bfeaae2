/*
 * Base for styles that remember values per styled object. Each styleable object gets its own
 * name-to-value map, which applyStyle creates and discardStyle removes. Subclasses call
 * putPropertyValue and getPropertyValue inside their internal apply and discard steps to save and
 * read back properties.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.utility.Guard;

import java.util.HashMap;

public abstract class StyleBase<T extends ISuspendable> implements IStyle<T>
{
    /**
     * Keyed by the styleable object itself, using HashMap's equals and hashCode.
     */
    private final HashMap<T, HashMap<String, Object>> styleValues = new HashMap<>();
    private final Class<T> styleableType;

    public StyleBase(Class<T> styleableType)
    {
        this.styleableType = styleableType;
    }

    @Override
    public final void applyStyle(T styleable)
    {
        if (styleValues.get(styleable) == null)
        {
            HashMap<String, Object> propertyValues = new HashMap<>();
            styleValues.put(styleable, propertyValues);
        }

        // The subclass runs while the styleable is suspended. The finally block ends the
        // suspension even if the subclass throws.
        IDisposable suspender = styleable.suspendUpdates();
        try
        {
            applyStyleInternal(Guard.instanceOf(styleable, styleableType));
        }
        finally
        {
            suspender.dispose();
        }
    }

    public abstract void applyStyleInternal(T styleable);

    @Override
    public final void discardStyle(T styleable)
    {
        IDisposable suspender = styleable.suspendUpdates();
        try
        {
            discardStyleInternal(Guard.instanceOf(styleable, styleableType));
        }
        finally
        {
            suspender.dispose();
        }

        // The saved values are removed only after discardStyleInternal has run, so it can still
        // read them to restore the object.
        HashMap<String, Object> propertyValues = styleValues.get(styleable);

        if (propertyValues != null)
        {
            propertyValues.clear();
            styleValues.remove(styleable);
        }
    }

    public abstract void discardStyleInternal(T styleable);

    @SuppressWarnings("unchecked")
    public final <TProperty> TProperty getPropertyValue(T styleable, String propertyName, Class<TProperty> propertyType)
    {
        HashMap<String, Object> propertyValues = styleValues.get(styleable);

        if (propertyValues != null)
        {
            Object actualValue = propertyValues.get(propertyName);

            return Guard.as(actualValue, propertyType);
        }

        // No values exist for an object that was never styled or has already been discarded.
        return null;
    }

    @Override
    public final Class<? extends T> getStyleableObjectType()
    {
        return styleableType;
    }

    public final <TProperty> void putPropertyValue(T styleable, String propertyName, TProperty propertyValue)
    {
        // Requires a prior applyStyle for this styleable. Otherwise there is no map, and the put
        // throws NullPointerException.
        HashMap<String, Object> propertyValues = styleValues.get(styleable);

        propertyValues.put(propertyName, propertyValue);
    }
}
