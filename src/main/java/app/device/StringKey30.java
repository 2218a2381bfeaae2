/*
 * One shared StringKey30 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey30 extends BarcodeMessage {
    public static final StringKey30 INSTANCE = new StringKey30();
}
