/*
 * Exposes one shared StringKey57 instance, created when the class loads.
 */
package app.device;

public final class StringKey57 extends StringKey {
   public static final StringKey57 INSTANCE = new StringKey57();
}
