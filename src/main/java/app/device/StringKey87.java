/*
 * Exposes one shared StringKey87 instance, created when the class loads.
 */
package app.device;

public final class StringKey87 extends StringKey {
   public static final StringKey87 INSTANCE = new StringKey87();
}
