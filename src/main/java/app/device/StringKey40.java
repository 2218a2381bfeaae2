/*
 * One shared StringKey40 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey40 extends BarcodeMessage {
    public static final StringKey40 INSTANCE = new StringKey40();
}
