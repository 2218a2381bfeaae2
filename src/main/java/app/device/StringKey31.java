/*
 * One shared StringKey31 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey31 extends BarcodeMessage {
    public static final StringKey31 INSTANCE = new StringKey31();
}
