/*
 * Exposes one shared StringKey155 instance, created when the class loads.
 */
package app.device;

public final class StringKey155 extends StringKey {
   public static final StringKey155 INSTANCE = new StringKey155();
}
