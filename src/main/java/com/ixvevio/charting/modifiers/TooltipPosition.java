package com.ixvevio.charting.modifiers;

/** Which corner of a tooltip sits at the touch point's side: the tooltip opens to the named side. */
public enum TooltipPosition {
    TopLeft, TopRight, BottomLeft, BottomRight
}
