/*
 * Exposes one shared StringKey133 instance, created when the class loads.
 */
package app.device;

public final class StringKey133 extends StringKey {
   public static final StringKey133 INSTANCE = new StringKey133();
}
