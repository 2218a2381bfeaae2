/*
 * Exposes one shared StringKey94 instance, created when the class loads.
 */
package app.device;

public final class StringKey94 extends StringKey {
   public static final StringKey94 INSTANCE = new StringKey94();
}
