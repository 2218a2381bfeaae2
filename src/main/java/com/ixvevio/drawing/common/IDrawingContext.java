/*
 * Tells which primitive kind, lines, areas, rectangles or point markers, a series' points are
 * drawn as.
 */
package com.ixvevio.drawing.common;

/**
 * How a series drawing manager turns a series' points into primitives: which kind of primitive
 * (lines, filled areas, rectangles) the points make.
 */
public interface IDrawingContext {
    PrimitiveType getPrimitiveType();

    enum PrimitiveType {
        Lines, Area, Rectangles, PointMarkers
    }
}
