/*
 * Base text view for tooltips: 12sp text with 4dp padding, colours chosen from one background
 * colour, and adding to or removing from a view container. attachTo and detach only toggle a flag
 * that isAttached reads.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;

/** A tooltip shown as small padded text on a colour, put into and taken out of a container. */
public abstract class TextTooltipBase extends TextView {
    private boolean attached;

    protected TextTooltipBase(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Converts 4dp to pixels: at density 2 the padding is 8 pixels, and the cast truncates any
        // fraction.
        final int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** A background of the colour, with black or white text, whichever reads better on it. */
    protected final void setColors(int color) {
        setBackgroundColor(color);
        // White has luminance 1, so its text is black; a dark blue falls below 0.5 and gets white
        // text.
        setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
    }

    public void clear() {
        setText(null);
    }

    public void placeInto(IViewContainer container) {
        container.safeAdd(this);
    }

    public void removeFrom(IViewContainer container) {
        container.safeRemove(this);
    }

    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    public void attachTo(IServiceContainer services) {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }
}
