/*
 * One shared StringKey10 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey10 extends BarcodeMessage {
    public static final StringKey10 INSTANCE = new StringKey10();
}
