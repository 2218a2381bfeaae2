/*
 * The label goes before the number even though it is passed last: a builder holding "x" with 5 and
 * "n=" gives "xn=5", and the builder keeps that text.
 */
package app.text;

/**
 * The shrunk app's helper for messages built in a pre-sized StringBuilder.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** Appends the label and then the number to the builder and returns the whole text. */
    public static String appendWithLabel(StringBuilder builder, int number, String label) {
        return builder.append(label).append(number).toString();
    }
}
