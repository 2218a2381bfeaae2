/*
 * Exposes one shared StringKey39 instance, created when the class loads.
 */
package app.device;

public final class StringKey39 extends StringKey {
   public static final StringKey39 INSTANCE = new StringKey39();
}
