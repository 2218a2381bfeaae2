/*
 * Static helper that appends four strings in order to the caller's builder and returns nothing.
 */
package strings;

/**
 * The shrunk app's helper that appends several strings to one builder.
 */
public final class StringAppender {
    /**
     * Private, so the class is never instantiated.
     */
    private StringAppender() {
    }

    /** Appends the four parts in order. */
    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
