/*
 * A plain TextView whose showing and hiding go entirely through the container's safeAdd and
 * safeRemove; it keeps no record of which container holds it.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.widget.TextView;

import com.ixvevio.core.framework.IViewContainer;

/** A text tooltip that is put into a container while it shows. */
public class TooltipBase extends TextView {
    public TooltipBase(Context context) {
        super(context);
    }

    public void placeInto(IViewContainer container) {
        container.safeAdd(this);
    }

    public void removeFrom(IViewContainer container) {
        container.safeRemove(this);
    }
}
