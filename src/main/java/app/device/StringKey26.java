/*
 * Exposes one shared StringKey26 instance, created when the class loads.
 */
package app.device;

public final class StringKey26 extends StringKey {
   public static final StringKey26 INSTANCE = new StringKey26();
}
