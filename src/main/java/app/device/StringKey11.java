/*
 * One shared StringKey11 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey11 extends BarcodeMessage {
    public static final StringKey11 INSTANCE = new StringKey11();
}
