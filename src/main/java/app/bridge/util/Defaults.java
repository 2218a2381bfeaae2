/*
 * Exposes one static int constant, defaultValue, fixed at zero.
 */
package app.bridge.util;

public abstract class Defaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        Defaults.class.getClassLoader();
    }
}
