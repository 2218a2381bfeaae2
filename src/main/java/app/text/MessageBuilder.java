/*
 * The number is the first argument but lands in the middle: insertNumber(3, "a", "b") gives "a3b".
 */
package app.text;

/**
 * The shrunk app's helper for messages that put a number between two texts.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** Prefix, number and suffix as one string. */
    public static String insertNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
