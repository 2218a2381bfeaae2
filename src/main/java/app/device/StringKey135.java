/*
 * One shared StringKey135 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey135 extends BarcodeMessage {
    public static final StringKey135 INSTANCE = new StringKey135();
}
