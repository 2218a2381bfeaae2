/*
 * Exposes one shared StringKey116 instance, created when the class loads.
 */
package app.device;

public final class StringKey116 extends StringKey {
   public static final StringKey116 INSTANCE = new StringKey116();
}
