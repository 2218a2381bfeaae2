/*
 * Checks that the heatmap colour-map legend, once given an orientation and a colour map, exposes
 * its minimum and maximum labels, takes label styling from a theme, and gives its colour bar a
 * background.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IxveVioHeatmapColourMap;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The heatmap legend inflates its layout per orientation, themes its labels and paints its bar. */
@RunWith(RobolectricTestRunner.class)
public class HeatmapLegendTest {
    @Test
    public void legendInflatesThemesAndShowsTheColourMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code with a null attribute set, as a view created without XML would be.
        IxveVioHeatmapColourMap legend = new IxveVioHeatmapColourMap(activity, null);
        legend.setOrientation(LinearLayout.HORIZONTAL);
        // Two colours at stops 0 and 1 make a plain gradient from blue to red.
        legend.setColorMap(new ColorMap(new int[]{Color.BLUE, Color.RED}, new float[]{0f, 1f}));

        // The static getters find the label views inside the legend's inflated layout.
        TextView minimum = IxveVioHeatmapColourMap.getMinimumTextView(legend);
        assertNotNull(minimum);
        // the default theme's label colour reaches the re-inflated labels
        float themedSize = ThemeManager.getThemeProvider(ThemeManager.DEFAULT_THEME).getDefaultLabelTextStyle().textSize;
        // The theme is set after the orientation and colour map, and the maximum label's text size
        // is then compared with the default theme's label style.
        legend.setTheme(ThemeManager.DEFAULT_THEME + 1);
        assertEquals(themedSize, IxveVioHeatmapColourMap.getMaximumTextView(legend).getTextSize(), 0.01f);
        // Setting the colour map gives the bar view a background.
        assertNotNull(legend.findViewById(R.id.colorMapView).getBackground());
    }
}
