/*
 * Exposes one shared StringKey34 instance, created when the class loads.
 */
package app.device;

public final class StringKey34 extends StringKey {
   public static final StringKey34 INSTANCE = new StringKey34();
}
