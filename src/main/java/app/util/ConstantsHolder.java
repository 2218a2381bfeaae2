/*
 * Holds one constant, ZERO, set to 0 in the static initializer.
 */
package app.util;

import java.util.HashMap;

public abstract class ConstantsHolder {

    public ConstantsHolder() {
    }

    public static final int ZERO;

    static {
        ZERO = 0;
        new HashMap<>();
    }
}
