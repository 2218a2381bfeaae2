/*
 * Exposes one shared StringKey110 instance, created when the class loads.
 */
package app.device;

public final class StringKey110 extends StringKey {
   public static final StringKey110 INSTANCE = new StringKey110();
}
