package com.ixvevio.charting.visuals.annotations;

/** Which part of an anchor-point annotation lines up with its y: its top, centre or bottom. */
public enum VerticalAnchorPoint {
    Top,
    Center,
    Bottom
}
