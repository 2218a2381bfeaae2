/*
 * Exposes one shared StringKey43 instance, created when the class loads.
 */
package app.device;

public final class StringKey43 extends StringKey {
   public static final StringKey43 INSTANCE = new StringKey43();
}
