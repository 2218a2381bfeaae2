/*
 * A tooltip modifier with axis labels that is built on a rollover behavior and an axis tooltips
 * behavior. It also keeps a paint for the vertical rollover line, styled from the theme, and a
 * flag for whether that line is drawn. It reports no Y axes with overlays.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.RolloverBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ObservableCollection;

public class RolloverModifier extends TooltipModifierWithAxisLabelsBase {

	private final Paint verticalLinePaint;
	private boolean drawVerticalLine;

	public RolloverModifier() {
		// With no arguments, this uses a default rollover behavior and a default axis tooltips
		// behavior, both tagged with this class.
		this(new RolloverBehavior(RolloverModifier.class), new AxisTooltipsBehavior(RolloverModifier.class));
	}
	
	public RolloverModifier(RolloverBehavior<?> rolloverBehavior, AxisTooltipsBehaviorBase<?> axesBehavior) {
		super(rolloverBehavior, axesBehavior);
		
		this.verticalLinePaint = new Paint();
		this.drawVerticalLine = true;
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		super.applyThemeProvider(themeProvider);
		// The base theme is applied first, then the theme's rollover line style is written into
		// the same paint instance that getVerticalLinePaint returns.
		themeProvider.getRolloverLineStyle().initPaint(verticalLinePaint);
	}

	public final boolean getDrawVerticalLine() {
		return drawVerticalLine;
	}

	public final Paint getVerticalLinePaint() {
		return verticalLinePaint;
	}

	@Override
	public ObservableCollection<IAxis> getYAxesWithOverlays() {
		// Returns null instead of a collection, so no Y axes are offered for overlays.
		return null;
	}

	public final void setDrawVerticalLine(boolean drawVerticalLine) {
		if(this.drawVerticalLine == drawVerticalLine)
			return;
	
		this.drawVerticalLine = drawVerticalLine;
	}
}
