/*
 * Holds the two-character hex text for one byte value, read from a shared lookup table.
 */
package app.tracing;

import app.tracing.support.HexDigits;

public final class HexByteString implements ProxyCodes {
    public static final HexByteString ZERO;
    public final String hex;

    static {
        HexByteString[] hexByteStrings = new HexByteString[256];
        for (int i = 0; i < 256; i++) {
            hexByteStrings[i] = new HexByteString((byte) i);
        }
        ZERO = hexByteStrings[0];
    }

    public HexByteString(byte value) {
        char[] chars = new char[2];
        // Masking with 0xff turns negative bytes into 0 to 255; the first character comes from
        // that index and the second from index | 256, the table's upper half.
        int index = value & 0xff;
        char[] digits = HexDigits.TABLE;
        chars[0] = digits[index];
        chars[1] = digits[index | 256];
        this.hex = new String(chars);
    }

    @Override
    public final String toString() {
        return this.hex;
    }
}
