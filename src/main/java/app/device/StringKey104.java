/*
 * Exposes one shared StringKey104 instance, created when the class loads.
 */
package app.device;

public final class StringKey104 extends StringKey {
   public static final StringKey104 INSTANCE = new StringKey104();
}
