/*
 * Holds one shared, fixed array of three integer values.
 */
package app.attrs;

public abstract class ThemeAttrs {
    public static final int[] ATTRS = {2130968766, 2130968924, 2130969860};
}
