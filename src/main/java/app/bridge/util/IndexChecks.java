/*
 * Argument checks for element indexes and position ranges, plus two helpers that read a double's
 * exponent and significand. The checks return quietly on valid input and otherwise throw
 * IndexOutOfBoundsException with a formatted message; a negative size throws
 * IllegalArgumentException instead. checkPositionIndexes gets its messages from badPositionIndex,
 * and getSignificand rejects non-finite input through isFiniteExponent before it reads any bits.
 */
package app.bridge.util;

import app.text.MessageFormatter;

public abstract class IndexChecks {
    /**
     * Passes only when 0 <= index < size. Example: index 5 with size 3 throws "index (5) must be
     * less than size (3)"; index -1 reports a negative index whatever the size.
     */
    public static void checkElementIndex(int index, int size) {
        String format;
        if (index >= 0 && index < size) {
            return;
        }
        if (index < 0) {
            format = IntMathUtils.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
        } else if (size >= 0) {
            format = IntMathUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            // The capacity is the digit count of size plus 15, the length of the "negative size: "
            // label.
            int length = String.valueOf(size).length() + 15;
            StringBuilder sb = new StringBuilder(length);
            String message = MessageFormatter.appendWithLabel(sb, size, "negative size: ");
            throw new IllegalArgumentException(message);
        }
        throw new IndexOutOfBoundsException(format);
    }

    /**
     * Accepts 0 <= start <= end <= size, so an empty range with start equal to end is valid. Start
     * is checked first, and end is blamed only when start is in range; for example start 2, end 1,
     * size 5 reports that the end index is less than the start index.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = badPositionIndex(start, size, "start index");
            } else {
                message = (end < 0 || end > size) ? badPositionIndex(end, size, "end index") : IntMathUtils.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Returns the message instead of throwing it, except for a negative size, which throws
     * IllegalArgumentException. Because the index is tested first, index -1 with size -4 still
     * reports the negative index.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return IntMathUtils.lenientFormat("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        if (size < 0) {
            int length = String.valueOf(size).length() + 15;
            StringBuilder sb = new StringBuilder(length);
            String message = MessageFormatter.appendWithLabel(sb, size, "negative size: ");
            throw new IllegalArgumentException(message);
        }
        return IntMathUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
    }

    // Subnormal values get their mantissa shifted; normal ones get the implicit leading bit.
    public static long getSignificand(double d) {
        // Infinities and NaN have exponent 1024 and are rejected, while zero and subnormals, whose
        // exponent is -1023, pass.
        CheckSupport.checkArgument("not a normal value", isFiniteExponent(d));
        int exponent = Math.getExponent(d);
        // Keeps the low 52 stored fraction bits and drops the sign and exponent.
        long doubleToRawLongBits = Double.doubleToRawLongBits(d) & 4503599627370495L;
        // For 1.0 the fraction bits are zero, so the result is only the implicit bit, 2^52; a
        // subnormal's bits are doubled instead.
        return exponent == -1023 ? doubleToRawLongBits << 1 : doubleToRawLongBits | 4503599627370496L;
    }

    /**
     * True for every finite double, including zero and subnormals; false only for infinities and
     * NaN.
     */
    public static boolean isFiniteExponent(double d) {
        return Math.getExponent(d) <= 1023;
    }
}
