/*
 * Pie tooltip text view. update looks up the hit segment by index and writes its title and value,
 * after the series name if there is one. It takes the segment's fill colour as its background,
 * with contrasting text.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Color;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;

/** A pie tooltip: the title and value of the segment found, on the segment's colour. */
public class PieSeriesTooltip extends TextTooltipBase implements IPieSeriesTooltip {
    private final IPieRenderableSeries renderableSeries;

    public PieSeriesTooltip(Context context, IPieRenderableSeries renderableSeries) {
        super(context);
        this.renderableSeries = renderableSeries;
    }

    @Override
    public IPieRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    /** "title: value" of the segment (the series name first, when it has one). */
    @Override
    public void update(PieHitTestInfo hitTestInfo) {
        // segmentIndex must be a valid index into the segments collection.
        final IPieSegment segment = renderableSeries.getSegmentsCollection().get(hitTestInfo.segmentIndex);
        final StringBuilder text = new StringBuilder();
        if (renderableSeries.getSeriesName() != null) {
            text.append(renderableSeries.getSeriesName()).append('\n');
        }
        // For a segment titled Apples with value 12 and no series name, the text is "Apples: 12".
        text.append(segment.getTitle()).append(": ").append(segment.getValue());
        setText(text);
        // A segment without a fill style is shown on dark grey.
        final int color = segment.getFillStyle() != null ? segment.getFillStyle().getColor() : Color.DKGRAY;
        setColors(color);
    }
}
