package com.ixvevio.charting.visuals.annotations;

/** Which part of an anchor-point annotation lines up with its x: its left edge, centre or right. */
public enum HorizontalAnchorPoint {
    Left,
    Center,
    Right
}
