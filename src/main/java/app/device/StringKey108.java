/*
 * Exposes one shared StringKey108 instance, created when the class loads.
 */
package app.device;

public final class StringKey108 extends StringKey {
   public static final StringKey108 INSTANCE = new StringKey108();
}
