/*
 * Shows the rows of a PieSegmentsLegendAdapter as the children of a LinearLayout that starts
 * vertical and can be turned horizontal. Every setter that changes how rows look (adapter,
 * checkboxes, series markers, theme) ends in rebuild. rebuild drops all child views and asks the
 * adapter for one view per item, passing the theme's default label text colour. The adapter also
 * gets rebuild as its observer, so it can ask for fresh rows itself.
 */
package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvevio.charting.themes.ThemeManager;

/** A legend: the rows of its adapter, one under (or beside) the other. */
public class IxveVioLegend extends LinearLayout {
    private PieSegmentsLegendAdapter adapter;
    private boolean showCheckboxes;
    private boolean showSeriesMarkers = true;
    private int theme = ThemeManager.DEFAULT_THEME;

    public IxveVioLegend(Context context) {
        this(context, null);
    }

    public IxveVioLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setAdapter(PieSegmentsLegendAdapter adapter) {
        // The old adapter's observer is cleared first, so an adapter that is no longer shown
        // cannot rebuild this legend later.
        if (this.adapter != null) {
            this.adapter.setObserver(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setObserver(this::rebuild);
        }
        rebuild();
    }

    public final PieSegmentsLegendAdapter getAdapter() {
        return adapter;
    }

    public final int getLegendOrientation() {
        return getOrientation();
    }

    public final void setLegendOrientation(int orientation) {
        setOrientation(orientation);
    }

    public final void setShowCheckboxes(boolean showCheckboxes) {
        this.showCheckboxes = showCheckboxes;
        rebuild();
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        this.showSeriesMarkers = showSeriesMarkers;
        rebuild();
    }

    public final void setTheme(int theme) {
        this.theme = theme;
        rebuild();
    }

    /**
     * Rows are never updated in place: each call starts from no views, so a null adapter or a
     * count of zero leaves the layout empty.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        final int textColor = ThemeManager.getThemeProvider(theme).getDefaultLabelTextStyle().textColor;
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i, showCheckboxes, showSeriesMarkers, textColor));
        }
    }
}
