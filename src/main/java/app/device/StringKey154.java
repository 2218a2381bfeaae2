/*
 * Exposes one shared StringKey154 instance, created when the class loads.
 */
package app.device;

public final class StringKey154 extends StringKey {
   public static final StringKey154 INSTANCE = new StringKey154();
}
