/*
 * Exposes one shared StringKey150 instance, created when the class loads.
 */
package app.device;

public final class StringKey150 extends StringKey {
   public static final StringKey150 INSTANCE = new StringKey150();
}
