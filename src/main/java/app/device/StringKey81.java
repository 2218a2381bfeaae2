/*
 * Exposes one shared StringKey81 instance, created when the class loads.
 */
package app.device;

public final class StringKey81 extends StringKey {
   public static final StringKey81 INSTANCE = new StringKey81();
}
