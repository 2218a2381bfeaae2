/*
 * Exposes one shared StringKey147 instance, created when the class loads.
 */
package app.device;

public final class StringKey147 extends StringKey {
   public static final StringKey147 INSTANCE = new StringKey147();
}
