/*
 * Android view that draws a colour-map legend: a gradient bar with minimum, middle and maximum
 * labels. Construction inflates a vertical or horizontal layout. The XML constructors then read
 * the orientation and apply the default theme. Changes to the colour map property rebuild the
 * gradient drawable, while changes to minimum, maximum or text format go through LabelUpdater,
 * which refills all three labels. Changing orientation re-inflates the layout, so the gradient,
 * labels and any applied theme are redone afterwards.
 */
package com.ixvevio.charting.visuals;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.FontStyle;

import java.text.DecimalFormat;
import java.text.Format;

public class IxveVioHeatmapColourMap extends RelativeLayout implements IThemeable
{
    /**
     * Default label format with two decimals; for example, 12.5 shows as 12.50.
     */
    private static final Format defaultTextFormat = new DecimalFormat("0.00");

    /**
     * Replaced on every initLayout, so references obtained earlier go stale after an orientation
     * change.
     */
    private TextView minimumTextView, maximumTextView, middleTextView;
    private View colorMapView;

    /**
     * Remembered so setOrientation can reapply the same theme after re-inflating, and so setTheme
     * can skip repeating the current theme.
     */
    private int themeId = ThemeManager.DEFAULT_THEME;
    private boolean isThemeApplied = false;
    /**
     * Starts vertical; initLayout inflates the vertical layout for any value other than
     * HORIZONTAL.
     */
    private int orientation = LinearLayout.VERTICAL;
    /**
     * Any colour map change rebuilds the gradient background at once.
     */
    public final SmartProperty<ColorMap> colorMapProperty = new SmartProperty<ColorMap>(new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            updateColorMap(IxveVioHeatmapColourMap.this, (ColorMap) newValue);
        }
    });

    /**
     * Declared before the three properties below because their initializers pass it in, and field
     * initializers run in textual order.
     */
    private final LabelUpdater labelUpdater = new LabelUpdater(this);

    /**
     * Setting either bound relabels all three views, including the midpoint.
     */
    public final SmartPropertyDouble maximumProperty = new SmartPropertyDouble(labelUpdater);
    public final SmartPropertyDouble minimumProperty = new SmartPropertyDouble(labelUpdater);
    public final SmartProperty<Format> textFormatProperty = new SmartProperty<Format>(labelUpdater, defaultTextFormat);

    public IxveVioHeatmapColourMap(Context context)
    {
        super(context);
        // This constructor reads no attributes and so does not apply the default theme.
        initLayout(context);
    }

    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(context);
        readAttributes(context, attrs, 0, 0);
    }

    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initLayout(context);
        readAttributes(context, attrs, defStyle, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        initLayout(context);
        readAttributes(context, attrs, defStyle, defStyleRes);
    }

    // Static accessors used by LabelUpdater to reach the label views
    public static TextView getMinimumTextView(IxveVioHeatmapColourMap source)
    {
        return source.minimumTextView;
    }

    private void initLayout(Context context)
    {
        // Clears the previously inflated children so that re-inflating on an orientation change
        // does not stack two layouts.
        this.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot true, so the ids below are found among this view's own
        // children.
        inflater.inflate(orientation != LinearLayout.HORIZONTAL ? R.layout.ixvevio_heatmap_colour_map_vertical_layout : R.layout.ixvevio_heatmap_colour_map_horizontal_layout, this, true);

        minimumTextView = (TextView) this.findViewById(R.id.minimumTextView);
        middleTextView = (TextView) this.findViewById(R.id.middleTextView);
        maximumTextView = (TextView) this.findViewById(R.id.maximumTextView);
        colorMapView = findViewById(R.id.colorMapView);

        // colorMapView is a fresh view after each inflation, so the current gradient must be
        // reapplied; the labels are refilled separately by setOrientation.
        applyColorMap(colorMapProperty.getValue());
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        final TypedArray xmlStyle = context.obtainStyledAttributes(attrs, R.styleable.IxveVioHeatmapColourMap, defStyle, defStyleRes);

        try
        {
            // -1 marks the attribute as absent. A non-negative value that differs from the current
            // one re-inflates the layout a second time through setOrientation.
            final int orientation = xmlStyle.getInt(R.styleable.IxveVioHeatmapColourMap_android_orientation, -1);
            if (orientation >= 0)
            {
                setOrientation(orientation);
            }
        }
        finally
        {
            // The TypedArray is recycled even if reading it throws.
            xmlStyle.recycle();
        }

        // Applied after the orientation is settled, so the theme styles the final set of label
        // views.
        ThemeManager.applyDefaultTheme(this, context);
    }

    public static void updateColorMap(IxveVioHeatmapColourMap source, ColorMap colorMap)
    {
        source.applyColorMap(colorMap);
    }

    private void applyColorMap(final ColorMap colorMap)
    {
        // Stays null for a null colour map, which clears the bar's background.
        PaintDrawable drawable = null;

        if (colorMap != null)
        {
            drawable = new PaintDrawable();
            if (orientation == LinearLayout.HORIZONTAL)
            {
                // The shader is created lazily by the factory at the drawable's real size, so the
                // gradient always spans the full bar.
                drawable.setShaderFactory(new ShapeDrawable.ShaderFactory()
                {
                    @Override
                    public Shader resize(int width, int height)
                    {
                        // Horizontal gradient runs left to right, placing the first colour on the
                        // left.
                        return new LinearGradient(0, 0, width, 0, colorMap.colors, colorMap.stops, Shader.TileMode.CLAMP);
                    }
                });
            }
            else
            {
                drawable.setShaderFactory(new ShapeDrawable.ShaderFactory()
                {
                    @Override
                    public Shader resize(int width, int height)
                    {
                        // Vertical gradient runs from the bottom (y = height) up to y = 0, placing
                        // the first colour at the bottom.
                        return new LinearGradient(0, height, 0, 0, colorMap.colors, colorMap.stops, Shader.TileMode.CLAMP);
                    }
                });
            }
            drawable.setShape(new RectShape());
        }

        // findViewById yields null when the inflated layout has no colorMapView.
        if (colorMapView != null)
        {
            colorMapView.setBackground(drawable);
        }
    }

    public static TextView getMaximumTextView(IxveVioHeatmapColourMap source)
    {
        return source.maximumTextView;
    }

    public static TextView getMiddleTextView(IxveVioHeatmapColourMap source)
    {
        return source.middleTextView;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        // Recorded so setTheme and setOrientation know a theme has already been applied.
        themeId = themeProvider.getThemeId();
        isThemeApplied = true;

        FontStyle textStyle = themeProvider.getDefaultLabelTextStyle();
        // Styles only the current label views; setOrientation reapplies the theme after
        // re-inflation to style the new ones.
        textStyle.initTextView(minimumTextView);
        textStyle.initTextView(middleTextView);
        textStyle.initTextView(maximumTextView);

        setBackgroundResource(themeProvider.getLegendBackground());
    }

    public final ColorMap getColorMap()
    {
        return colorMapProperty.getValue();
    }

    public final double getMaximum()
    {
        return maximumProperty.getValue();
    }

    public final double getMinimum()
    {
        return minimumProperty.getValue();
    }

    public final Format getTextFormat()
    {
        return textFormatProperty.getValue();
    }

    public final void setColorMap(ColorMap colorMap)
    {
        colorMapProperty.setStrongValue(colorMap);
    }

    public final void setMaximum(double maximum)
    {
        maximumProperty.setStrongValue(maximum);
    }

    public final void setMinimum(double minimum)
    {
        minimumProperty.setStrongValue(minimum);
    }

    public final void setOrientation(int orientation)
    {
        // Setting the same orientation is a no-op. Otherwise the layout and gradient, then the
        // labels, then any earlier theme are rebuilt in that order.
        if (this.orientation == orientation)
        {
            return;
        }
        this.orientation = orientation;

        initLayout(getContext());
        // The newly inflated text views are empty, so the labels must be refilled from the current
        // property values.
        labelUpdater.updateLabels();
        if (isThemeApplied)
        {
            ThemeManager.applyTheme(this, themeId, getContext());
        }
    }

    public final void setTextFormat(Format value)
    {
        textFormatProperty.setStrongValue(value);
    }

    public final void setTheme(int themeId)
    {
        // Skips only a repeat of the already applied theme; before any theme is applied, the call
        // always goes through.
        if (isThemeApplied && this.themeId == themeId)
        {
            return;
        }
        ThemeManager.applyTheme(this, themeId, this.getContext());
    }


    /**
     * Implements both listener interfaces so one instance can serve the object-valued and the
     * double-valued properties.
     */
    public static class LabelUpdater implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener
    {
        private final IxveVioHeatmapColourMap owner;

        public LabelUpdater(IxveVioHeatmapColourMap owner)
        {
            this.owner = owner;
        }

        /**
         * Recomputes all three labels whichever property changed. The middle label is the
         * arithmetic mean; for example, minimum 0 and maximum 10 give 5.00 with the default
         * format.
         */
        private void updateLabels()
        {
            Format format = owner.getTextFormat();
            double minimum = owner.getMinimum();
            double maximum = owner.getMaximum();
            IxveVioHeatmapColourMap.getMinimumTextView(owner).setText(format.format(minimum));
            IxveVioHeatmapColourMap.getMaximumTextView(owner).setText(format.format(maximum));
            IxveVioHeatmapColourMap.getMiddleTextView(owner).setText(format.format((minimum + maximum) / 2));
        }

        @Override
        public void onPropertyChanged(double oldValue, double newValue)
        {
            updateLabels();
        }

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            updateLabels();
        }
    }
}
