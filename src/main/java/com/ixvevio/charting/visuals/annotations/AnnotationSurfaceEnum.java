package com.ixvevio.charting.visuals.annotations;

/** Where an annotation is shown: over the series area, or over its x or y axis. */
public enum AnnotationSurfaceEnum {
    AboveChart,
    XAxis,
    YAxis
}
