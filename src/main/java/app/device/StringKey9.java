/*
 * Exposes one shared StringKey9 instance, created when the class loads.
 */
package app.device;

public final class StringKey9 extends StringKey {
   public static final StringKey9 INSTANCE = new StringKey9();
}
