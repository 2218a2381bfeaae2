/*
 * Static steps that generated equals-style code chains together. A hashCode folds each field in as
 * (hash + field hash) × factor, with int overflow wrapping silently. The toString pieces join a
 * prefix, a value and a suffix.
 */
package app.runtime;

/**
 * The shrunk app's helpers for generated data-class methods, merged into one class.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * One step of a data class's hashCode: the running hash plus the value's hash, times the
     * multiplier (31).
     */
    public static int mixHash(int value, int hash, int multiplier) {
        // Takes the value before the hash, unlike mixFloat and mixLong: mixHash(5, 2, 31) gives (2
        // + 5) × 31 = 217.
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** A data class's toString ending in a boolean: prefix, value, suffix. */
    public static String wrapBoolean(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }

    /** The builder's text followed by the value and the suffix. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        // Appends into the given builder, so the builder is changed as well as read.
        return builder.append(value).append(suffix).toString();
    }

    /** Prefix, value and suffix as one string. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** The same step as {@link #mixHash} under the name that other callers use. */
    public static int mixInt(int value, int hash, int factor) {
        return mixHash(value, hash, factor);
    }

    /** One hashCode step for a float field. */
    public static int mixFloat(int hash, float value, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** One hashCode step for a long field. */
    public static int mixLong(int hash, int factor, long value) {
        // Long.hashCode folds the high and low halves together by XOR, so 2^32 hashes to 1 and
        // mixLong(0, 31, 2^32) gives 31.
        return (hash + Long.hashCode(value)) * factor;
    }

    /** The builder's text followed by a float and a closing character. */
    public static String appendFloat(StringBuilder builder, float value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
