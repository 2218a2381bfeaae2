/*
 * Viewport manager whose auto-range step copies an axis's maximum range, when that range is
 * defined, into its visible range for the Always and Once modes; its X and Y update hooks do
 * nothing.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.data.model.IRange;

public class DefaultViewportManager extends ViewportManagerBase {
	@Override
	public void onApplyAutoRange(IAxis axis) {
		if (axis.getAutoRange() == AutoRange.Always || axis.getAutoRange() == AutoRange.Once) {
			IRange max = axis.getMaximumRange(true);
			if (max != null && max.getIsDefined()) {
				axis.getVisibleRange().setMinMaxDouble(max.getMinAsDouble(), max.getMaxAsDouble());
			}
		}
	}

	@Override
	public void onUpdateXAxis(IAxis axis) {
	}

	@Override
	public void onUpdateYAxis(IAxis axis) {
	}
}
