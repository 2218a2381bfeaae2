/*
 * Exposes one shared StringKey59 instance, created when the class loads.
 */
package app.device;

public final class StringKey59 extends StringKey {
   public static final StringKey59 INSTANCE = new StringKey59();
}
