/*
 * Exposes one shared StringKey15 instance, created when the class loads.
 */
package app.device;

public final class StringKey15 extends StringKey {
   public static final StringKey15 INSTANCE = new StringKey15();
}
