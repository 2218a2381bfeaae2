/*
 * True for null or zero-length text. Whitespace-only text counts as non-empty.
 */
package com.ixvevio.core.utility;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
