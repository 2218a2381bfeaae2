/*
 * Exposes one shared StringKey20 instance, created when the class loads.
 */
package app.device;

public final class StringKey20 extends StringKey {
   public static final StringKey20 INSTANCE = new StringKey20();
}
