/*
 * Exposes one shared StringKey126 instance, created when the class loads.
 */
package app.device;

public final class StringKey126 extends StringKey {
   public static final StringKey126 INSTANCE = new StringKey126();
}
