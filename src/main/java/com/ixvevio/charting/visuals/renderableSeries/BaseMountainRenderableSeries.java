package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.BrushStyle;

/** A series filled between its line and the zero line, with an area style and optional steps. */
public abstract class BaseMountainRenderableSeries extends XyRenderableSeriesBase {
    public final SmartProperty<BrushStyle> areaStyleProperty = new SmartProperty<>(invalidateElementCallback);
    public final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(invalidateElementCallback, false);

    protected BaseMountainRenderableSeries(com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultLineSeriesStyle());
        areaStyleProperty.setWeakValue(themeProvider.getDefaultMountainAreaStyle());
    }

    public final BrushStyle getAreaStyle() {
        return areaStyleProperty.getValue();
    }

    public final void setAreaStyle(BrushStyle areaStyle) {
        areaStyleProperty.setStrongValue(areaStyle);
    }

    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    public final void setIsDigitalLine(boolean isDigitalLine) {
        isDigitalLineProperty.setStrongValue(isDigitalLine);
    }
}
