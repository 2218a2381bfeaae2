/*
 * Base contract for per-point colouring: an attachable provider whose update recomputes its
 * colours, once per frame.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.framework.IAttachable;

/**
 * Colours the points of a series one by one. Attached to the series, it computes its colours in
 * update, once per frame, from the series' render pass data.
 */
public interface IPaletteProvider extends IAttachable {
    void update();
}
