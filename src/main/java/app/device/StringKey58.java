/*
 * Exposes one shared StringKey58 instance, created when the class loads.
 */
package app.device;

public final class StringKey58 extends StringKey {
   public static final StringKey58 INSTANCE = new StringKey58();
}
