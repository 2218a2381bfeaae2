/*
 * One shared StringKey49 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey49 extends BarcodeMessage {
    public static final StringKey49 INSTANCE = new StringKey49();
}
