/*
 * Shows a legend of one pie series' segments inside a placeholder FrameLayout that is added to or
 * removed from the parent surface. The constructor inflates a horizontal or vertical placeholder
 * to match the legend's orientation and binds a PieSegmentsLegendAdapter to the legend. When
 * addLegendView is set, it also puts the legend into that placeholder. showLegend, attachTo and
 * detach decide whether the placeholder sits on the parent surface, and setOrientation swaps in a
 * newly inflated placeholder. updateLegend refills the adapter from the source series whenever
 * segments or the selection change.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.legend.PieSegmentsLegendAdapter;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Dispatcher;

public class PieChartLegendModifier extends PieChartModifierBase {
    private final PieSegmentsLegendAdapter legendAdapter;

    /**
     * One shared wrap-content params object. It is given to the legend in the constructor and to
     * each replacement container in setLegendContainer, and setLegendPosition changes it in place.
     */
    private final FrameLayout.LayoutParams legendLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
    );

    private final IxveVioLegend legend;

    /**
     * Not final because setOrientation replaces it; the current instance is the one added to the
     * parent surface.
     */
    private FrameLayout legendContainer;

    /**
     * When false, this class never adds the legend view to any container; it only manages the
     * container itself.
     */
    private final boolean addLegendView;

    /**
     * Defaults to true, so attaching shows the legend unless setShowLegend(false) was called
     * first.
     */
    private boolean showLegend = true;

    private IPieRenderableSeries sourceSeries;

    /**
     * The legend created here is owned by the modifier, so it is also placed into the container.
     */
    public PieChartLegendModifier(Context context) {
        this(new IxveVioLegend(context), true);
    }

    public PieChartLegendModifier(IxveVioLegend legend) {
        this(legend, false);
    }

    public PieChartLegendModifier(IxveVioLegend legend, boolean addLegendView) {
        // createLegendContainer is static, so it can run before the instance fields are assigned.
        // The placeholder follows the legend's current orientation.
        this.legendContainer = createLegendContainer(legend.getLegendOrientation(), legend.getContext());
        this.legend = legend;

        this.legendAdapter = new PieSegmentsLegendAdapter();
        this.addLegendView = addLegendView;

        legend.setAdapter(legendAdapter);
        if (this.addLegendView) {
            legend.setLayoutParams(legendLayoutParams);

            // The legend is added to the container inside a Runnable handed to
            // Dispatcher.runOnUiThread. The Runnable reads the fields, which are already assigned
            // at this point.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    legendContainer.addView(PieChartLegendModifier.this.legend);
                }
            });

        }
    }

    private static FrameLayout createLegendContainer(final int orientation, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only LinearLayout.HORIZONTAL selects the horizontal placeholder; any other value gives
        // the vertical one. Inflating with a null root leaves the view without a parent until a
        // surface adds it.
        int layoutId = orientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout;
        return (FrameLayout) inflater.inflate(layoutId, null, false);
    }

    private void updateLegendVisibility() {
        IViewContainer parentSurface = getParentSurface();

        // Before attachment there is no surface; attachTo later applies the current showLegend
        // value.
        if (parentSurface == null) {
            return;
        }

        if (showLegend) {
            parentSurface.safeAdd(legendContainer);
        } else {
            parentSurface.safeRemove(legendContainer);
        }
    }

    private void setLegendContainer(final FrameLayout legendContainer) {
        // The old container is captured before the field changes, so it can still be emptied and
        // removed from the surface.
        final FrameLayout previousLayout = this.legendContainer;

        this.legendContainer = legendContainer;

        if (addLegendView) {
            legendContainer.setLayoutParams(legendLayoutParams);

            // The Runnable uses captured locals rather than fields, so a later swap cannot change
            // which containers this move touches.
            Dispatcher.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    previousLayout.removeView(legend);
                    legendContainer.addView(legend);
                }
            });
        }

        // When detached, only the field is swapped, and attachTo will add the new container.
        if (isAttached()) {
            IViewContainer parentSurface = getParentSurface();

            if (parentSurface != null) {
                parentSurface.safeRemove(previousLayout);
                if (showLegend) {
                    parentSurface.safeAdd(legendContainer);
                }
            }
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * DEPENDENCY PROPERTIES
     * ---------------------------------------------------------------------------------------------
     */

    public final void setShowCheckboxes(boolean showCheckboxes) {
        legend.setShowCheckboxes(showCheckboxes);
    }

    public final void setShowLegend(boolean showLegend) {
        // Stored first so that updateLegendVisibility, and any later attachTo, use the new value.
        this.showLegend = showLegend;
        updateLegendVisibility();
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        legend.setShowSeriesMarkers(showSeriesMarkers);
    }

    /**
     * value must be non-null, since its segments are read before any validity check. The adapter
     * gets them even when the modifier is detached or disabled.
     */
    public final void setSourceSeries(IPieRenderableSeries value) {
        sourceSeries = value;
        legendAdapter.setDataSet(sourceSeries.getSegmentsCollection());
        updateLegend();
    }

    /**
     * A new container is built and swapped in before the legend's own orientation changes. The
     * adapter is then refilled.
     */
    public final void setOrientation(final int orientation) {
        final FrameLayout legendContainer = createLegendContainer(orientation, legend.getContext());

        setLegendContainer(legendContainer);

        legend.setLegendOrientation(orientation);

        updateLegend();
    }

    /* ---------------------------------------------------------------------------------------------
     * PROTECTED
     * ---------------------------------------------------------------------------------------------
     */

    public void updateLegend() {
        // When any condition fails, the adapter keeps whatever data set it had before.
        if (getIsEnabled() && isAttached() && isSeriesValid(sourceSeries)) {
            PieSegmentCollection segmentsCollection = sourceSeries.getSegmentsCollection();
            legendAdapter.setDataSet(segmentsCollection);
        }
    }

    public boolean isSeriesValid(IPieRenderableSeries value) {
        return value != null && value.hasSegments();
    }

    /**
     * Changes the position of the Legend relative to the Charting area by setting Gravity and Margins
     */
    public void setLegendPosition(final int gravity, final int margin) {
        setLegendPosition(gravity, margin, margin, margin, margin);
    }

    /**
     * Changes the position of the Legend relative to the Charting area by setting Gravity and the top,
     * left, bottom, and right margins of the Legend
     */
    public void setLegendPosition(final int gravity, final int left, final int top, final int right, final int bottom) {
        // The shared params are changed in place, not replaced. requestLayout on the legend makes
        // it pick up the new gravity and margins.
        final FrameLayout.LayoutParams legendLayoutParams = this.legendLayoutParams;
        legendLayoutParams.gravity = gravity;
        legendLayoutParams.setMargins(left, top, right, bottom);
        legend.requestLayout();
    }

    /* ---------------------------------------------------------------------------------------------
     * OVERRIDES
     * ---------------------------------------------------------------------------------------------
     */

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        legend.setTheme(themeProvider.getThemeId());
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // super must run first, or getParentSurface would still return the previous value, which
        // is null before the first attach.
        super.attachTo(services);

        IViewContainer parentSurface = getParentSurface();

        if (showLegend && parentSurface != null) {
            parentSurface.safeAdd(legendContainer);
        }
        updateLegend();
    }

    @Override
    public void detach() {
        // The adapter's data set is emptied before the container is removed.
        legendAdapter.getDataSet().clear();

        IViewContainer parentSurface = getParentSurface();

        if (parentSurface != null) {
            parentSurface.safeRemove(legendContainer);
        }

        // super.detach runs last because it clears the parent surface that the removal above
        // needs.
        super.detach();
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        // Each segment notification calls super, then refreshes the adapter through updateLegend.
        super.onSelectedSegmentsCollectionChanged(args);
        updateLegend();
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {
        super.onSegmentsCollectionChanged(args);
        updateLegend();
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries series) {
        super.onSegmentCollectionDrasticallyChanged(series);
        updateLegend();
    }
}
