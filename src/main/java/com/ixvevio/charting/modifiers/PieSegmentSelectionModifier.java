/*
 * Toggles pie segment selection on master touch-down by hit-testing every renderable series. It
 * uses a projection collection that holds one series info per series on the parent surface. The
 * first series that reports a hit has its segment toggled. A tap that misses every series clears
 * any selection. A selected-segment style is pushed onto selected segments when the style is set
 * and when new segments become selected. Slave events and master move/up do nothing. The
 * projection's source is bound on attach, rebound on drastic series changes and released on
 * detach.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PieSegmentSelectionModifier extends PieChartMasterSlaveTouchModifierBase {

    /**
     * Maps each renderable series to the info object from its series info provider, so the
     * projection has one entry per series.
     */
    private static final Func1<IPieRenderableSeries, PieSeriesInfo> seriesInfoSelector = new Func1<IPieRenderableSeries, PieSeriesInfo>() {
        @Override
        public PieSeriesInfo func(IPieRenderableSeries series) {
            return series.getSeriesInfoProvider().getSeriesInfo();
        }
    };

    /**
     * One hit test result is shared and refilled for each series in turn during updateSeriesInfos.
     */
    private final PieHitTestInfo hitTestInfo;
    private final ProjectionCollection<PieSeriesInfo, IPieRenderableSeries> seriesInfos;
    private IStyle<IPieSegment> selectedSegmentStyle;

    public PieSegmentSelectionModifier() {
        hitTestInfo = new PieHitTestInfo();
        seriesInfos = new ProjectionCollection<PieSeriesInfo, IPieRenderableSeries>(seriesInfoSelector);
    }

    /**
     * Walks only the selected segments of the selected series, and does nothing without a parent
     * surface.
     */
    private void applySelectedSegmentStyles() {
        final ISciPieChartSurface parentSurface = getParentSurface();

        if (parentSurface != null) {
            final ArrayList<IPieRenderableSeries> selectedRenderableSeries = parentSurface.getSelectedRenderableSeries();
            for (IPieRenderableSeries series : selectedRenderableSeries) {
                for (IPieSegment segment : series.getSelectedSegmentsCollection()) {
                    trySetStyle(segment);
                }
            }
        }
    }

    /**
     * Clears the selected flag on every segment of the series, not just on the selected ones.
     */
    private void clearSegmentSelection(IPieRenderableSeries series) {
        final ArrayList<IPieSegment> segmentsCollection = series.getSegmentsCollection();
        if (segmentsCollection.isEmpty())
            return;

        final int count = segmentsCollection.size();

        for (int i = 0; i < count; i++) {
            segmentsCollection.get(i).setIsSelected(false);
        }
    }

    /**
     * Checks for a null or empty list first and calls deselectAll only when some series is
     * selected.
     */
    private void deselectAllIfSelected() {
        final List<IPieRenderableSeries> selectedSeries = getParentSurface().getSelectedRenderableSeries();
        if (!ListUtil.isNullOrEmpty(selectedSeries))
            deselectAll();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        seriesInfos.setSourceCollection(getParentSurface().getRenderableSeries());
    }

    @Override
    public void clearAll() {
        // no op
    }

    /**
     * Clears both the series-level selection and every segment's selection for each selected
     * series.
     */
    public void deselectAll() {
        final ArrayList<IPieRenderableSeries> selectedSeries = getParentSurface().getSelectedRenderableSeries();
        if (selectedSeries.isEmpty())
            return;

        final int len = selectedSeries.size();

        for (int i = 0; i < len; i++) {
            final IPieRenderableSeries series = selectedSeries.get(i);
            series.setIsSelected(false);
            clearSegmentSelection(series);
        }
    }

    @Override
    public void detach() {
        seriesInfos.setSourceCollection(null);
        super.detach();
    }

    public final IStyle<IPieSegment> getSelectedSegmentStyle() {
        return selectedSegmentStyle;
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        // Refreshes every series info with a hit test at the touch point before they are scanned.
        updateSeriesInfos(seriesInfos, point.x, point.y);

        for (PieSeriesInfo seriesInfo : seriesInfos) {
            // The first hit wins, and the return after toggling skips every later series.
            if (seriesInfo.isHit) {
                final IPieRenderableSeries renderableSeries = seriesInfo.renderableSeries;
                final IPieSegment selectedSegment = renderableSeries.getSegmentsCollection().get(seriesInfo.segmentIndex);

                final boolean isSegmentSelected = selectedSegment.getIsSelected();
                // Selecting a segment first clears all other selections, while tapping an already
                // selected segment only deselects it. For example, with A selected, tapping B
                // clears A and selects B, and tapping B again leaves nothing selected.
                if (!isSegmentSelected)
                    deselectAll();

                selectedSegment.setIsSelected(!isSegmentSelected);
                return;
            }
        }

        // A tap that hits no segment clears the selection.
        deselectAllIfSelected();
    }

    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        // no op
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {
        // no op
    }

    @Override
    public void handleSlaveTouchDownEvent(PointF point) {
        // no op
    }

    @Override
    public void handleSlaveTouchMoveEvent(PointF point) {
        // no op
    }

    @Override
    public void handleSlaveTouchUpEvent(PointF point) {
        // no op
    }

    public boolean isHitPointValid(PieHitTestInfo hitTestInfo) {
        // A hit counts only when the info is non-empty and flagged as a hit.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    public boolean isSeriesValid(IPieRenderableSeries series) {
        return series != null && series.hasSegments();
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface) {
        super.onPieRenderableSeriesDrasticallyChanged(surface);

        seriesInfos.setSourceCollection(surface.getRenderableSeries());
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        super.onSelectedSegmentsCollectionChanged(args);

        // Only additions trigger styling, and removed segments keep whatever style they already
        // have.
        if (!ListUtil.isNullOrEmpty(args.getNewItems()))
            applySelectedSegmentStyles();
    }

    public final void setSelectedSegmentStyle(IStyle<IPieSegment> selectedSegmentStyle) {
        // Setting the same style instance again does not re-apply styles.
        if (this.selectedSegmentStyle == selectedSegmentStyle)
            return;

        this.selectedSegmentStyle = selectedSegmentStyle;
        applySelectedSegmentStyles();
    }

    public void trySetStyle(IPieSegment segment) {
        if (selectedSegmentStyle != null) {
            // The style applies only if its styleable type accepts the segment's runtime class. A
            // segment that already has a selected style keeps it.
            final boolean shouldPutStyle = selectedSegmentStyle.getStyleableObjectType().isAssignableFrom(segment.getClass());
            final boolean canPutStyle = segment.getSelectedSegmentStyle() == null;

            if (canPutStyle && shouldPutStyle) {
                segment.setSelectedSegmentStyle(selectedSegmentStyle);
            }
        }
    }

    public void updateSeriesInfos(List<PieSeriesInfo> seriesInfos, final float x, final float y) {
        // The hit test runs at the given touch coordinates, which the callback captures.
        updateSeriesInfos(seriesInfos, new Action2<IPieRenderableSeries, PieHitTestInfo>() {
            @Override
            public void execute(IPieRenderableSeries series, PieHitTestInfo hitTestInfo) {
                series.hitTest(hitTestInfo, x, y);
            }
        });
    }

    public final void updateSeriesInfos(final List<PieSeriesInfo> seriesInfos, final Action2<IPieRenderableSeries, PieHitTestInfo> hitTest) {
        if (seriesInfos.isEmpty()) {
            return;
        }

        final int len = seriesInfos.size();

        for (int i = 0; i < len; i++) {
            final PieSeriesInfo seriesInfo = seriesInfos.get(i);

            // Each info is cleared first, so a series without segments ends up with an empty info
            // and is never reported as hit.
            seriesInfo.clear();

            final IPieRenderableSeries renderableSeries = seriesInfo.getRenderableSeries();

            if (isSeriesValid(renderableSeries)) {
                hitTest.execute(renderableSeries, hitTestInfo);

                if (isHitPointValid(hitTestInfo)) {
                    // A valid hit updates the info from the shared hit result, and anything else
                    // leaves it cleared.
                    seriesInfo.update(hitTestInfo);
                } else {
                    seriesInfo.clear();
                }
            }
        }
    }
}
