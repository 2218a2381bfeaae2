/*
 * Exposes one shared StringKey78 instance, created when the class loads.
 */
package app.device;

public final class StringKey78 extends StringKey {
   public static final StringKey78 INSTANCE = new StringKey78();
}
