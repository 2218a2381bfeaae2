/*
 * Gives a surface's services, theme id and suspend support, shared by chart and pie surfaces.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IView;

/** What chart and pie chart surfaces share. */
public interface IIxveVioSurfaceBase extends IView, ISuspendable, com.ixvevio.core.framework.IInvalidatableElement {
    IServiceContainer getServices();

    /**
     * A theme id as used with ThemeManager; the pie surface starts at DEFAULT_THEME.
     */
    int getTheme();

    /** Asks for a redraw. */
    void invalidateElement();
}
