/*
 * Exposes one shared StringKey55 instance, created when the class loads.
 */
package app.device;

public final class StringKey55 extends StringKey {
   public static final StringKey55 INSTANCE = new StringKey55();
}
