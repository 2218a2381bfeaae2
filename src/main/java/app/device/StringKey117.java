/*
 * One shared StringKey117 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey117 extends BarcodeMessage {
    public static final StringKey117 INSTANCE = new StringKey117();
}
