/*
 * Visibility check shared by pens and brushes so callers skip invisible ones.
 */
package com.ixvevio.drawing.common;

/** A drawing style (pen, brush) that may be invisible, in which case nothing is drawn with it. */
public abstract class Style {
    public abstract boolean isVisible();
}
