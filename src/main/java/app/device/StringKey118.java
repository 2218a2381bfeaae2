/*
 * One shared StringKey118 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey118 extends BarcodeMessage {
    public static final StringKey118 INSTANCE = new StringKey118();
}
