package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

/** A series drawn as columns from a baseline, with a fill style laid out over each column. */
public abstract class BaseColumnRenderableSeries extends XyRenderableSeriesBase {
    public final SmartProperty<BrushStyle> fillBrushStyleProperty = new SmartProperty<>(invalidateElementCallback);
    public final SmartProperty<TextureMappingMode> fillBrushMappingModeProperty = new SmartProperty<>(invalidateElementCallback, TextureMappingMode.PerPrimitive);

    protected BaseColumnRenderableSeries(XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultMountainAreaStyle());
    }

    public final BrushStyle getFillBrushStyle() {
        return fillBrushStyleProperty.getValue();
    }

    public final void setFillBrushStyle(BrushStyle fillBrushStyle) {
        fillBrushStyleProperty.setStrongValue(fillBrushStyle);
    }

    public final TextureMappingMode getFillBrushMappingMode() {
        return fillBrushMappingModeProperty.getValue();
    }

    public final void setFillBrushMappingMode(TextureMappingMode mappingMode) {
        fillBrushMappingModeProperty.setStrongValue(mappingMode);
    }
}
