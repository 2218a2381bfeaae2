/*
 * Exposes one shared StringKey151 instance, created when the class loads.
 */
package app.device;

public final class StringKey151 extends StringKey {
   public static final StringKey151 INSTANCE = new StringKey151();
}
