/*
 * Exposes one shared StringKey13 instance, created when the class loads.
 */
package app.device;

public final class StringKey13 extends StringKey {
   public static final StringKey13 INSTANCE = new StringKey13();
}
