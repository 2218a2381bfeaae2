/*
 * Exposes one shared StringKey127 instance, created when the class loads.
 */
package app.device;

public final class StringKey127 extends StringKey {
   public static final StringKey127 INSTANCE = new StringKey127();
}
