/*
 * Exposes one shared StringKey111 instance, created when the class loads.
 */
package app.device;

public final class StringKey111 extends StringKey {
   public static final StringKey111 INSTANCE = new StringKey111();
}
