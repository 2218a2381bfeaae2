/*
 * Exposes one shared StringKey45 instance, created when the class loads.
 */
package app.device;

public final class StringKey45 extends StringKey {
   public static final StringKey45 INSTANCE = new StringKey45();
}
