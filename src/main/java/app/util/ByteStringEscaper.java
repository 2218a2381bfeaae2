/*
 * Turns a ByteString into printable text one byte at a time. Quotes, apostrophes and backslashes
 * get a leading backslash, seven control bytes get letter escapes, other printable ASCII passes
 * through, and every remaining byte becomes a backslash and three octal digits. The builder starts
 * at the byte count, the least possible output length, since each byte yields at least one
 * character.
 */
package app.util;

import androidx.datastore.preferences.protobuf.ByteString;

public abstract class ByteStringEscaper {
    public static String escape(ByteString byteString) {
        final StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            final byte a = byteString.byteAt(i);
            // The three outer tests catch the ASCII codes of the double quote, the apostrophe and
            // the backslash.
            if (a != 34) {
                if (a != 39) {
                    if (a != 92) {
                        switch (a) {
                            default: {
                                // Bytes are signed, so values from 0x80 up are negative and land
                                // here together with the low control bytes.
                                if (a < 32 || a > 126) {
                                    // Non-printable bytes become a three-digit octal escape
                                    sb.append('\\');
                                    // The byte is widened with its sign, but the shift and mask
                                    // keep only bits 6 and 7 of the low byte: byte 0x80 (-128)
                                    // gives digits 2, 0, 0, and byte 0x7F gives 1, 7, 7.
                                    sb.append((char)((a >>> 6 & 0x3) + 48));
                                    sb.append((char)((a >>> 3 & 0x7) + 48));
                                    sb.append((char)((a & 0x7) + 48));
                                    break;
                                }
                                // Only printable ASCII from 32 to 126 reaches this append.
                                sb.append((char)a);
                                break;
                            }
                            case 13: {
                                sb.append("\\r");
                                break;
                            }
                            case 12: {
                                sb.append("\\f");
                                break;
                            }
                            case 11: {
                                sb.append("\\v");
                                break;
                            }
                            case 10: {
                                sb.append("\\n");
                                break;
                            }
                            case 9: {
                                sb.append("\\t");
                                break;
                            }
                            case 8: {
                                sb.append("\\b");
                                break;
                            }
                            case 7: {
                                sb.append("\\a");
                                break;
                            }
                        }
                    }
                    else {
                        sb.append("\\\\");
                    }
                }
                else {
                    sb.append("\\'");
                }
            }
            else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }
}
