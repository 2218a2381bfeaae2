/*
 * One shared StringKey120 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey120 extends BarcodeMessage {
    public static final StringKey120 INSTANCE = new StringKey120();
}
