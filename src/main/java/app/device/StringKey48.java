/*
 * Exposes one shared StringKey48 instance, created when the class loads.
 */
package app.device;

public final class StringKey48 extends StringKey {
   public static final StringKey48 INSTANCE = new StringKey48();
}
