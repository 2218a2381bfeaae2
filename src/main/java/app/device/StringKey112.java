/*
 * Exposes one shared StringKey112 instance, created when the class loads.
 */
package app.device;

public final class StringKey112 extends StringKey {
   public static final StringKey112 INSTANCE = new StringKey112();
}
