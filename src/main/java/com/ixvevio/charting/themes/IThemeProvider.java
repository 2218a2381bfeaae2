package com.ixvevio.charting.themes;

import com.ixvevio.drawing.common.FontStyle;

/** The default styles of a theme, which elements take as weak values. */
public interface IThemeProvider {
    int getThemeId();

    FontStyle getDefaultPieSegmentTitleStyle();
}
