/*
 * One shared StringKey85 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey85 extends BarcodeMessage {
    public static final StringKey85 INSTANCE = new StringKey85();
}
