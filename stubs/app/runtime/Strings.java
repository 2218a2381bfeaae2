// Stand-in for app.runtime.Strings, the shrinker's outlined helpers of Kotlin data classes'
// hashCode (outside code, short name): each adds a field's hash to the running hash and
// multiplies by the data class's factor (31); the others build a data class's toString.
package app.runtime;

public final class Strings {
    private Strings() {
    }

    public static int mixInt(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int mixFloat(int hash, float value, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** The same step as mixInt, under the name other callers use. */
    public static int mixHash(int value, int hash, int factor) {
        return mixInt(value, hash, factor);
    }

    /** A toString ending in a boolean: prefix, value, suffix. */
    public static String wrapBoolean(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }

    /** The builder's text followed by the value and the suffix. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Prefix, value and suffix as one string. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** The builder's text followed by a float and a closing character. */
    public static String appendFloat(StringBuilder builder, float value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
