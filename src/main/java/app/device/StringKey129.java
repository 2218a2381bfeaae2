/*
 * Exposes one shared StringKey129 instance, created when the class loads.
 */
package app.device;

public final class StringKey129 extends StringKey {
   public static final StringKey129 INSTANCE = new StringKey129();
}
