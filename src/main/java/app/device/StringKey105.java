/*
 * Exposes one shared StringKey105 instance, created when the class loads.
 */
package app.device;

public final class StringKey105 extends StringKey {
   public static final StringKey105 INSTANCE = new StringKey105();
}
