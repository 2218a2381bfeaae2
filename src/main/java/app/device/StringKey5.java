/*
 * One shared StringKey5 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey5 extends BarcodeMessage {
    public static final StringKey5 INSTANCE = new StringKey5();
}
