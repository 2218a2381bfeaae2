/*
 * Exposes one shared StringKey61 instance, created when the class loads.
 */
package app.device;

public final class StringKey61 extends StringKey {
   public static final StringKey61 INSTANCE = new StringKey61();
}
