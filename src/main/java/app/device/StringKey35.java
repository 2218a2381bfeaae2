/*
 * Exposes one shared StringKey35 instance, created when the class loads.
 */
package app.device;

public final class StringKey35 extends StringKey {
   public static final StringKey35 INSTANCE = new StringKey35();
}
