/*
 * Message sent after a frame is drawn, carrying its sender; everything else lives in
 * LoggedMessageBase.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

/** Published after a chart surface has drawn a frame. */
public class RenderedMessage extends LoggedMessageBase {
    public RenderedMessage(Object sender) {
        super(sender);
    }
}
