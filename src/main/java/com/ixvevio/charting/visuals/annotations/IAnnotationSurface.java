package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/** The view that annotations are put into: over the series area, or over an axis. */
public interface IAnnotationSurface extends ILayoutable, IViewContainer {
}
