/*
 * Exposes one shared StringKey73 instance, created when the class loads.
 */
package app.device;

public final class StringKey73 extends StringKey {
   public static final StringKey73 INSTANCE = new StringKey73();
}
