/*
 * One shared StringKey141 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey141 extends BarcodeMessage {
    public static final StringKey141 INSTANCE = new StringKey141();
}
