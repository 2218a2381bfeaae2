/*
 * Exposes one shared StringKey137 instance, created when the class loads.
 */
package app.device;

public final class StringKey137 extends StringKey {
   public static final StringKey137 INSTANCE = new StringKey137();
}
