/*
 * Exposes one shared StringKey106 instance, created when the class loads.
 */
package app.device;

public final class StringKey106 extends StringKey {
   public static final StringKey106 INSTANCE = new StringKey106();
}
