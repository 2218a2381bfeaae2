/*
 * Selects the renderable series under the master touch point and applies a shared selected style.
 * seriesInfos is a projection of the surface's renderable series into SeriesInfo objects; it is
 * bound on attach, rebound on drastic changes and unbound on detach. On master down or move, each
 * valid series is hit-tested at the point while its data and render-pass read locks are held. The
 * first hit series becomes the selected one, and a miss clears any selection. The style is applied
 * when it is set and when series join the selection.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SeriesSelectionModifier extends MasterSlaveTouchModifierBase {

    /**
     * Static projector shared by all instances; it turns a series into the SeriesInfo from its
     * info provider.
     */
    private static final Func1<IRenderableSeries, SeriesInfo> infoProjector = new Func1<IRenderableSeries, SeriesInfo>() {
        public SeriesInfo toSeriesInfo(IRenderableSeries seria) {
            return seria.getSeriesInfoProvider().getSeriesInfo();
        }

        @Override
        public SeriesInfo func(IRenderableSeries seria) {
            return toSeriesInfo(seria);
        }
    };

    /**
     * One scratch HitTestInfo is reused for every series in a pass; its result is copied into the
     * matching SeriesInfo.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();
    private final ProjectionCollection<SeriesInfo, IRenderableSeries> seriesInfos = new ProjectionCollection<>(infoProjector);

    private ISeriesStyle selectedStyle;

    public final ISeriesStyle getSelectedSeriesStyle() {
        return selectedStyle;
    }

    /**
     * Setting the same reference does nothing; a new style is applied right away to the series
     * already selected.
     */
    public final void setSelectedSeriesStyle(ISeriesStyle selectedStyle) {
        if (this.selectedStyle == selectedStyle) return;
        this.selectedStyle = selectedStyle;
        applySelectedStyle();
    }

    /**
     * No-op while detached. Only currently selected series are touched.
     */
    private void applySelectedStyle() {
        IIxveVioSurface parentSurface = getParentSurface();
        if (parentSurface != null) {
            List<IRenderableSeries> selectedRenderableSeries = parentSurface.getSelectedRenderableSeries();
            for (IRenderableSeries seria : selectedRenderableSeries) {
                trySetStyle(seria);
            }
        }
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
        super.onSelectedSeriesCollectionChanged(args);

        // Runs only when series were added to the selection, not for removals alone.
        if (!ListUtil.isNullOrEmpty(args.getNewItems())) {
            applySelectedStyle();
        }
    }

    /**
     * Series are checked in collection order and the first hit wins, so a later overlapping series
     * is never chosen.
     */
    @Override
    public void handleMasterTouchDownEvent(PointF point) {

        updateSeriesInfos(seriesInfos, point.x, point.y);

        for (SeriesInfo info : seriesInfos) {
            if (info.isHit) {
                deselectAllBut(info.renderableSeries);
                return;
            }
        }

        // Nothing was hit: any existing selection is cleared.
        boolean hasSeleted = !ListUtil.isNullOrEmpty(getParentSurface().getSelectedRenderableSeries());
        if (hasSeleted) {
            deselectAll();
        }
    }

    /**
     * A move is handled like a fresh down, so the selection follows the finger.
     */
    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        handleMasterTouchDownEvent(point);
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {

    }

    @Override
    public void handleSlaveTouchDownEvent(PointF point) {

    }

    @Override
    public void handleSlaveTouchMoveEvent(PointF point) {

    }

    @Override
    public void handleSlaveTouchUpEvent(PointF point) {

    }

    public void updateSeriesInfos(List<SeriesInfo> seriesInfos, final float x, final float y) {
        updateSeriesInfos(seriesInfos, new Action2<IRenderableSeries, HitTestInfo>() {
            @Override
            public void execute(IRenderableSeries value1, HitTestInfo value2) {
                testHit(value1, value2);
            }

            public void testHit(IRenderableSeries r, HitTestInfo hitTestInfo) {
                // Hit-tests with a radius of 10 around (x, y).
                r.hitTest(hitTestInfo, x, y, 10);
            }
        });
    }

    /**
     * Each SeriesInfo is cleared first, so a series that fails isSeriesValid ends the pass with an
     * empty info. An empty list returns at once.
     */
    public final void updateSeriesInfos(List<SeriesInfo> seriesInfos, Action2<IRenderableSeries, HitTestInfo> hitTestFunc) {
        if (seriesInfos.isEmpty()) return;

        int count = seriesInfos.size();
        for (int i = 0; i < count; i++) {
            SeriesInfo info = seriesInfos.get(i);
            info.clear();

            IRenderableSeries seria = info.getRenderableSeries();

            if (!isSeriesValid(seria)) continue;

            IReadWriteLock dataSeriesLock = seria.getDataSeriesLock();
            IReadWriteLock renderPassDataLock = seria.getRenderPassDataLock();

            // The data-series lock is taken before the render-pass lock and released after it, in
            // the finally block, even if the hit test throws.
            dataSeriesLock.readLock();
            renderPassDataLock.readLock();

            try {
                hitTestFunc.execute(seria, hitTestInfo);

                if (isHitPointValid(hitTestInfo)) {
                    info.update(hitTestInfo, true);
                } else {
                    info.clear();
                }
            } finally {
                renderPassDataLock.readUnlock();
                dataSeriesLock.readUnlock();
            }
        }
    }

    public boolean isSeriesValid(IRenderableSeries seria) {
        return (seria != null && seria.hasDataSeries());
    }

    /**
     * A hit counts only if the info is not empty and its isHit flag is set.
     */
    public boolean isHitPointValid(HitTestInfo hitTestInfo) {
        return (!hitTestInfo.isEmpty() && hitTestInfo.isHit);
    }

    /**
     * A series with its own selected style keeps it. The shared style is applied only if the
     * style's target type is the series' class or a supertype of it.
     */
    public void trySetStyle(IRenderableSeries seria) {
        if (selectedStyle != null) {
            boolean typeOk = selectedStyle.getStyleableObjectType().isAssignableFrom(seria.getClass());

            if (seria.getSelectedSeriesStyle() == null && typeOk) {
                seria.setSelectedSeriesStyle(selectedStyle);
            }
        }
    }

    /**
     * The series is selected again unless it is already selected while the surface reports no
     * selection. Example: A and B selected and A tapped gives true; both are cleared, then A is
     * toggled back on.
     */
    public void deselectAllBut(IRenderableSeries seria) {
        boolean needSetSelect = !seria.getIsSelected() || !getParentSurface().getSelectedRenderableSeries().isEmpty();

        deselectAll();

        if (needSetSelect)
            toggleSeriesSelection(seria);
    }

    public void deselectAll() {
        ArrayList<IRenderableSeries> selectedSeries = getParentSurface().getSelectedRenderableSeries();
        if (selectedSeries.isEmpty()) {
            return;
        }
        for (IRenderableSeries series : selectedSeries) {
            series.setIsSelected(false);
        }
    }

    /**
     * A toggle, so the result depends on the state deselectAll left behind.
     */
    private void toggleSeriesSelection(IRenderableSeries seria) {
        seria.setIsSelected(!seria.getIsSelected());
    }

    @Override
    public void clearAll() {

    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Binds the projection to the surface's series so the SeriesInfo list follows that
        // collection.
        seriesInfos.setSourceCollection(getParentSurface().getRenderableSeries());
    }

    @Override
    public void detach() {

        // Unbinding the source stops the projection from tracking the old surface.
        seriesInfos.setSourceCollection(null);

        super.detach();
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface) {
        super.onRenderableSeriesDrasticallyChanged(surface);

        // Rebinds to the surface's new series collection.
        seriesInfos.setSourceCollection(surface.getRenderableSeries());
    }
}
