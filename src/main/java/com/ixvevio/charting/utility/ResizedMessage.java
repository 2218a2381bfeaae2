/*
 * Carries a surface's new width and height in pixels, together with the sender, through the event
 * aggregator.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/** Published when a chart surface changes size. */
public class ResizedMessage extends LoggedMessageBase {
    public final int width;
    public final int height;

    public ResizedMessage(Object sender, int width, int height) {
        super(sender);
        this.width = width;
        this.height = height;
    }
}
