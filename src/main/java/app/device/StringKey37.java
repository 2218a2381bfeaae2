/*
 * One shared StringKey37 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey37 extends BarcodeMessage {
    public static final StringKey37 INSTANCE = new StringKey37();
}
