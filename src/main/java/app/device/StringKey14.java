/*
 * Exposes one shared StringKey14 instance, created when the class loads.
 */
package app.device;

public final class StringKey14 extends StringKey {
   public static final StringKey14 INSTANCE = new StringKey14();
}
