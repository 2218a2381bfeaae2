/*
 * Exposes one shared StringKey123 instance, created when the class loads.
 */
package app.device;

public final class StringKey123 extends StringKey {
   public static final StringKey123 INSTANCE = new StringKey123();
}
