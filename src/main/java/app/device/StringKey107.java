/*
 * One shared StringKey107 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey107 extends BarcodeMessage {
    public static final StringKey107 INSTANCE = new StringKey107();
}
