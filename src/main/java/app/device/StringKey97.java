/*
 * Exposes one shared StringKey97 instance, created when the class loads.
 */
package app.device;

public final class StringKey97 extends StringKey {
   public static final StringKey97 INSTANCE = new StringKey97();
}
