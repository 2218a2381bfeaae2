/*
 * A PaletteBrush for mountain-area fills, adding nothing to the brush lookup it inherits.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;

/** The brushes of a fill palette for mountain areas. */
public class PaletteFillAdapter extends PaletteBrush {
    public PaletteFillAdapter(IAssetManager2D assetManager, IBrush2D brush) {
        super(assetManager, brush);
    }
}
