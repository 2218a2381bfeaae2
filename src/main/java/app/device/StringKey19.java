/*
 * Exposes one shared StringKey19 instance, created when the class loads.
 */
package app.device;

public final class StringKey19 extends StringKey {
   public static final StringKey19 INSTANCE = new StringKey19();
}
