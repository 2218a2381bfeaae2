/*
 * Exposes one shared StringKey62 instance, created when the class loads.
 */
package app.device;

public final class StringKey62 extends StringKey {
   public static final StringKey62 INSTANCE = new StringKey62();
}
