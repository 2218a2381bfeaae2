/*
 * Chooses a point resampler from the x and y value types.
 */
package com.ixvevio.data.numerics.pointresamplers;

/** Gives the resampler for data series of the given x and y value types. */
public interface IPointResamplerFactory {
    IPointResampler get(Class<?> xType, Class<?> yType);
}
