/*
 * One shared StringKey103 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey103 extends BarcodeMessage {
    public static final StringKey103 INSTANCE = new StringKey103();
}
