/*
 * Exposes one shared StringKey152 instance, created when the class loads.
 */
package app.device;

public final class StringKey152 extends StringKey {
   public static final StringKey152 INSTANCE = new StringKey152();
}
