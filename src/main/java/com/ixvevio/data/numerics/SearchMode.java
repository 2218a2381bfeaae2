package com.ixvevio.data.numerics;

/** How a search for a value in a sorted list treats a value that isn't there. */
public enum SearchMode {
    /** Only the exact value; -1 when absent. */
    Exact,
    /** The index of the closest value. */
    Nearest,
    /** The index of the largest value below. */
    RoundDown,
    /** The index of the smallest value above. */
    RoundUp
}
