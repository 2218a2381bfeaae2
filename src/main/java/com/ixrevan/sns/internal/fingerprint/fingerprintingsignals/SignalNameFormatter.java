/*
 * Normalizes names by replacing every space with an underscore, then lowercasing with Locale.ROOT,
 * so "Screen Size" becomes "screen_size".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import java.util.Locale;

public abstract class SignalNameFormatter {
    public static final String normalizeName(String str) {
        return toSnakeCase(str);
    }

    public static final String toSnakeCase(String str) {
        return kotlin.text.StringsKt.replace(str, " ", "_", false).toLowerCase(Locale.ROOT);
    }
}
