/*
 * Exposes one shared StringKey144 instance, created when the class loads.
 */
package app.device;

public final class StringKey144 extends StringKey {
   public static final StringKey144 INSTANCE = new StringKey144();
}
