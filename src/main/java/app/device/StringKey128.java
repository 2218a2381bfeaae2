/*
 * Exposes one shared StringKey128 instance, created when the class loads.
 */
package app.device;

public final class StringKey128 extends StringKey {
   public static final StringKey128 INSTANCE = new StringKey128();
}
