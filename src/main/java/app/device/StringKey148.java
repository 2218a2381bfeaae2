/*
 * Exposes one shared StringKey148 instance, created when the class loads.
 */
package app.device;

public final class StringKey148 extends StringKey {
   public static final StringKey148 INSTANCE = new StringKey148();
}
