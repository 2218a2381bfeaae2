/*
 * One shared StringKey158 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey158 extends BarcodeMessage {
    public static final StringKey158 INSTANCE = new StringKey158();
}
