/*
 * One shared StringKey1 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey1 extends BarcodeMessage {
    public static final StringKey1 INSTANCE = new StringKey1();
}
