/*
 * Logged message that carries a Canvas from a pie chart render; the constructor leaves the public
 * canvas field null until a sender assigns it.
 */
package com.ixvevio.charting.visuals;

import android.graphics.Canvas;

import com.ixvevio.core.utility.messaging.LoggedMessageBase;

public class PieChartRenderedMessage extends LoggedMessageBase
{
    public Canvas canvas;

    public PieChartRenderedMessage(Object source)
    {
        super(source);
    }

    public final Canvas getCanvas()
    {
        return canvas;
    }
}
