/*
 * One shared StringKey130 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey130 extends BarcodeMessage {
    public static final StringKey130 INSTANCE = new StringKey130();
}
