/*
 * One shared StringKey89 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey89 extends BarcodeMessage {
    public static final StringKey89 INSTANCE = new StringKey89();
}
