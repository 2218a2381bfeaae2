/*
 * One shared StringKey22 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey22 extends BarcodeMessage {
    public static final StringKey22 INSTANCE = new StringKey22();
}
