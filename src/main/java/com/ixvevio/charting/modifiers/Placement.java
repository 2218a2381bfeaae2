package com.ixvevio.charting.modifiers;

/** Where a tooltip's marker goes relative to the finger, so the finger does not hide it. */
public enum Placement {
    Top, Bottom, Left, Right, TopLeft, TopRight, BottomLeft, BottomRight
}
