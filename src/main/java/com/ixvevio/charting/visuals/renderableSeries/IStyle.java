/*
 * Lets a style put its property values on an element of the given type and take them back again.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** A set of property values applied to an element (a selected segment, series) and taken back. */
public interface IStyle<T> {
    void applyStyle(T styleable);

    void discardStyle(T styleable);

    Class<? extends T> getStyleableObjectType();
}
