/*
 * Lets chart code size things in dp without holding Android display metrics itself.
 */
package com.ixvevio.charting.utility;

/** Converts sizes given in device-independent pixels into the pixels of the chart's display. */
public interface IDisplayMetricsTransformer {
    float transformFromDeviceIndependentPixels(float dp);
}
