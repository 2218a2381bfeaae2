/*
 * Exposes one shared StringKey29 instance, created when the class loads.
 */
package app.device;

public final class StringKey29 extends StringKey {
   public static final StringKey29 INSTANCE = new StringKey29();
}
