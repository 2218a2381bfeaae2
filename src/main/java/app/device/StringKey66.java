/*
 * Exposes one shared StringKey66 instance, created when the class loads.
 */
package app.device;

public final class StringKey66 extends StringKey {
   public static final StringKey66 INSTANCE = new StringKey66();
}
