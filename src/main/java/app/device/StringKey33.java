/*
 * Exposes one shared StringKey33 instance, created when the class loads.
 */
package app.device;

public final class StringKey33 extends StringKey {
   public static final StringKey33 INSTANCE = new StringKey33();
}
