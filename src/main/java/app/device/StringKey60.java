/*
 * One shared StringKey60 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey60 extends BarcodeMessage {
    public static final StringKey60 INSTANCE = new StringKey60();
}
