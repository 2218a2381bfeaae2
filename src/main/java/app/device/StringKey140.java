/*
 * One shared StringKey140 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey140 extends BarcodeMessage {
    public static final StringKey140 INSTANCE = new StringKey140();
}
