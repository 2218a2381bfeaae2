/*
 * Exposes one shared StringKey125 instance, created when the class loads.
 */
package app.device;

public final class StringKey125 extends StringKey {
   public static final StringKey125 INSTANCE = new StringKey125();
}
