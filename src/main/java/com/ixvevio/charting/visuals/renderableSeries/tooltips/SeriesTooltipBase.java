/*
 * Generic series tooltip: its colour comes once from the series at construction. update stores the
 * hit in seriesInfo and has textWriter write the label from it, and onDrawTooltipOverlay marks the
 * hit point with a dot. clear empties both the stored hit and the text.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.common.Action2;

/**
 * A series tooltip as a text view in the series' colour: the text that the series' info provider
 * writes for the data point found, and a dot drawn over the point itself.
 */
public class SeriesTooltipBase extends TextTooltipBase implements ISeriesTooltip {
    private final IRenderableSeries renderableSeries;
    /**
     * One instance for the tooltip's lifetime, overwritten by each update and read back by
     * getSeriesInfo and by the overlay.
     */
    private final HitTestInfo seriesInfo = new HitTestInfo();
    private final Action2<StringBuilder, HitTestInfo> textWriter;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeriesTooltipBase(Context context, IRenderableSeries renderableSeries, Action2<StringBuilder, HitTestInfo> textWriter) {
        super(context);
        this.renderableSeries = renderableSeries;
        this.textWriter = textWriter;
        // Read once here, so later changes of the series colour don't reach this tooltip.
        final int color = renderableSeries.getSeriesColor();
        setColors(color);
        markerPaint.setColor(color);
    }

    @Override
    public IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public HitTestInfo getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean interpolate) {
        seriesInfo.set(hitTestInfo);
        final StringBuilder text = new StringBuilder();
        // textWriter gets the stored info, not the caller's object.
        textWriter.execute(text, seriesInfo);
        setText(text);
    }

    @Override
    public void updateTooltip(Action2<View, PointF> positioner, PointF point) {
        positioner.execute(this, point);
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
        // Draws a dot with a 6 pixel radius at the hit point's screen coordinates.
        canvas.drawCircle(seriesInfo.xyCoordinate.x, seriesInfo.xyCoordinate.y, 6f, markerPaint);
    }

    @Override
    public void clear() {
        seriesInfo.clear();
        super.clear();
    }
}
