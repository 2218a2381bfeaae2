package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;

/** The pens of a stroke palette for lines and column outlines. */
public class ColumnLinePainter extends PalettePen {
    public ColumnLinePainter(IAssetManager2D assetManager, IPen2D pen) {
        super(assetManager, pen);
    }
}
