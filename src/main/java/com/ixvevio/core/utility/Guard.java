/*
 * Each check either returns or throws IllegalArgumentException. The instanceOf variants also
 * return the value cast to the requested type.
 */
package com.ixvevio.core.utility;

/** Argument checks that throw on a violated precondition. */
public final class Guard {
    private Guard() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void argumentIsRealNumber(double value) {
        if (!DoubleUtil.isRealNumber(value)) {
            throw new IllegalArgumentException("Argument must be a real number, but was " + value);
        }
    }

    /** Null passes; any other value must be an instance of type. */
    public static <T> T instanceOf(Object value, Class<T> type) {
        return instanceOf(value, type, "Expected an instance of %s");
    }

    public static <T> T instanceOf(Object value, Class<T> type, String messageFormat) {
        if (value != null && !type.isInstance(value)) {
            // messageFormat receives the type's full name as its only argument, for a %s
            // placeholder.
            throw new IllegalArgumentException(String.format(messageFormat, type.getName()));
        }
        // Class.cast passes null through, so a null value comes back as null.
        return type.cast(value);
    }

    public static <T> T instanceOfAndNotNull(Object value, Class<T> type) {
        // The type's simple name stands in for the argument name in the null message.
        notNull(value, type.getSimpleName());
        return instanceOf(value, type);
    }

    /** The value cast to type, or null when it is not an instance of it. */
    public static <T> T as(Object value, Class<T> type) {
        // isInstance is false for null, so null also gives null.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
