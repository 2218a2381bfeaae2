/*
 * Exposes one shared StringKey102 instance, created when the class loads.
 */
package app.device;

public final class StringKey102 extends StringKey {
   public static final StringKey102 INSTANCE = new StringKey102();
}
