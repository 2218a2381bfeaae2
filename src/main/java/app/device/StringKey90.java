/*
 * One shared StringKey90 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey90 extends BarcodeMessage {
    public static final StringKey90 INSTANCE = new StringKey90();
}
