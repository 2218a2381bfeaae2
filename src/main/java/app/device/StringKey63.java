/*
 * Exposes one shared StringKey63 instance, created when the class loads.
 */
package app.device;

public final class StringKey63 extends StringKey {
   public static final StringKey63 INSTANCE = new StringKey63();
}
