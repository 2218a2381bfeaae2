/*
 * Exposes one shared StringKey138 instance, created when the class loads.
 */
package app.device;

public final class StringKey138 extends StringKey {
   public static final StringKey138 INSTANCE = new StringKey138();
}
