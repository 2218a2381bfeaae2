/*
 * Chooses the pen of each OHLC bar or candle wick. A palette colour takes precedence; if there is
 * none, the up or down pen is used depending on the bar's direction. Coloured pens come from the
 * inherited PalettePen cache, built from the default pen.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;

/**
 * The pens of OHLC bars under a stroke palette: the up and down pens for points the palette leaves
 * uncoloured, and the default pen in the palette's colours.
 */
public class PaletteOhlcAdapter extends PalettePen {
    private final IPen2D upPen;
    private final IPen2D downPen;

    public PaletteOhlcAdapter(IAssetManager2D assetManager, IPen2D upPen, IPen2D downPen, IPen2D defaultPen) {
        super(assetManager, defaultPen);
        this.upPen = upPen;
        this.downPen = downPen;
    }

    /** The pen of a bar: its palette colour when the palette gives one (non-zero), else up or down. */
    public final IPen2D getPen(boolean isUp, int paletteColor) {
        // A colour of 0 counts as no palette colour: colour 0 with isUp true gives upPen, while
        // 0xFFFF0000 gives the cached pen in that colour.
        if (paletteColor != 0) {
            return getPen(paletteColor);
        }
        return isUp ? upPen : downPen;
    }
}
