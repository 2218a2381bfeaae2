/*
 * Exposes one shared StringKey145 instance, created when the class loads.
 */
package app.device;

public final class StringKey145 extends StringKey {
   public static final StringKey145 INSTANCE = new StringKey145();
}
