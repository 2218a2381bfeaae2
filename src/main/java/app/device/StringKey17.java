/*
 * One shared StringKey17 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey17 extends BarcodeMessage {
    public static final StringKey17 INSTANCE = new StringKey17();
}
