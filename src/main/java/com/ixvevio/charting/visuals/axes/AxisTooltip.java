/*
 * A tooltip view that shows an axis's formatted cursor value. It holds one AxisInfo: update passes
 * the new value into that AxisInfo, updateInternal copies the formatted text into the view, and a
 * true result triggers relayout and redraw. The theme sets the text style and a weak background
 * value, while setTooltipBackground sets a strong background value; the property's listener
 * applies whichever value results as the background resource.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class AxisTooltip extends TooltipBase implements IAxisTooltip
{
    private final AxisInfo axisInfo;

    /**
     * The listener applies each change as the view's background resource.
     */
    public final SmartPropertyInteger tooltipBackgroundProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(int oldValue, int newValue)
        {
            setBackgroundResource(newValue);
        }
    });

    public AxisTooltip(Context context, AxisInfo axisInfo)
    {
        super(context);

        this.axisInfo = axisInfo;

        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The padding is 3 dp horizontally and 1 dp vertically, converted to pixels for the
        // display density and rounded.
        final int xPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics));
        final int yPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));

        this.setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        themeProvider.getAxisTooltipTextStyle().initTextView(this);
        tooltipBackgroundProperty.setWeakValue(themeProvider.getAxisTooltipBackground());
    }

    @Override
    public void clear()
    {
        axisInfo.clear();
    }

    @Override
    public final IAxis getAxis()
    {
        return axisInfo.getAxis();
    }

    @Override
    public final AxisInfo getAxisInfo()
    {
        return axisInfo;
    }

    public final void setTooltipBackground(int value)
    {
        tooltipBackgroundProperty.setStrongValue(value);
    }

    @Override
    public void update(Comparable value)
    {
        axisInfo.update(value);

        // relayout and redraw happen only when updateInternal reports a change.
        if (updateInternal(axisInfo))
        {
            requestLayout();
            invalidate();
        }
    }

    /**
     * The return value decides whether update requests a new layout and redraw; this version
     * always sets the text and returns true.
     */
    public boolean updateInternal(AxisInfo axisInfo)
    {
        this.setText(axisInfo.cursorFormattedDataValue);
        return true;
    }

    @Override
    public void updateTooltip(Action1<View> action)
    {
        action.execute(this);
    }
}
