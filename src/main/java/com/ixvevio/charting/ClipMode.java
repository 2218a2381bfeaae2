package com.ixvevio.charting;

/** How a scrolled or panned range is held to the extents of the data. */
public enum ClipMode {
    /** No clipping. */
    None,
    /** The range may pass the extents, but the visible span stays the same. */
    StretchAtExtents,
    /** The range stops at the minimum of the data. */
    ClipAtMin,
    /** The range stops at the maximum of the data. */
    ClipAtMax,
    /** The range stops at both extents. */
    ClipAtExtents
}
