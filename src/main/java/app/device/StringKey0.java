/*
 * Exposes one shared StringKey0 instance, created when the class loads.
 */
package app.device;

public final class StringKey0 extends StringKey {
   public static final StringKey0 INSTANCE = new StringKey0();
}
