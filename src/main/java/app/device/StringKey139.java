/*
 * Exposes one shared StringKey139 instance, created when the class loads.
 */
package app.device;

public final class StringKey139 extends StringKey {
   public static final StringKey139 INSTANCE = new StringKey139();
}
