/*
 * Exposes one shared StringKey4 instance, created when the class loads.
 */
package app.device;

public final class StringKey4 extends StringKey {
   public static final StringKey4 INSTANCE = new StringKey4();
}
