/*
 * One shared StringKey21 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey21 extends BarcodeMessage {
    public static final StringKey21 INSTANCE = new StringKey21();
}
