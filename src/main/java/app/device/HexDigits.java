/*
 * Exposes one shared IntRange from 0 to 15, with both ends included.
 */
package app.device;

import kotlin.ranges.IntRange;

public abstract class HexDigits {

    public static final IntRange RANGE = new IntRange(0, 15);
}
