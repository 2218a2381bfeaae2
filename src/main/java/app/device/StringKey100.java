/*
 * Exposes one shared StringKey100 instance, created when the class loads.
 */
package app.device;

public final class StringKey100 extends StringKey {
   public static final StringKey100 INSTANCE = new StringKey100();
}
