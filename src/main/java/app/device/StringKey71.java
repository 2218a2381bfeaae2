/*
 * One shared StringKey71 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey71 extends BarcodeMessage {
    public static final StringKey71 INSTANCE = new StringKey71();
}
