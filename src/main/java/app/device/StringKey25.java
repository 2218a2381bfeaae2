/*
 * Exposes one shared StringKey25 instance, created when the class loads.
 */
package app.device;

public final class StringKey25 extends StringKey {
   public static final StringKey25 INSTANCE = new StringKey25();
}
