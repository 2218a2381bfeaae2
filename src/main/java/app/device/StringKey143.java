/*
 * Exposes one shared StringKey143 instance, created when the class loads.
 */
package app.device;

public final class StringKey143 extends StringKey {
   public static final StringKey143 INSTANCE = new StringKey143();
}
