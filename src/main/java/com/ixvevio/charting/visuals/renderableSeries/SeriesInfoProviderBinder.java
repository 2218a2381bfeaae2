/*
 * Static pass-throughs to SeriesBindingHelper: bind attaches the provider to the series and unbind
 * detaches it for the same pair, while the private constructor keeps the class from being
 * instantiated.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;

/** Attaches a series info provider to its series' services once the series is attached. */
final class SeriesInfoProviderBinder {
    private SeriesInfoProviderBinder() {
    }

    static void bind(IRenderableSeries series, ISeriesInfoProvider provider) {
        SeriesBindingHelper.attach(series, provider);
    }

    static void unbind(IRenderableSeries series, ISeriesInfoProvider provider) {
        SeriesBindingHelper.detach(series, provider);
    }
}
