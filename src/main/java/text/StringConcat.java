/*
 * Static helpers that join a number or several strings with surrounding text.
 */
package text;

/**
 * The shrunk app's string-concatenation helpers.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** Prefix, number and suffix as one string. */
    public static String concatInt(int number, String prefix, String suffix) {
        // The parameter order differs from the output order: concatInt(3, "a", "b") gives "a3b".
        return prefix + number + suffix;
    }

    /** Appends the three parts to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        // The result includes anything already in the builder, not just the three parts.
        return builder.append(first).append(second).append(third).toString();
    }
}
