/*
 * Exposes one shared StringKey77 instance, created when the class loads.
 */
package app.device;

public final class StringKey77 extends StringKey {
   public static final StringKey77 INSTANCE = new StringKey77();
}
