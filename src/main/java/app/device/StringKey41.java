/*
 * One shared StringKey41 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey41 extends BarcodeMessage {
    public static final StringKey41 INSTANCE = new StringKey41();
}
