/*
 * Static precondition helpers that throw standard unchecked exceptions and otherwise return
 * normally.
 */
package app.bridge.util;

/**
 * Argument and index checks, with the messages of IndexChecks.
 */
public final class CheckSupport {
    private CheckSupport() {
    }

    /** Throws IllegalArgumentException with the message when the expression is false. */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Returns the index when 0 <= index <= size; else throws IndexOutOfBoundsException. */
    public static int checkPositionIndex(int index, int size) {
        // size itself is a valid position, one past the last element: with size 3, index 3 passes,
        // while 4 or -1 throws.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(index, size, "index"));
        }
        return index;
    }
}
