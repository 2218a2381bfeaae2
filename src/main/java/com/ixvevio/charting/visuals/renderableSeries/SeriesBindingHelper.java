/*
 * Attaches a series part (such as a palette or hit provider) to the series' services, and detaches
 * it again. attach does nothing until the series itself is attached, and does nothing for null or
 * parts that are not IAttachable, since instanceof is false for null. detach needs no series
 * state, only that the part is attached.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IAttachable;

/**
 * Attaches a part of a series (palette provider, hit provider, transformation...) to the series'
 * services once the series itself is attached, and detaches it again. Parts that are not
 * attachable, or null, are left alone.
 */
final class SeriesBindingHelper {
    private SeriesBindingHelper() {
    }

    static void attach(IRenderableSeries series, Object part) {
        if (part instanceof IAttachable && series.isAttached()) {
            final IAttachable attachable = (IAttachable) part;
            // Detaching first lets a part that is already attached elsewhere be moved to this
            // series' services instead of being attached twice.
            if (attachable.isAttached()) {
                attachable.detach();
            }
            attachable.attachTo(series.getServices());
        }
    }

    static void detach(IRenderableSeries series, Object part) {
        // Parts that are not attached are skipped, so calling detach twice in a row does nothing
        // the second time.
        if (part instanceof IAttachable && ((IAttachable) part).isAttached()) {
            ((IAttachable) part).detach();
        }
    }
}
