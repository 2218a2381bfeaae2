/*
 * Exposes one shared StringKey28 instance, created when the class loads.
 */
package app.device;

public final class StringKey28 extends StringKey {
   public static final StringKey28 INSTANCE = new StringKey28();
}
