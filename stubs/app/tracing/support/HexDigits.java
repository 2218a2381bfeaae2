// Stand-in for app.tracing.support.HexDigits, OpenTelemetry's encoding table (OtelEncodingUtils)
// under a renamed name: TABLE[b] is the high hex digit of byte b (0-255), TABLE[b | 256] its low
// digit, in lower case.
package app.tracing.support;

public final class HexDigits {
    public static final char[] TABLE = new char[512];

    static {
        String alphabet = "0123456789abcdef";
        for (int i = 0; i < 256; i++) {
            TABLE[i] = alphabet.charAt(i >>> 4);
            TABLE[i | 256] = alphabet.charAt(i & 0xf);
        }
    }

    private HexDigits() {
    }
}
