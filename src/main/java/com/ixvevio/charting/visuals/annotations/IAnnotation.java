package com.ixvevio.charting.visuals.annotations;

/** A marker, line, box or text drawn over a chart at data coordinates. */
public interface IAnnotation {
}
