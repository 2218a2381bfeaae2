/*
 * One shared StringKey6 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey6 extends BarcodeMessage {
    public static final StringKey6 INSTANCE = new StringKey6();
}
