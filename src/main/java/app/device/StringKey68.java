/*
 * Exposes one shared StringKey68 instance, created when the class loads.
 */
package app.device;

public final class StringKey68 extends StringKey {
   public static final StringKey68 INSTANCE = new StringKey68();
}
