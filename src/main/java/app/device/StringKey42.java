/*
 * Exposes one shared StringKey42 instance, created when the class loads.
 */
package app.device;

public final class StringKey42 extends StringKey {
   public static final StringKey42 INSTANCE = new StringKey42();
}
