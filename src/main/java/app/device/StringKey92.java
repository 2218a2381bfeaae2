/*
 * One shared StringKey92 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey92 extends BarcodeMessage {
    public static final StringKey92 INSTANCE = new StringKey92();
}
