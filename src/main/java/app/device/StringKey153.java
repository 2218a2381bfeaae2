/*
 * Exposes one shared StringKey153 instance, created when the class loads.
 */
package app.device;

public final class StringKey153 extends StringKey {
   public static final StringKey153 INSTANCE = new StringKey153();
}
