/*
 * One shared StringKey124 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey124 extends BarcodeMessage {
    public static final StringKey124 INSTANCE = new StringKey124();
}
