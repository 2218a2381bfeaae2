/*
 * Both overloads search a window of count values starting at start and return an absolute index
 * into the array, or -1. The long overload copies the window into doubles and reuses the double
 * search. An exact match wins in any mode; otherwise searchMode picks the neighbour, and Exact or
 * any unhandled mode yields -1.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

/**
 * Searches in primitive arrays. With isSorted the array must be ascending and a binary search is
 * used; otherwise the search is linear.
 */
public final class SciListUtil {
    private static final SciListUtil INSTANCE = new SciListUtil();

    public static SciListUtil instance() {
        return INSTANCE;
    }

    public int findIndex(long[] values, int start, int count, boolean isSorted, long value, SearchMode searchMode) {
        // The copy starts at 0, so the found index is shifted back by start.
        double[] copy = new double[count];
        for (int i = 0; i < count; i++) {
            copy[i] = values[start + i];
        }
        int index = findIndex(copy, 0, count, isSorted, (double) value, searchMode);
        // Example: start 3 and a match at copy index 1 return 4.
        return index == -1 ? -1 : index + start;
    }

    public int findIndex(double[] values, int start, int count, boolean isSorted, double value, SearchMode searchMode) {
        // An empty or negative window finds nothing.
        if (count <= 0) {
            return -1;
        }
        final int end = start + count;
        if (isSorted) {
            int lo = start;
            int hi = end - 1;
            while (lo <= hi) {
                // The unsigned shift keeps the midpoint right even if lo + hi overflows int.
                int mid = (lo + hi) >>> 1;
                if (values[mid] < value) {
                    lo = mid + 1;
                } else if (values[mid] > value) {
                    hi = mid - 1;
                } else {
                    return mid;
                }
            }
            // lo is the first index above value, hi the last below
            switch (searchMode) {
                // Example: values 1, 3, 5 and value 4 end the loop with lo 2 and hi 1. RoundDown
                // gives 1 (value 3) and RoundUp gives 2 (value 5).
                case RoundDown:
                    return hi >= start ? hi : -1;
                case RoundUp:
                    return lo < end ? lo : -1;
                case Nearest:
                    // A value below every item leaves only lo, and one above every item leaves
                    // only hi.
                    if (hi < start) {
                        return lo;
                    }
                    if (lo >= end) {
                        return hi;
                    }
                    // Ties go to the lower index: for value 4 between 3 and 5 both distances are
                    // 1, so Nearest returns 1.
                    return value - values[hi] <= values[lo] - value ? hi : lo;
                default:
                    return -1;
            }
        }
        // Linear path for unsorted windows: it scans every item and keeps the closest one that
        // searchMode allows.
        int best = -1;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int i = start; i < end; i++) {
            final double v = values[i];
            // The first exact match returns at once, whatever the mode.
            if (v == value) {
                return i;
            }
            final double distance;
            switch (searchMode) {
                case RoundDown:
                    // Items on the wrong side get an infinite distance and are never chosen.
                    distance = v < value ? value - v : Double.POSITIVE_INFINITY;
                    break;
                case RoundUp:
                    distance = v > value ? v - value : Double.POSITIVE_INFINITY;
                    break;
                case Nearest:
                    distance = Math.abs(v - value);
                    break;
                default:
                    distance = Double.POSITIVE_INFINITY;
            }
            // The strict comparison keeps the earliest index among equal distances. If every
            // distance is infinite, as always with Exact, best stays -1.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
