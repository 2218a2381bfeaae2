package app.hex;

import java.util.Arrays;

public abstract class HexCodec {
    /** Maps ASCII digits and letters (either case) to the values 0-35; every other entry is -1. */
    public static final byte[] DECODE_TABLE;

    static {
        // 128 entries cover ASCII only, so a char of 128 or above must be range-checked before
        // indexing or it throws.
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < 10; i++) {
            table[i + 48] = (byte) i;
        }
        for (int letter = 0; letter < 26; letter++) {
            table[letter + 65] = (byte) (letter + 10);
            table[letter + 97] = (byte) (letter + 10);
        }
        DECODE_TABLE = table;
    }
}
