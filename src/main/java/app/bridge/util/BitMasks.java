/*
 * Holds a fixed six-bit mask constant and a helper that tells whether two int bit sets share any
 * set bit.
 */
package app.bridge.util;

public abstract class BitMasks {
    public static final int MASK;

    static {
        MASK = 63;
    }

    public static final boolean hasAnyFlag(int flags, int mask) {
        // A zero mask gives false at once; otherwise any shared bit gives true, so flags 5 with
        // mask 4 gives true and flags 2 with mask 4 gives false.
        return (mask == 0 || (flags & mask) == 0) ? false : true;
    }
}
