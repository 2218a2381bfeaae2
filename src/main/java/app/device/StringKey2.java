/*
 * One shared StringKey2 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey2 extends BarcodeMessage {
    public static final StringKey2 INSTANCE = new StringKey2();
}
