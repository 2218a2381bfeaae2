/*
 * Verifies that the leading part of an array holds no null, and reports the first null slot by its
 * index in a NullPointerException message.
 */
package app.bridge.util;

import app.text.MessageFormatter;

public abstract class NullElementChecks {
    public abstract void run();

    /**
     * Scans only slots 0 to count-1, so count must not exceed the array length; a count of 0 or
     * less checks nothing.
     */
    public static void checkElementsNotNull(int count, Object[] array) {
        for (int index = 0; index < count; index++) {
            if (array[index] == null) {
                // 9 is the length of the "at index " label added before the digits.
                int length = String.valueOf(index).length() + 9;
                StringBuilder sb = new StringBuilder(length);
                String message = MessageFormatter.appendWithLabel(sb, index, "at index ");
                throw new NullPointerException(message);
            }
        }
    }
}
