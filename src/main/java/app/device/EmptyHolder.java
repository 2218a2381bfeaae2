/*
 * Supplies one shared EmptyHolder instance; the class has no state.
 */
package app.device;

public final class EmptyHolder {
   public static final EmptyHolder INSTANCE = new EmptyHolder();
}
