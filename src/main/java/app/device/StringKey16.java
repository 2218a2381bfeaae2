/*
 * One shared StringKey16 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey16 extends BarcodeMessage {
    public static final StringKey16 INSTANCE = new StringKey16();
}
