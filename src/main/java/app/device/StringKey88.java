/*
 * One shared StringKey88 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey88 extends BarcodeMessage {
    public static final StringKey88 INSTANCE = new StringKey88();
}
