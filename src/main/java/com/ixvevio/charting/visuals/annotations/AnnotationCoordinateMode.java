package com.ixvevio.charting.visuals.annotations;

/**
 * How x1..y2 are read: data values on the axes (Absolute), or fractions 0..1 of the surface size
 * in both directions (Relative) or in one (RelativeX, RelativeY).
 */
public enum AnnotationCoordinateMode {
    Absolute,
    Relative,
    RelativeX,
    RelativeY
}
