/*
 * Creates NORMAL-style blur mask filters, and reads a 33-bit timestamp from a ParsableByteArray
 * record at a given offset when the record's header carries the expected id.
 */
package app.util;

import app.core.ParsableByteArray;

import android.graphics.BlurMaskFilter;

public abstract class BlurUtil {
    public static final BlurMaskFilter createBlurMaskFilter(float f) {
        return new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL);
    }

    // Returns -9223372036854775807L when no timestamp can be read.
    public static long parseTimestamp(ParsableByteArray parsableByteArray, int i, int i2) {
        parsableByteArray.setPosition(i);
        if (parsableByteArray.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int readInt = parsableByteArray.readInt();
        // Bit 23 of the header must be clear, and bits 8 to 20 must equal i2.
        if ((8388608 & readInt) != 0 || (2096896 & readInt) >> 8 != i2) {
            return -9223372036854775807L;
        }
        if ((readInt & 32) == 0 || parsableByteArray.readUnsignedByte() < 7 || parsableByteArray.bytesLeft() < 7 || (parsableByteArray.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[6];
        parsableByteArray.copyBytes(0, 6, bArr);
        // Bytes 0 to 3 give the top 32 bits and the high bit of byte 4 gives the lowest one, so
        // six bytes that all read 0xFF give 8589934591.
        return ((bArr[0] & 0xffL) << 25) | ((bArr[1] & 0xffL) << 17) | ((bArr[2] & 0xffL) << 9) | ((bArr[3] & 0xffL) << 1) | ((bArr[4] & 0xffL) >> 7);
    }
}
