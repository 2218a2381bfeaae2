/*
 * Exposes one shared StringKey159 instance, created when the class loads.
 */
package app.device;

public final class StringKey159 extends StringKey {
   public static final StringKey159 INSTANCE = new StringKey159();
}
