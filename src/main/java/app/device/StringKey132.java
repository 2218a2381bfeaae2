/*
 * One shared StringKey132 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey132 extends BarcodeMessage {
    public static final StringKey132 INSTANCE = new StringKey132();
}
